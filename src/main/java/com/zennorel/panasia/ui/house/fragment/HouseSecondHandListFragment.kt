/*
 * Lists second-hand listings, with @Presenter naming HouseSecondHandConditionListPresenter. It
 * overrides the base class only to supply its adapter and a fixed set of condition tabs. Tab
 * clicks pass straight through to the base class.
 */
package com.zennorel.panasia.ui.house.fragment

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.house.adapter.HouseSecondhandListAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.HouseSecondhandModel
import com.zennorel.panasia.ui.house.presenter.HouseSecondHandConditionListPresenter

@Presenter(value = HouseSecondHandConditionListPresenter::class)
class HouseSecondHandListFragment : HouseListFragment<HouseSecondhandModel>() {
    companion object {

        fun newInstance(): HouseSecondHandListFragment {
            return HouseSecondHandListFragment()
        }
    }

    override fun createAdapter(): HouseSecondhandListAdapter {
        val dealListData = ArrayList<HouseSecondhandModel>()
        return HouseSecondhandListAdapter(dealListData)
    }

    /**
     * Always three tabs, whatever the arguments: area, rent and house type, with labels read from
     * string resources.
     */
    override fun getConditionTabs(): List<String> {
        return listOf(
            getString4(R.string.house_area),
            getString4(R.string.house_rent),
            getString4(R.string.house_house_type)
        )
    }

    /**
     * Adds no behavior; every click goes to the base handler unchanged.
     */
    override fun onTabClick(tab: FilterTypeListModel, index: Int) {
        super.onTabClick(tab, index)
    }
}
