/*
 * Starts the business home from a blank activity and waits for its categories and a business to
 * load. It checks the banner request's location type, and that clicking a category opens the
 * business list.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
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
class CityBusinessListActivityTest {

    @Test
    fun theBusinessHomeShowsBannersCategoriesAndBusinessesAndACategoryOpensTheList() {
        api.reset()
        val caller = open<AppCompatActivity>()
        CityBusinessListActivity.start(caller)
        // start needs a running activity; its intent is then used to open the screen itself.
        val home = open<CityBusinessListActivity>(next(caller))
        val list = home.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the categories and businesses") { rows(list).containsAll(listOf("Restaurants", "Car care", "Golden Wok")) }
        // The banner request carries location_type 12 in its query string.
        assertEquals("12", api.lastCall("advertisement", "banner_list")!!.query["location_type"])

        // Clicking a category row starts BusinessListActivity, which is checked by class name
        // only.
        clickRow(list, "Car care")
        assertEquals(BusinessListActivity::class.java.name, next(home).component!!.className)
    }
}
