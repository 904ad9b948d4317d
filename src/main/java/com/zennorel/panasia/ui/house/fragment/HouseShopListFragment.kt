/*
 * Lists shop listings as HouseShopModel rows, with @Presenter naming
 * HouseShopConditionListPresenter. It replaces the base tabs with two fixed ones and sends all tab
 * clicks back to HouseListFragment.
 */
package com.zennorel.panasia.ui.house.fragment

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.house.adapter.HouseShopListAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.HouseShopModel
import com.zennorel.panasia.ui.house.presenter.HouseShopConditionListPresenter

@Presenter(value = HouseShopConditionListPresenter::class)
class HouseShopListFragment : HouseListFragment<HouseShopModel>() {
    companion object {

        fun newInstance(): HouseShopListFragment {
            return HouseShopListFragment()
        }
    }

    override fun createAdapter(): HouseShopListAdapter {
        val dealListData = ArrayList<HouseShopModel>()
        return HouseShopListAdapter(dealListData)
    }

    /**
     * Two tabs only, area then price, with labels read from string resources.
     */
    override fun getConditionTabs(): List<String> {
        return listOf(
            getString4(R.string.house_area),
            getString4(R.string.house_price)
        )
    }

    override fun onTabClick(tab: FilterTypeListModel, index: Int) {
        // The when has only an else branch, so every index reaches the base handler.
        when (index) {
            else -> {
                super.onTabClick(tab, index)
            }
        }
    }

}
