package com.zennorel.panasia.ui.city.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.toast
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.signIn
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.fragment.MySecondhandListFragment
import com.zennorel.panasia.ui.city.fragment.SecondhandSellFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecondhandCarSellActivityTest {

    @Before
    fun member() {
        api.reset()
        signIn()
    }

    @Test
    fun aListingWithoutPhotosIsRefused() {
        val sell = open<SecondhandCarSellActivity>()
        val form = sell.supportFragmentManager.fragments.filterIsInstance<SecondhandSellFragment>().single()
        val list = form.requireView().findViewById<RecyclerView>(R.id.recycler)
        rows(list)
        list.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("Self media panasia select img", toast())
        assertNull(api.lastCall("car", "sale_car_sechand"))
    }

    @Test
    fun theMemberListsTheirOwnCarsAndDeletesOne() {
        val sell = open<SecondhandCarSellActivity>()
        sell.findViewById<ViewPager>(R.id.car_pager).currentItem = 1
        val mine = sell.supportFragmentManager.fragments.filterIsInstance<MySecondhandListFragment>().single()
        val list = mine.requireView().findViewById<RecyclerView>(R.id.recycler)
        waitFor("my cars") { "2.5 Hybrid Toyota" in rows(list) }
        list.getChildAt(0).findViewById<View>(R.id.tv_delete).performClick()
        waitFor("the deletion") { "2.5 Hybrid Toyota" !in rows(list) }
        assertEquals("601", api.lastCall("car", "del_car_sechand")!!.form["id"])
    }
}
