/*
 * Checks the business list screen, whose list lives in its first fragment and whose category
 * conditions sit in the rv_condition row. The first test picks a category from the popup that a
 * condition opens, waits for the filtered request and a new adapter list, then opens a business.
 * The second recreates the screen and expects exactly one list fragment.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.fragment.CityBusinessListFragment
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BusinessListActivityTest {

    @Test
    fun theBusinessListIsFilteredByCategoryAndABusinessOpensItsDetail() {
        api.reset()
        val businesses = open<BusinessListActivity>()
        val list = businesses.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // Both the first page of businesses and the filter conditions must have loaded before the
        // condition row can be used.
        waitFor("the list") { "City Car Wash" in rows(list) && api.lastCall("shop", "get_filter_conditions") != null }

        // The current list object is kept so that the filtered result can be recognised by
        // identity: the adapter must hold a different list, not the same one.
        val unfiltered = (list.adapter as BaseQuickAdapter<*, *>).data
        clickRow(businesses.findViewById(R.id.rv_condition), "美食")
        waitFor("the category menu") { shadowOf(businesses.application).latestPopupWindow?.isShowing == true }
        clickRow(shadowOf(businesses.application).latestPopupWindow.contentView.findViewById(R.id.rlv_price), "Food")
        waitFor("the filtered list") {
            // Picking Food must send shop_list with cate_ids "1" as well as replace the adapter's
            // data.
            api.lastCall("shop", "shop_list")!!.query["cate_ids"] == "1" && (list.adapter as BaseQuickAdapter<*, *>).data !== unfiltered
        }

        Thread.sleep(1000) // a tap within a second of an earlier one is dropped
        clickRow(list, "Golden Wok")
        val detail = next(businesses)
        assertEquals(BusinessDetailActivityV2::class.java.name, detail.component?.className)
    }

    @Test
    fun aRotatedListKeepsOneListFragment() {
        api.reset()
        val businesses = Robolectric.buildActivity(BusinessListActivity::class.java).setup()
        businesses.recreate()
        // Recreation restores fragments from saved state, so a list fragment added again on top
        // would make the count 2; single below would fail too.
        assertEquals(1, businesses.get().supportFragmentManager.fragments.filterIsInstance<CityBusinessListFragment>().size)
        val list = businesses.get().supportFragmentManager.fragments.filterIsInstance<CityBusinessListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // The recreated screen must still load both its list and its condition row.
        waitFor("the list") { "City Car Wash" in rows(list) && "美食" in rows(businesses.get().findViewById(R.id.rv_condition)) }
    }
}
