/*
 * Lists second-hand search results as HouseSecondhandModel rows, with @Presenter naming
 * HouseSearchSecondLandConditionListPresenter. It adds only an adapter to HouseListFragment.
 */
package com.zennorel.panasia.ui.house.fragment

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.ui.house.adapter.HouseSecondhandListAdapter
import com.zennorel.panasia.ui.house.model.HouseSecondhandModel
import com.zennorel.panasia.ui.house.presenter.HouseSearchSecondLandConditionListPresenter

@Presenter(value = HouseSearchSecondLandConditionListPresenter::class)
class HouseSearchSecondHandListFragment : HouseListFragment<HouseSecondhandModel>() {
    companion object {

        fun newInstance(): HouseSearchSecondHandListFragment {
            return HouseSearchSecondHandListFragment()
        }
    }

    /**
     * Uses the same adapter type as HouseSecondHandListFragment, here created over a fresh empty
     * list.
     */
    override fun createAdapter(): HouseSecondhandListAdapter {
        val dealListData = ArrayList<HouseSecondhandModel>()
        return HouseSecondhandListAdapter(dealListData)
    }
}
