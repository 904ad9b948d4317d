/*
 * Supplies the land variant of HouseListFragment with a HouseLandListAdapter and two condition
 * tabs, area and price, with HouseLandConditionListPresenter named in the @Presenter annotation;
 * unlike the community list it sets no row tap handlers.
 */
package com.zennorel.panasia.ui.house.fragment

import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.house.adapter.HouseLandListAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.HouseLandModel
import com.zennorel.panasia.ui.house.presenter.HouseLandConditionListPresenter

@Presenter(value = HouseLandConditionListPresenter::class)
class HouseLandListFragment : HouseListFragment<HouseLandModel>() {
    override fun createAdapter(): HouseLandListAdapter {
        return HouseLandListAdapter(ArrayList())
    }

    override fun getConditionTabs(): List<String> {
        return listOf(
                getString4(R.string.house_area),
                getString4(R.string.house_price)
        )
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun onTabClick(tab: FilterTypeListModel, position: Int) {
        super.onTabClick(tab, position)
    }

    companion object {
        /**
         * Takes no arguments; nothing is stored in a bundle.
         */
        fun newInstance(): HouseLandListFragment {
            val fragment = HouseLandListFragment()

            return fragment
        }
    }
}
