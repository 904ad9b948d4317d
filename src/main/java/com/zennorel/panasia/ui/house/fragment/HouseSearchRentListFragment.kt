/*
 * Lists rental search results with the same HouseRentListAdapter as HouseRentListFragment, but
 * without that class's tab flags, item click handler or rent filter. @Presenter names
 * HouseSearchRentConditionListPresenter.
 */
package com.zennorel.panasia.ui.house.fragment

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.ui.house.adapter.HouseRentListAdapter
import com.zennorel.panasia.ui.house.model.HouseRentModel
import com.zennorel.panasia.ui.house.presenter.HouseSearchRentConditionListPresenter

@Presenter(value = HouseSearchRentConditionListPresenter::class)
class HouseSearchRentListFragment : HouseListFragment<HouseRentModel>() {
    companion object {

        fun newInstance(): HouseSearchRentListFragment {
            return HouseSearchRentListFragment()
        }
    }

    /**
     * Builds a new adapter over an empty list.
     */
    override fun createAdapter(): HouseRentListAdapter {
        val dealListData = ArrayList<HouseRentModel>()
        return HouseRentListAdapter(dealListData)
    }
}
