/*
 * Shows a tabbed ViewPager of rental pages and lets its fragments switch pages through their
 * Callback interfaces. onCreate sets the tab indicator, attaches RentHousePagerAdapter and links
 * the tab layout to the pager. The three callbacks only change the pager's current item, so page
 * indices depend on the adapter's page order.
 */
package com.zennorel.panasia.ui.house.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.HackTabLayout
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.house.adapter.RentHousePagerAdapter
import com.zennorel.panasia.ui.house.fragment.MyRentHouseListFragment
import com.zennorel.panasia.ui.house.fragment.RentHouseResourceFragment

@LayoutRes(value = R.layout.activity_rent_house_layout)
class RentHouseActivity : PanasiaBaseUnMvpActivity(), MyRentHouseListFragment.Callback,
        RentHouseResourceFragment.Callback {


    /**
     * Selects the second page (index 1).
     */
    override fun showShopTab() {
        findViewById<ViewPager>(R.id.house_pager).setCurrentItem(1)
    }

    /**
     * Selects the first page (index 0).
     */
    override fun showHouseTab() {
        findViewById<ViewPager>(R.id.house_pager).setCurrentItem(0)
    }

    /**
     * A published listing is shown among the member's own listings (page 1).
     */
    override fun onRentHousePublished() {
        findViewById<ViewPager>(R.id.house_pager).setCurrentItem(1)
    }

    companion object {

        /**
         * 启动自身
         */
        fun start(context: Context) {
            val intent = Intent(context, RentHouseActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<HackTabLayout>(R.id.tab_layout).setIndicatorWidth(20)
        // The adapter must be attached before setupWithViewPager, which builds the tabs from the
        // pager's adapter.
        findViewById<ViewPager>(R.id.house_pager).adapter = RentHousePagerAdapter(supportFragmentManager)
        findViewById<HackTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.house_pager))
    }
}
