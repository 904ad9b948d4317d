/*
 * Lists community search results as HouseNewModel rows, with @Presenter naming
 * HouseSearchCommunityConditionListPresenter. It takes everything from HouseListFragment except
 * the adapter.
 */
package com.zennorel.panasia.ui.house.fragment

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.ui.house.adapter.HouseCommunityListAdapter
import com.zennorel.panasia.ui.house.model.HouseNewModel
import com.zennorel.panasia.ui.house.presenter.HouseSearchCommunityConditionListPresenter

@Presenter(value = HouseSearchCommunityConditionListPresenter::class)
class HouseSearchCommunityListFragment : HouseListFragment<HouseNewModel>() {
    companion object {

        fun newInstance(): HouseSearchCommunityListFragment {
            return HouseSearchCommunityListFragment()
        }
    }

    /**
     * Each call makes a new adapter whose list starts empty.
     */
    override fun createAdapter(): HouseCommunityListAdapter {
        val dealListData = ArrayList<HouseNewModel>()
        return HouseCommunityListAdapter(dealListData)
    }
}
