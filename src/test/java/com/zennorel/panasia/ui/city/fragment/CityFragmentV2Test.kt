/*
 * Runs the city page inside a real MainActivity and checks what the page and its child fragments
 * request and start. The page is added over android.R.id.content after the device and splash
 * steps. Modules, banners and the hot list come from the city page's own views. The nearby and
 * priority business tabs are child fragments inside vp_food. Clicks are checked through
 * next(main), the intent the host last started, so each click's target is read before the next
 * click. The last two tests cover a row holder that is bound again and a refused location
 * permission.
 */
package com.zennorel.panasia.ui.city.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.view.View
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.activity.HotH5DetailActivity
import com.zennorel.panasia.ui.city.activity.LocalMainServiceActivity
import com.zennorel.panasia.ui.city.adapter.CityBusinessAdapterV2
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.main.activity.StartSupport
import com.chad.library.adapter.base.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The city page, hosted in the home screen (its business lists report to MainActivity's bottom bar). */
@RunWith(RobolectricTestRunner::class)
class CityFragmentV2Test {
    private lateinit var main: MainActivity
    private lateinit var city: CityFragmentV2

    @Before
    fun showCityPage() {
        api.reset()
        StartSupport.device()
        StartSupport.splashIndex()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        city = CityFragmentV2()
        // commitNow attaches the city fragment synchronously, so its view already exists when each
        // test starts.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, city).commitNow()
    }

    @Test
    fun theCityPageShowsModulesBannersAndHotBusinessesAndAModuleOpensItsList() {
        val modules = city.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The module names must match exactly and in this order.
        waitFor("the modules") { rows(modules) == listOf("Food", "Businesses nearby", "Education", "Exchange rates") }
        // Banners keep the order of the reply, and their content fields are compared exactly as
        // given.
        assertEquals(listOf("101", "https://example.org/ad/2"), city.mAdapter.banners.map { it.content })
        assertEquals(View.VISIBLE, city.requireView().findViewById<View>(R.id.vp_news).visibility)
        val hot = city.requireView().findViewById<RecyclerView>(R.id.rc_hot_list)
        waitFor("the hot businesses") { "Night Market Stall" in rows(hot) }
        assertEquals("Night market week", city.requireView().findViewById<TextView>(R.id.tv_hot_name).text.toString())

        // The check-more link must start HotH5DetailActivity; only the started component's class
        // name is compared.
        city.requireView().findViewById<View>(R.id.tv_check_more).performClick()
        assertEquals(HotH5DetailActivity::class.java.name, next(main).component!!.className)
        clickRow(modules, "Food")
        val food = next(main)
        assertEquals(LocalMainServiceActivity::class.java.name, food.component!!.className)
        // The Food module passes its channel type as an int inside activity_bundle, and it must
        // equal LocalServiceTypeEnum.FOOD.type.
        assertEquals(LocalServiceTypeEnum.FOOD.type, food.getBundleExtra("activity_bundle")!!.getInt("channel_type"))
    }

    @Test
    fun theNearbyAndPriorityTabsListBusinessesThatOpenTheirDetails() {
        val pages = city.requireView().findViewById<ViewPager>(R.id.vp_food)
        val nearby = city.childFragmentManager.fragments.filterIsInstance<CityNearbyBusinessListFragment>().single()
        val nearbyList = nearby.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitFor("the nearby list") { "Corner Cafe" in rows(nearbyList) }
        // Passing false for smooth scrolling switches the page at once, with no animation to wait
        // for.
        pages.setCurrentItem(1, false)
        val priority = city.childFragmentManager.fragments.filterIsInstance<CityGoodPriorityBusinessListFragment>().single()
        clickRow(priority.requireView().findViewById(R.id.recyclerview), "Thai Spa House")
        // The business id travels as a string extra under BUSINESS_ID_TAG; 75 is Thai Spa House.
        assertEquals("75", next(main).getStringExtra(BusinessDetailActivityV2.BUSINESS_ID_TAG))

        Thread.sleep(1000) // a tap within a second of an earlier one is dropped
        clickRow(nearbyList, "Corner Cafe")
        val detail = next(main)
        assertEquals(BusinessDetailActivityV2::class.java.name, detail.component!!.className)
        assertEquals("74", detail.getStringExtra(BusinessDetailActivityV2.BUSINESS_ID_TAG))
    }

    @Test
    fun aPriorityBusinessOpensThePageOfItsShop() {
        city.requireView().findViewById<ViewPager>(R.id.vp_food).setCurrentItem(1, false)
        val priority = city.childFragmentManager.fragments.filterIsInstance<CityGoodPriorityBusinessListFragment>().single()
        clickRow(priority.requireView().findViewById(R.id.recyclerview), "Thai Spa House")
        // The detail URL ends with the shop id after its last "shopid=", which is 75 for Thai Spa
        // House.
        val url = next(main).getStringExtra(BusinessDetailActivityV2.BUSINESS_DETAIL_URL)!!
        assertEquals("75", url.substringAfterLast("shopid="))
    }

    @Test
    fun aPriorityRowWithoutAPictureKeepsNoCoverFromTheRowItsHolderShowedBefore() {
        // The weight_list reply is replaced by two rows: the first has one image entry whose urls
        // are empty, and the second has an empty image list.
        api.answer("shop_comment", "weight_list", """{"code":0,"msg":"ok","data":{"is_have_data":0,"count":2,"list":[
            {"id":951,"comment_id":951,"shop_id":"75","shop_name":"Thai Spa House","name":"Thai Spa House","content":"Best massage in town",
             "admire_total":5,"create_time":1764892800,"distance":"2.1km","image":[{"url":"","thumb_url":"","width":1000,"height":1500}],
             "cover_img":[],"landmarks":[],"categories":[],"lat":"","lng":"","member_head_img":"","member_id":"2003","member_nickname":"Mai",
             "reference_price":"800","weight":1,"status":1},
            {"id":952,"comment_id":952,"shop_id":"76","shop_name":"Lotus Tea Room","name":"Lotus Tea Room","content":"Quiet and cosy",
             "admire_total":2,"create_time":1764892900,"distance":"2.4km","image":[],"cover_img":[],"landmarks":[],"categories":[],
             "lat":"","lng":"","member_head_img":"","member_id":"2004","member_nickname":"Niran","reference_price":"200","weight":1,"status":1}]}}""")
        city.requireView().findViewById<ViewPager>(R.id.vp_food).setCurrentItem(1, false)
        val priority = city.childFragmentManager.fragments.filterIsInstance<CityGoodPriorityBusinessListFragment>().single()
        val list = priority.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitFor("the priority list") { "Lotus Tea Room" in rows(list) }
        val adapter = list.adapter as CityBusinessAdapterV2
        // Adapter positions are offset by headerLayoutCount. fresh is the holder first bound to
        // the second row, and reused is the one bound to the first row.
        val fresh = list.findViewHolderForAdapterPosition(adapter.headerLayoutCount + 1) as BaseViewHolder
        val reused = list.findViewHolderForAdapterPosition(adapter.headerLayoutCount) as BaseViewHolder
        // the pictured row's holder is bound again to the row without a picture, as scrolling reuses it
        adapter.onBindViewHolder(reused, adapter.headerLayoutCount + 1)
        val cover = reused.getView<ImageView>(R.id.iv_cover)
        assertEquals("Lotus Tea Room", reused.getView<TextView>(R.id.tv_business_name).text.toString())
        // After rebinding, the reused holder's cover drawable and height must equal those of the
        // holder only ever bound to the second row, so nothing carries over from the first row.
        assertEquals(fresh.getView<ImageView>(R.id.iv_cover).drawable, cover.drawable)
        assertEquals(fresh.getView<ImageView>(R.id.iv_cover).layoutParams.height, cover.layoutParams.height)
    }

    @Test
    fun withoutTheLocationPermissionTheNearbyTabListsNothingAndAsksForIt() {
        // the member refuses location before the page loads (the setup granted it as a device would)
        org.robolectric.Shadows.shadowOf(main.application).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val nearby = city.childFragmentManager.fragments.filterIsInstance<CityNearbyBusinessListFragment>().single()
        // refreshList(true) reloads the nearby list after the permission has been revoked, so the
        // list is rebuilt under the refusal.
        nearby.refreshList(true)
        val list = nearby.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // The permission hint string appears as a row, and the Corner Cafe row from the default
        // reply must be absent.
        waitFor("the permission hint") { "开启定位权限可以查看附近美食哦~~" in rows(list) }
        assertFalse("Corner Cafe" in rows(list))
    }
}
