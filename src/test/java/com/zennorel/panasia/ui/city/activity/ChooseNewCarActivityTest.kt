/*
 * Opens the new-car page and waits for brands, their letter headers, main cars and price ranges to
 * load into one list. It then clicks a car, a brand and a price range, and checks which screen
 * each starts and with what extras.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooseNewCarActivityTest {

    @Test
    fun theNewCarPageListsBrandsByLetterMainCarsAndPriceRangesWhichOpenTheirPages() {
        api.reset()
        val choose = open<ChooseNewCarActivity>()
        val list = choose.findViewById<RecyclerView>(R.id.rv_choose_new_car)
        // Brand names, car names and the letters H and T all come from the same list, so one
        // containsAll covers every section.
        waitFor("the page") { rows(list).containsAll(listOf("Honda", "Toyota", "Camry", "RAV4", "H", "T")) }

        clickRow(list, "RAV4")
        // Each intent is read right after its click, so each assertion checks what that click
        // started.
        val detail = next(choose)
        assertEquals(NewCarDetailActivity::class.java.name, detail.component?.className)
        // Extras sit inside the activity_bundle bundle; RAV4 opens its detail with series 52 as an
        // int.
        assertEquals(52, detail.getBundleExtra("activity_bundle")!!.getInt("series_id"))

        clickRow(list, "Toyota")
        val series = next(choose)
        assertEquals(BrandSeriesListActivity::class.java.name, series.component?.className)
        // A brand passes its whole brand model as a parcelable, and the Toyota entry has id 2.
        assertEquals(2, series.getBundleExtra("activity_bundle")!!.getParcelable<CityPageModel.CityBrandModle>("city_brand_model")!!.id)

        clickRow(list, "Under 500k")
        val search = next(choose).getBundleExtra("activity_bundle")!!
        // A price range opens a search filtered on the price field with the range as text, here 0
        // to 500000.
        assertEquals(listOf("price", "0-500000"), listOf(search.getString("condition_field_name"), search.getString("condition_value")))
    }
}
