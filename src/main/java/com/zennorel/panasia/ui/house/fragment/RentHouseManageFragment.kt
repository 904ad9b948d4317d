package com.zennorel.panasia.ui.house.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseUnMvpFragment
import com.zennorel.panasia.ui.house.adapter.RentHouseManagePagerAdapter
import kotlinx.android.synthetic.main.activity_rent_house_layout.*

@LayoutRes(value = R.layout.activity_rent_house_layout)
class RentHouseManageFragment :
    PanasiaBaseUnMvpFragment(), MyRentHouseListFragment.Callback, MyRentShopListFragment.Callback {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RentHouseManageFragment::class.java)
            context.startActivity(intent)
        }
    }

    // Position 1 must be the shop page in RentHouseManagePagerAdapter, and position 0 the house
    // page.
    override fun showShopTab() {
        house_pager.currentItem = 1
    }

    override fun showHouseTab() {
        house_pager.currentItem = 0
    }

    // Views exist only once the fragment's view has been created
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tab_layout.setIndicatorWidth(20)
        // The adapter is set before setupWithViewPager, so the tabs are built from the pager's
        // pages. The pages are kept in this fragment's child fragment manager.
        house_pager.adapter =  RentHouseManagePagerAdapter(fm = childFragmentManager)
        tab_layout.setupWithViewPager(house_pager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
