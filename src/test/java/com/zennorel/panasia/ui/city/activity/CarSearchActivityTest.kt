package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.CityScreens.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarSearchActivityTest {

    /**
     * The search type is read from a nested bundle under "activity_bundle", not from a top-level
     * extra.
     */
    private fun secondHandSearch(): CarSearchActivity {
        api.reset()
        return open(Intent().putExtra("activity_bundle",
            Bundle().apply { putInt(CarSearchActivity.SEARCH_CAR_TYPE, CarSearchActivity.CAR_TYPE_SECONDHAND) }))
    }

    @Test
    fun aChosenConditionNarrowsTheSecondHandCars() {
        val search = secondHandSearch()
        val cars = search.findViewById<RecyclerView>(R.id.rv_car)
        waitFor("the cars") { "Civic" in rows(cars) }
        val price = search.findViewById<TextView>(R.id.tv_price)
        // The tab reads "Price" only once the conditions have loaded; tapping earlier finds no
        // options.
        waitFor("the conditions") { price.text.toString() == "Price" }

        price.performClick()
        clickRow(search.findViewById(R.id.rv_condition), "Under 500k")
        // The narrowed search is expected to come back empty, so the empty layout shows that the
        // new query has landed.
        waitFor("the narrowed list") { search.findViewById<View>(R.id.pan_empty_layout).visibility == View.VISIBLE }
        assertEquals("0-500000", api.lastCall("car", "search_sechand_car")!!.query["price"])
        // The chosen option replaces the tab's label.
        assertEquals("Under 500k", price.text.toString())
    }

    @Test
    fun theMultiConditionPageCountsMatchesAndItsFilterNarrowsTheSearch() {
        val search = secondHandSearch()
        waitFor("the cars") { "Civic" in rows(search.findViewById(R.id.rv_car)) }
        search.findViewById<View>(R.id.tv_more).performClick()
        val more = open<CarMultiConditionSearchActivity>(next(search))
        val count = more.findViewById<TextView>(R.id.btn_filter)
        // The button counts the matches before anything is applied: 3 at first.
        waitFor("the count") { count.text.toString() == more.getString(R.string.car_condition_total, 3) }

        clickRow(more.findViewById(R.id.recycler), "Under 500k")
        // Once the price is chosen nothing matches, so the button shows the no-match text.
        waitFor("the new count") { count.text.toString() == more.getString(R.string.car_condition_none) }
        count.performClick()
        // Tapping the button closes the page, and the search reruns with the chosen price.
        assertTrue(more.isFinishing)
        waitFor("the narrowed list") { search.findViewById<View>(R.id.pan_empty_layout).visibility == View.VISIBLE }
        assertEquals("0-500000", api.lastCall("car", "search_sechand_car")!!.query["price"])
    }
}
