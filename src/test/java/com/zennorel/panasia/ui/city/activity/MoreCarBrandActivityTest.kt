package com.zennorel.panasia.ui.city.activity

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
class MoreCarBrandActivityTest {

    @Test
    fun aBrandListsItsSeriesAndASeriesOpensItsNewCarDetail() {
        api.reset()
        val brands = open<MoreCarBrandActivity>()
        clickRow(brands.findViewById(R.id.rv_brand), "Toyota")

        val series = open<BrandSeriesListActivity>(next(brands))
        // The series list keeps one fragment per page; the visible one holds the list being shown.
        val page = series.supportFragmentManager.fragments.first { it.isVisible }
        clickRow(page.requireView().findViewById(R.id.recycler), "RAV4")
        // Series for brand 2 (Toyota) were requested before RAV4 could be clicked.
        assertEquals("2", api.lastCall("car", "brand_series_list")!!.query["brand_id"])

        val detail = open<NewCarDetailActivity>(next(series))
        val top = detail.findViewById<RecyclerView>(R.id.top_recycler)
        waitFor("the detail") { "Camry" in rows(top) }
        assertEquals("52", api.lastCall("car", "new_car_detail")!!.query["series_id"])
    }
}
