/*
 * Opens the local service pages. It checks that a module opens its tabbed list on the first tab,
 * that an entry opens its detail with the right id, and that the hot list asks only for hot
 * entries and passes the clicked entry's id on.
 */
package com.zennorel.panasia.ui.city.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalServiceActivityTest {

    @Test
    fun aServiceModuleOpensItsListOnTheChosenTab() {
        api.reset()
        val services = open<LocalServiceActivity>()
        // Food is a module row, so the click starts the tabbed list screen rather than a detail.
        clickRow(services.findViewById(R.id.service_recycler), "Food")
        val main = open<LocalMainServiceActivity>(next(services))
        // Food is expected to open on tab 0.
        assertEquals(0, main.findViewById<ViewPager>(R.id.vp_local_service).currentItem)
        // The pager's first fragment holds the Food list, which loads after the screen opens.
        val food = main.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recycler)
        waitFor("the food list") { "Old Town Noodles" in rows(food) }
    }

    @Test
    fun anEntryOpensItsDetail() {
        api.reset()
        val services = open<LocalServiceActivity>()
        clickRow(services.findViewById(R.id.service_recycler), "Airport transfer")
        val detail = open<LocalServiceDetailActivityV2>(next(services))
        val title = detail.findViewById<TextView>(R.id.tv_detail_title)
        waitFor("the detail") { title.text.toString() == "Airport transfer" }
        // The detail request sends the entry's id 11 in the query string; the second title is
        // checked right after the main title appears.
        assertEquals("11", api.lastCall("local_manager", "detail")!!.query["id"])
        assertEquals("Visa agency", detail.findViewById<TextView>(R.id.tv_title_1).text.toString())
    }

    @Test
    fun theHotServicesListOpensAnEntry() {
        api.reset()
        val hot = open<HotLocalServiceActivity>()
        clickRow(hot.findViewById(R.id.service_recycler), "River Inn")
        // River Inn passes its id as the string 22 inside activity_bundle.
        assertEquals("22", next(hot).getBundleExtra("activity_bundle")!!.getString("id"))
        // The hot list's request sets is_hot to 1.
        assertEquals("1", api.lastCall("local_manager", "get_all_list")!!.query["is_hot"])
    }
}
