/*
 * Checks the car service page: the first pager tab lists recommended cars from sechand_car_recom,
 * and load more fetches page 2 and adds it below. Tapping the New cars service opens
 * ChooseNewCarActivity. A holder rebound to a car without pictures shows ic_default_img_new. Most
 * tests start from openWithItsRecommendedCars, which resets the api object and waits until the
 * first tab is filled.
 */
package com.zennorel.panasia.ui.city.activity

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarServiceActivityTest {

    /** The car service page, once the first tab lists its recommended cars. */
    private fun openWithItsRecommendedCars(): Pair<CarServiceActivity, ViewPager> {
        api.reset()
        val cars = open<CarServiceActivity>()
        val pager = cars.findViewById<ViewPager>(R.id.vp_car)
        // childCount is checked first because the pager adds its first page's view only after
        // layout, and getChildAt(0) is null until then.
        waitFor("the recommended cars") { pager.childCount > 0 && "Camry 2.5 Hybrid" in rows(pager.getChildAt(0).findViewById(R.id.recycler)) }
        return cars to pager
    }

    @Test
    fun theCarServicePageListsRecommendedCarsAndOpensNewCars() {
        val (cars, pager) = openWithItsRecommendedCars()

        clickRow(cars.findViewById<RecyclerView>(R.id.rv_car_service), "New cars")
        // Only the started Intent is checked, by its target class name, and the next screen is not
        // opened.
        assertEquals(ChooseNewCarActivity::class.java.name, next(cars).component?.className)
    }

    @Test
    fun theFirstLoadMoreAsksForTheSecondPage() {
        val (cars, pager) = openWithItsRecommendedCars()

        // autoLoadMore triggers the load-more path as a scroll to the end would.
        pager.getChildAt(0).findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        val recommended = pager.getChildAt(0).findViewById<RecyclerView>(R.id.recycler).adapter as CarServiceSecondhandAdapter
        waitFor("the next page") {
            // Two recommendation calls and four rows mean the second page was added to the first,
            // and the services list must still show New cars.
            api.calls().count { it.ac() == "sechand_car_recom" } == 2 && recommended.list.size == 4 &&
                "New cars" in rows(cars.findViewById(R.id.rv_car_service))
        }
        // The load-more request asks for page 2.
        assertEquals("2", api.lastCall("car", "sechand_car_recom")!!.query["page_no"])
    }

    @Test
    fun theSecondPageOfRecommendedCarsIsListedBelowTheFirst() {
        val (_, pager) = openWithItsRecommendedCars()
        val list = pager.getChildAt(0).findViewById<RecyclerView>(R.id.recycler)

        pager.getChildAt(0).findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        // The second page repeats the same car, so two rows with its label show it was appended
        // rather than replacing the first page.
        waitFor("the second page's cars") { rows(list).count { it == "Camry 2.5 Hybrid" } == 2 }
    }

    @Test
    fun aRecommendedCarWithoutPicturesShowsThePlaceholderNotThePictureItsHolderShowedBefore() {
        api.reset()
        // The reply is set before the activity opens so the first load uses these two cars.
        api.answer("car", "sechand_car_recom", """{"code":0,"msg":"ok","data":{"is_have_data":0,"list":[
            {"id":601,"series_name":"Camry","type_name":"2.5 Hybrid","year":2019,"mileage":"45000 km","price":"850,000",
             "new_car_price":"1,400,000","car_img":["drawable://${R.drawable.ic_upload_default}"]},
            {"id":602,"series_name":"Civic","type_name":"1.5 Turbo","year":2020,"mileage":"30000 km","price":"700,000",
             "new_car_price":"1,100,000","car_img":[]}]}}""")
        val pager = open<CarServiceActivity>().findViewById<ViewPager>(R.id.vp_car)
        waitFor("the recommended cars") { pager.childCount > 0 && "Civic 1.5 Turbo" in rows(pager.getChildAt(0).findViewById(R.id.recycler)) }
        val list = pager.getChildAt(0).findViewById<RecyclerView>(R.id.recycler)
        // Position 0 is the Camry with a picture, so this holder has shown an image.
        val reused = list.findViewHolderForAdapterPosition(0) as SimpleViewHolder
        // the pictured car's holder is bound again to the car without pictures, as scrolling reuses it
        (list.adapter as CarServiceSecondhandAdapter).onBindViewHolder(reused, 1)
        // Bound to the Civic, whose car_img is empty, the iv_car image must become
        // ic_default_img_new.
        assertEquals(R.drawable.ic_default_img_new, shadowOf(reused.itemView.findViewById<ImageView>(R.id.iv_car).drawable).createdFromResId)
    }
}
