/*
 * Tests the car service page. The first tab of its ViewPager lists recommended cars, and its
 * rv_car_service row opens other car screens. openWithItsRecommendedCars waits for that first tab
 * before any test acts. The second test then loads one more page and checks the page number sent.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.CarServiceSecondhandAdapter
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

    /** The car service page, once the first tab lists its recommended cars. */
    private fun openWithItsRecommendedCars(): Pair<CarServiceActivity, ViewPager> {
        api.reset()
        val cars = open<CarServiceActivity>()
        val pager = cars.findViewById<ViewPager>(R.id.vp_car)
        // The pager builds its pages after creation, so its child count is checked before child 0
        // is read.
        waitFor("the recommended cars") { pager.childCount > 0 && "Camry 2.5 Hybrid" in rows(pager.getChildAt(0).findViewById(R.id.recycler)) }
        return cars to pager
    }

    @Test
    fun theCarServicePageListsRecommendedCarsAndOpensNewCars() {
        val (cars, pager) = openWithItsRecommendedCars()

        clickRow(cars.findViewById<RecyclerView>(R.id.rv_car_service), "New cars")
        assertEquals(ChooseNewCarActivity::class.java.name, next(cars).component?.className)
    }

    @Test
    fun theFirstLoadMoreAsksForTheSecondPage() {
        val (cars, pager) = openWithItsRecommendedCars()

        pager.getChildAt(0).findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        val recommended = pager.getChildAt(0).findViewById<RecyclerView>(R.id.recycler).adapter as CarServiceSecondhandAdapter
        waitFor("the next page") {
            // Two recommendation requests and four cars in the adapter's list mean the second page
            // was appended to the first; the service row must still show after the load.
            api.calls().count { it.ac() == "sechand_car_recom" } == 2 && recommended.list.size == 4 &&
                "New cars" in rows(cars.findViewById(R.id.rv_car_service))
        }
        // The load-more request must ask for page "2".
        assertEquals("2", api.lastCall("car", "sechand_car_recom")!!.query["page_no"])
    }
}
