/*
 * Supplies the community variant of HouseListFragment: its adapter, three condition tabs (area,
 * price, house type) and row taps that open a community detail screen. The @Presenter annotation
 * names HouseCommunityConditionListPresenter for this screen.
 */
package com.zennorel.panasia.ui.house.fragment

import android.os.Bundle
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.house.activity.HouseCommunityDetailActivity
import com.zennorel.panasia.ui.house.adapter.HouseCommunityListAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.HouseNewModel
import com.zennorel.panasia.ui.house.presenter.HouseCommunityConditionListPresenter

@Presenter(value = HouseCommunityConditionListPresenter::class)
class HouseCommunityListFragment : HouseListFragment<HouseNewModel>() {
    /**
     * Starts with an empty list.
     */
    override fun createAdapter(): HouseCommunityListAdapter {
        return HouseCommunityListAdapter(ArrayList())
    }

    /**
     * Tab order here is area, price, house type; the labels come from string resources.
     */
    override fun getConditionTabs(): List<String> {
        return listOf(
                getString4(R.string.house_area),
                getString4(R.string.house_price),
                getString4(R.string.house_house_type)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both a row tap and a tap on a row's child view open HouseCommunityDetailActivity with
        // that row's id.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = (adapter as HouseCommunityListAdapter).data
            HouseCommunityDetailActivity.start(context, data[position].id)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = (adapter as HouseCommunityListAdapter).data
            HouseCommunityDetailActivity.start(context, data[position].id)
        }
    }


    companion object {
        /**
         * Takes no arguments, so nothing is put in a bundle.
         */
        fun newInstance(): HouseCommunityListFragment {
            val fragment = HouseCommunityListFragment()

            return fragment
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun onTabClick(tab: FilterTypeListModel, position: Int) {
        super.onTabClick(tab, position)
    }
}
