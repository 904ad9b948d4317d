package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.SecondhandCarItemAdapter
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
import org.robolectric.Shadows.shadowOf

/**
 * Checks the second-hand car search opened with CAR_TYPE_SECONDHAND. A price condition, picked
 * directly or on the multi-condition page, is sent as price and empties the list. A row rebound to
 * a car without pictures shows the placeholder. secondHandSearch resets the api object and, when
 * given a reply, sets it before the screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class CarSearchActivityTest {

    /** The second-hand search, listing [cars] (a search_sechand_car reply) when given. */
    private fun secondHandSearch(cars: String? = null): CarSearchActivity {
        api.reset()
        // The reply is set before open so the first search_sechand_car load already receives it.
        cars?.let { api.answer("car", "search_sechand_car", it) }
        return open(Intent().putExtra("activity_bundle",
            Bundle().apply { putInt(CarSearchActivity.SEARCH_CAR_TYPE, CarSearchActivity.CAR_TYPE_SECONDHAND) }))
    }

    @Test
    fun aChosenConditionNarrowsTheSecondHandCars() {
        val search = secondHandSearch()
        val cars = search.findViewById<RecyclerView>(R.id.rv_car)
        waitFor("the cars") { "Civic" in rows(cars) }
        val price = search.findViewById<TextView>(R.id.tv_price)
        // The condition labels load separately from the cars, so the test waits for Price before
        // tapping it.
        waitFor("the conditions") { price.text.toString() == "Price" }

        price.performClick()
        clickRow(search.findViewById(R.id.rv_condition), "Under 500k")
        waitFor("the narrowed list") { search.findViewById<View>(R.id.pan_empty_layout).visibility == View.VISIBLE }
        // Under 500k is sent as 0-500000, and the empty layout shows that no listed car matched.
        assertEquals("0-500000", api.lastCall("car", "search_sechand_car")!!.query["price"])
        // The chosen condition's label replaces Price on the tab.
        assertEquals("Under 500k", price.text.toString())
    }

    @Test
    fun theMultiConditionPageCountsMatchesAndItsFilterNarrowsTheSearch() {
        val search = secondHandSearch()
        waitFor("the cars") { "Civic" in rows(search.findViewById(R.id.rv_car)) }
        search.findViewById<View>(R.id.tv_more).performClick()
        val more = open<CarMultiConditionSearchActivity>(next(search))
        val count = more.findViewById<TextView>(R.id.btn_filter)
        // Before any condition is picked the button shows car_condition_total filled with 3.
        waitFor("the count") { count.text.toString() == more.getString(R.string.car_condition_total, 3) }

        clickRow(more.findViewById(R.id.recycler), "Under 500k")
        // Once Under 500k is picked the button shows car_condition_none.
        waitFor("the new count") { count.text.toString() == more.getString(R.string.car_condition_none) }
        count.performClick()
        // Tapping the button finishes this page, and the search screen then reloads with the
        // chosen price.
        assertTrue(more.isFinishing)
        waitFor("the narrowed list") { search.findViewById<View>(R.id.pan_empty_layout).visibility == View.VISIBLE }
        assertEquals("0-500000", api.lastCall("car", "search_sechand_car")!!.query["price"])
    }

    @Test
    fun aCarWithoutPicturesShowsThePlaceholderNotThePictureItsRowShowedBefore() {
        val search = secondHandSearch("""{"code":0,"msg":"ok","data":{"is_have_data":0,"list":[
            {"id":601,"series_name":"Camry","province_name":"Bangkok","mileage":"45000 km","first_card_time":"2019-05","price":"850,000",
             "car_img":["drawable://${R.drawable.ic_upload_default}"]},
            {"id":602,"series_name":"Civic","province_name":"Phuket","mileage":"30000 km","first_card_time":"2020-02","price":"700,000","car_img":[]}]}}""")
        val cars = search.findViewById<RecyclerView>(R.id.rv_car)
        waitFor("the cars") { "Civic" in rows(cars) }
        // Position 0 is the Camry whose car_img holds a picture, so its holder carries that image.
        val reused = cars.findViewHolderForAdapterPosition(0) as BaseViewHolder
        // the pictured car's row is bound again to the car without pictures, as scrolling reuses it
        (cars.adapter as SecondhandCarItemAdapter).onBindViewHolder(reused, 1)
        // The Civic's car_img is empty, so its image must be replaced by shape_default_bg and not
        // keep the Camry's picture.
        assertEquals(R.drawable.shape_default_bg, shadowOf(reused.getView<ImageView>(R.id.iv_brand).drawable).createdFromResId)
    }
}
