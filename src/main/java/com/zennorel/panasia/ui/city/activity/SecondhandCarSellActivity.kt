/*
 * Hosts two fragment pages in a ViewPager linked to a tab strip, and serves as the callback for
 * both fragments. Each callback reports a change by switching the pager to the other page.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.city.adapter.SecondhandCarSellPagerAdapter
import com.zennorel.panasia.ui.city.fragment.MySecondhandListFragment
import com.zennorel.panasia.ui.city.fragment.SecondhandSellFragment
import kotlinx.android.synthetic.main.activity_secondhand_car_sell_layout.*

@LayoutRes(R.layout.activity_secondhand_car_sell_layout)
class SecondhandCarSellActivity : PanasiaBaseUnMvpActivity(), MySecondhandListFragment.Callback
    , SecondhandSellFragment.Callback {
    // Switches to page 1 when a fragment reports a secondhand listing change.
    override fun onSecondhandChanged() {
        car_pager.currentItem = 1
    }

    // Switches back to page 0 when a fragment reports a car edit.
    override fun onCarModified() {
        car_pager.currentItem = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab_layout.setIndicatorWidth(20)
        car_pager.adapter = SecondhandCarSellPagerAdapter(supportFragmentManager)
        // The tabs are linked only after the pager adapter has been set.
        tab_layout.setupWithViewPager(car_pager)

    }
}
