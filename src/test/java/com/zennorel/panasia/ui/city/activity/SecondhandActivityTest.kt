/*
 * Opens the second-hand list and waits for its pager. It clicks a car on the first page and checks
 * that the detail loads rows for car 601.
 */
package com.zennorel.panasia.ui.city.activity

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
class SecondhandActivityTest {

    @Test
    fun theSecondHandListOpensACarsDetail() {
        api.reset()
        val list = open<SecondhandActivity>()
        val pager = list.findViewById<ViewPager>(R.id.vp_car)
        waitFor("the cars") { pager.adapter != null }
        assertEquals(2, pager.adapter!!.count)
        // Page 0's view is the pager's first child once it has been laid out; its list holds the
        // Camry row.
        clickRow(pager.getChildAt(0).findViewById(R.id.recycler_view), "Camry 2.5 Hybrid")

        val detail = open<SecondhandCarDetailActivity>(next(list))
        val rows = detail.findViewById<RecyclerView>(R.id.rv_detail)
        waitFor("the detail") { "Euro 5" in rows(rows) }
        // The detail is requested with the car's id 601 in the query string.
        assertEquals("601", api.lastCall("car", "sechand_detail")!!.query["id"])
    }
}
