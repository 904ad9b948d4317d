/*
 * Lists land search results as HouseLandModel rows, with @Presenter naming
 * HouseSearchLandConditionListPresenter. It supplies only the adapter and takes the rest from
 * HouseListFragment.
 */
package com.zennorel.panasia.ui.house.fragment

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.ui.house.adapter.HouseLandListAdapter
import com.zennorel.panasia.ui.house.model.HouseLandModel
import com.zennorel.panasia.ui.house.presenter.HouseSearchLandConditionListPresenter

@Presenter(value = HouseSearchLandConditionListPresenter::class)
class HouseSearchLandListFragment : HouseListFragment<HouseLandModel>() {
    companion object {

        fun newInstance(): HouseSearchLandListFragment {
            return HouseSearchLandListFragment()
        }
    }

    /**
     * Each call builds a fresh adapter over a new empty list.
     */
    override fun createAdapter(): HouseLandListAdapter {
        val dealListData = ArrayList<HouseLandModel>()
        return HouseLandListAdapter(dealListData)
    }

}
