/*
 * Shows rental listings on top of HouseListFragment, with @Presenter naming
 * HouseRentConditionListPresenter. Two boolean flags travel in the arguments bundle, are read back
 * once the activity is created, and then choose which condition tabs appear. Tapping a row opens
 * the community detail screen only while the network is connected. A monthly-rent filter is passed
 * to the presenter as a one-entry filter map.
 */
package com.zennorel.panasia.ui.house.fragment

import android.os.Bundle
import android.view.View
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.house.activity.HouseCommunityDetailActivity
import com.zennorel.panasia.ui.house.adapter.HouseRentListAdapter
import com.zennorel.panasia.ui.house.contract.HouseContract
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel
import com.zennorel.panasia.ui.house.model.HouseRentModel
import com.zennorel.panasia.ui.house.presenter.HouseRentConditionListPresenter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils

@Presenter(value = HouseRentConditionListPresenter::class)
class HouseRentListFragment : HouseListFragment<HouseRentModel>() {

    companion object {
        private const val SEARCH_KEY_TAG = "search_key_tag"
        private const val DETAIL_FILTER_TAG = "detail_filter_tag"

        /**
         * Both flags default to false, so a call with no arguments gives the plain three-tab list,
         * not search mode.
         */
        fun newInstance(
            search: Boolean = false,
            detailFilter: Boolean = false
        ): HouseRentListFragment {
            val fragment = HouseRentListFragment()
            val args = Bundle()
            args.putBoolean(SEARCH_KEY_TAG, search)
            args.putBoolean(DETAIL_FILTER_TAG, detailFilter)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both flags stay false until onActivityCreated reads the arguments, so any earlier call to
     * getConditionTabs sees the defaults.
     */
    var isSearch: Boolean = false
    var detailFilter: Boolean = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments bundle, both flags keep their false defaults.
        arguments?.let {
            isSearch = it.getBoolean(SEARCH_KEY_TAG)
            detailFilter = it.getBoolean(DETAIL_FILTER_TAG)
        }
        // The tapped position indexes straight into the adapter's data list. The cast expects the
        // HouseRentListAdapter built in createAdapter, and the row's id is what the detail screen
        // receives.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = (adapter as HouseRentListAdapter).data
            if (NetworkUtils.isConnected()) {
                //                 跳转楼盘详情
                HouseCommunityDetailActivity.start(context, data[position].id)
            } else {
                ToastUtils.showShort(R.string.error_network)
            }
        }
    }

    override fun createAdapter(): HouseRentListAdapter {
        val dealListData = ArrayList<HouseRentModel>()
        return HouseRentListAdapter(dealListData)
    }

    override fun getConditionTabs(): List<String> {
        // Search mode wins over detailFilter: search=true with detailFilter=true still returns the
        // base class tabs.
        if (isSearch) {
            return super.getConditionTabs()
        }
        // With detailFilter, the type and more tabs are added, giving five tabs instead of three.
        return if (detailFilter) {
            listOf(
                getString4(R.string.house_area),
                getString4(R.string.house_rent),
                getString4(R.string.house_house_type),
                getString4(R.string.house_type),
                getString4(R.string.house_more)
            )
        } else {
            listOf(
                getString4(R.string.house_area),
                getString4(R.string.house_rent),
                getString4(R.string.house_house_type)
            )
        }
    }

    override fun requestPrice(
        minPrice: String,
        maxPrice: String,
        filterTypeModel: FilterTypeModel
    ) {
        // Only filterTypeModel reaches the presenter, under the key "monthly_rent". The cast
        // throws if the presenter does not implement HouseContract.HouseListPresenter.
        val params = HashMap<String, FilterTypeModel>()
        params["monthly_rent"] = filterTypeModel
        (mPresenter as HouseContract.HouseListPresenter<HouseRentModel>).loadListByFilterMap(params)
    }


    /**
     * Adds nothing; every tab click goes to the base handler as is.
     */
    override fun onTabClick(tab: FilterTypeListModel, index: Int) {
        super.onTabClick(tab, index)
    }
}
