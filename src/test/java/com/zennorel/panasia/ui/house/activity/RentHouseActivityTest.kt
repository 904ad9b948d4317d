/*
 * Tests the rent screen and its manage pages: the pager, the member's own listings and the publish
 * page. Screens are reached either by tapping the rent entry on the house screen or through a
 * static start from a bare caller, and the started intent is then opened with launch. Listing
 * lists are filled by calling autoRefresh on their SmartRefreshLayout and polling with awaitHouse.
 * The activity is laid out on each poll so that new rows exist as child views. Tapping publish
 * again on a listing row is expected to move the pager back to page 0.
 */
package com.zennorel.panasia.ui.house.activity

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.awaitHouse
import com.zennorel.panasia.ui.house.houseApi
import com.zennorel.panasia.ui.house.houseScreenOnTab
import com.zennorel.panasia.ui.house.launch
import com.zennorel.panasia.ui.house.layOut
import com.zennorel.panasia.ui.house.next
import com.zennorel.panasia.ui.house.signInHouseMember
import com.zennorel.panasia.ui.house.texts
import com.zennorel.panasia.ui.house.fragment.MyRentHouseListFragment
import com.zennorel.panasia.ui.house.fragment.MyRentShopListFragment
import com.zennorel.panasia.ui.house.fragment.RentHouseFragment
import com.zennorel.panasia.ui.house.fragment.RentHouseManageFragment
import com.zennorel.panasia.ui.house.fragment.RentHouseResourceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** "I rent out" from the house screen: the member's own listings, and publishing one again. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class RentHouseActivityTest {

    @Test
    fun ownListingsArePulledInAndPublishAgainGoesBackToTheRentPage() {
        val api = houseApi()
        // The member is signed in before the house screen opens, since the listings under test are
        // the member's own.
        signInHouseMember()
        val house = houseScreenOnTab(0)
        house.findViewById<View>(R.id.tv_rent_house).performClick()
        val rent = launch<RentHouseActivity>(house.next())
        val pager = rent.findViewById<ViewPager>(R.id.house_pager)
        // The pager is moved to page 1 to show the member's list. The test later checks that
        // publishing again brings it back to 0.
        pager.currentItem = 1
        // single() fails if the fragment manager holds no such fragment, or more than one.
        val mine = rent.supportFragmentManager.fragments.filterIsInstance<MyRentHouseListFragment>().single().requireView()
        // autoRefresh starts the list's refresh the same way a pull would, and the first request
        // asks for page 1.
        mine.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        val list = mine.findViewById<RecyclerView>(R.id.recycler)
        // Each poll lays out the activity first, so that rows the adapter has received become
        // child views that texts can read.
        awaitHouse { rent.layOut(); list.texts().contains("我的两室一厅") }
        // page_no is sent as a string and starts at 1.
        assertEquals("1", api.lastCall("house_rent", "manage_list")!!.query["page_no"])

        // Row 0 is expected to be the listing just awaited.
        list.getChildAt(0).findViewById<View>(R.id.tv_publish_again).performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun theRentPageOpensInTheRentScreen() {
        houseApi()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RentHouseFragment.start(caller)
        val rent = launch<RentHouseActivity>(caller.next())
        assertEquals(0, rent.findViewById<ViewPager>(R.id.house_pager).currentItem)
        // count is used instead of any, so the check requires exactly one rent fragment.
        assertEquals(1, rent.supportFragmentManager.fragments.count { it is RentHouseFragment })
    }

    @Test
    fun thePublishPageOffersToAddPictures() {
        houseApi()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RentHouseActivity.start(caller)
        val rent = launch<RentHouseActivity>(caller.next())
        // The resource page is a child fragment of RentHouseFragment, so it is found through that
        // fragment's childFragmentManager.
        val publish = rent.supportFragmentManager.fragments.filterIsInstance<RentHouseFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<RentHouseResourceFragment>().single().requireView()
        lateinit var take: View
        // take is assigned inside the condition, and only once the view exists, so the lateinit is
        // set when the wait ends.
        awaitHouse { rent.layOut(); publish.findViewById<View>(R.id.tv_take)?.let { take = it } != null }
        take.performClick()
        // Only that some dialog is showing is checked, not which dialog it is.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun publishAgainOnAShopOfTheManagePagesGoesBackToTheHousePage() {
        houseApi()
        signInHouseMember()
        // The manage fragment is hosted in a plain FragmentActivity and added with commitNow, so
        // its view exists right after the call.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manage = RentHouseManageFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, manage).commitNow()
        val pager = manage.requireView().findViewById<ViewPager>(R.id.house_pager)
        pager.currentItem = 1
        lateinit var shops: View
        // The shop list is a child fragment of the manage fragment and may attach later, so the
        // test waits until exactly one of them has a view.
        awaitHouse { manage.childFragmentManager.fragments.filterIsInstance<MyRentShopListFragment>().singleOrNull()?.view?.let { shops = it } != null }
        shops.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        val list = shops.findViewById<RecyclerView>(R.id.recycler)
        awaitHouse { host.layOut(); list.texts().contains("我的两室一厅") }

        list.getChildAt(0).findViewById<View>(R.id.tv_publish_again).performClick()
        // Publishing again from a shop row resets the manage pager to its first page.
        assertEquals(0, pager.currentItem)
    }
}
