/*
 * Covers the house screen's rent, community and land tabs through the house test helpers. houseApi
 * returns the recorder whose calls are checked, houseScreenOnTab opens the screen on a given tab,
 * and shownList finds the list on show. The rent test is one chain of dependent steps: loading
 * more asks for page 2, a rooms filter reloads with rooms 1, and a refresh goes back to page 1
 * while keeping that filter. The other tests check a first page that is also the last, a filter
 * dialog that survives saved state passed through a Parcel, and the land tab's empty notice.
 */
package com.zennorel.panasia.ui.house.activity

import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.awaitHouse
import com.zennorel.panasia.ui.house.fragment.HouseLandListFragment
import com.zennorel.panasia.ui.house.houseApi
import com.zennorel.panasia.ui.house.houseScreenOnTab
import com.zennorel.panasia.ui.house.layOut
import com.zennorel.panasia.ui.house.shownList
import com.zennorel.panasia.ui.house.texts
import com.zennorel.panasia.ui.house.rowWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Browsing the house screen's tabs: listings from the server, their filters, paging and refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class HouseActivityTest {

    @Test
    fun rentTabPagesOnFiltersByRoomsAndRefreshesFromPageOne() {
        val api = houseApi()
        val house = houseScreenOnTab(0)
        val list = house.shownList()!!
        assertTrue(list.texts().containsAll(listOf("湄公河小区两室一厅", "2室/61m²/金边", "$450/月")))
        // The list's parent is the SmartRefreshLayout that drives both loading more and
        // refreshing.
        val refresh = list.parent as SmartRefreshLayout

        // Loading more appends the second page, giving 3 rows in all, and the request must carry
        // page_no 2.
        refresh.autoLoadMore()
        awaitHouse { list.adapter!!.itemCount == 3 }
        assertEquals("2", api.lastCall("house_rent", "get_list")!!.query["page_no"])

        val conditions = (list.rootView.findViewById<RecyclerView>(R.id.rv_condition))
        assertEquals(listOf("区域", "租金", "户型"), conditions.texts())
        conditions.rowWith("户型").performClick()
        lateinit var dialog: DialogFragment
        // The dialog is found by its tag once it has been added; the lateinit is assigned inside
        // the wait.
        awaitHouse { house.supportFragmentManager.findFragmentByTag("DoorModelDialog")?.let { dialog = it as DialogFragment } != null }
        // The dialog's contents need a layout pass before texts() can see them, so each poll lays
        // out the decor view first.
        awaitHouse { dialog.dialog!!.window!!.decorView.let { it.layOut(); it.texts().contains("一室") } }
        dialog.requireView().findViewById<RecyclerView>(R.id.rv_price_list).rowWith("一室").performClick()
        // Choosing the option reloads the list with rooms 1, which leaves one listing.
        awaitHouse { list.adapter!!.itemCount == 1 }
        assertEquals("1", api.lastCall("house_rent", "get_list")!!.query["rooms"])

        // Only calls made after this count are examined, so the earlier get_list calls cannot end
        // the wait.
        val before = api.calls().size
        refresh.autoRefresh()
        // The wait needs both a new get_list call and the refresh to have finished.
        awaitHouse { api.calls().drop(before).any { it.ac() == "get_list" } && !refresh.isRefreshing }
        // The refresh goes back to page_no 1 and keeps rooms at 1.
        assertEquals(listOf("1", "1"), api.lastCall("house_rent", "get_list")!!.query.let { listOf(it["page_no"], it["rooms"]) })
    }

    @Test
    fun aListWhoseFirstPageIsItsLastAsksForNoFurtherPage() {
        houseApi()
        val list = houseScreenOnTab(1).shownList()!!
        // autoLoadMore returns false here because the list has no further page to request.
        assertFalse((list.parent as SmartRefreshLayout).autoLoadMore())
    }

    @Test
    fun anOpenRoomsFilterIsKeptWhenTheScreenIsPutAwayAndRestored() {
        houseApi()
        val house = houseScreenOnTab(0)
        house.shownList()!!.rootView.findViewById<RecyclerView>(R.id.rv_condition).rowWith("户型").performClick()
        awaitHouse { house.supportFragmentManager.findFragmentByTag("DoorModelDialog") != null }

        // Leaving the app: the screen's state is saved and parcelled, as the system keeps it.
        val state = Bundle()
        // Saving, writing to a Parcel and reading back forces every saved value through
        // parcelling, as happens when the system keeps the state.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(house, state)
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The bundle is read back with the activity's class loader, so the app's own parcelable
        // classes can be resolved.
        val kept = parcel.readBundle(house.classLoader)!!
        parcel.recycle()

        // The activity is rebuilt with the same intent and set up from the kept state; the dialog
        // must return under its tag and show the rooms options again.
        val back = Robolectric.buildActivity(HouseActivity::class.java, house.intent).setup(kept).get()
        val dialog = back.supportFragmentManager.findFragmentByTag("DoorModelDialog") as DialogFragment
        awaitHouse { dialog.dialog!!.window!!.decorView.let { it.layOut(); it.texts().contains("一室") } }
    }

    @Test
    fun communityAndLandTabsListTheirListings() {
        houseApi()
        val house = houseScreenOnTab(1)
        // The community row shows its price and area as separate texts, and the area text begins
        // with " | ".
        assertTrue(house.shownList()!!.texts().containsAll(listOf("湄公河小区", "$120000", " | 80m²")))
        house.findViewById<ViewPager>(R.id.house_pager).currentItem = 2
        // After switching to page 2 the screen needs a layout pass before the land list can be
        // found and read.
        awaitHouse { house.layOut(); house.shownList()!!.texts().contains("干拉省工业用地") }
    }

    @Test
    fun landTabWithNoListingsShowsTheEmptyNotice() {
        // The land list is answered with an empty page whose count is 0 and is_have_data is 0.
        houseApi().answer("house_land", "get_list", """{"code":0,"msg":"ok","data":{"list":[],"count":0,"is_have_data":0}}""")
        val house = houseScreenOnTab(0)
        house.findViewById<ViewPager>(R.id.house_pager).currentItem = 2
        val land = house.supportFragmentManager.fragments.single { it is HouseLandListFragment }.requireView()
        // With no listings the empty layout becomes visible, and the recycler is hidden with GONE.
        awaitHouse { land.findViewById<View>(R.id.pan_empty_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, land.findViewById<View>(R.id.recycler).visibility)
    }
}
