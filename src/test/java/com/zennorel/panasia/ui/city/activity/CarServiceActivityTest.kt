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
class CarServiceActivityTest {

    @Test
    fun theCarServicePageListsRecommendedCarsAndOpensNewCars() {
        api.reset()
        val cars = open<CarServiceActivity>()
        val pager = cars.findViewById<ViewPager>(R.id.vp_car)
        // The pager may have no pages yet, so childCount is checked before the first page is read.
        waitFor("the recommended cars") { pager.childCount > 0 && "Camry 2.5 Hybrid" in rows(pager.getChildAt(0).findViewById(R.id.recycler)) }

        clickRow(cars.findViewById<RecyclerView>(R.id.rv_car_service), "New cars")
        // Only the started intent is checked; the new-car screen is not opened.
        assertEquals(ChooseNewCarActivity::class.java.name, next(cars).component?.className)
    }
}
