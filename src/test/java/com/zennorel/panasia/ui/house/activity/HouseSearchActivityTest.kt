/*
 * Checks that the house screen's search targets the listing kind of the tab on show, and that
 * paging restarts on a new keyword. Each search screen is launched from the intent the house
 * screen started, then typing a keyword is enough to send a search_list call. The paging test
 * builds the search screen step by step so it can count list replacements before resuming, which
 * lets it wait until every page-one reply is on screen before loading more. The last test checks
 * that recreating the screen leaves one list fragment.
 */
package com.zennorel.panasia.ui.house.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.awaitHouse
import com.zennorel.panasia.ui.house.houseApi
import com.zennorel.panasia.ui.house.houseScreenOnTab
import com.zennorel.panasia.ui.house.launch
import com.zennorel.panasia.ui.house.layOut
import com.zennorel.panasia.ui.house.next
import com.zennorel.panasia.ui.house.shownList
import com.zennorel.panasia.ui.house.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search of the house screen searches the kind of listing of the tab on show. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class HouseSearchActivityTest {

    @Test
    fun eachTabSearchesItsOwnListingsByKeyword() {
        val api = houseApi()
        val house = houseScreenOnTab(0)
        val pager = house.findViewById<ViewPager>(R.id.house_pager)
        // Each triple holds the tab index, the API area that tab searches and the first row
        // expected for the keyword.
        for ((tab, kind, first) in listOf(Triple(0, "house_rent", "湄公河小区两室一厅"),
                Triple(1, "house_community", "湄公河小区"), Triple(2, "house_land", "干拉省工业用地"))) {
            // The tab is switched before the search is opened, since the search takes its kind
            // from the tab on show.
            pager.currentItem = tab
            house.findViewById<View>(R.id.tv_search).performClick()
            val search = launch<HouseSearchActivity>(house.next())
            search.findViewById<EditText>(R.id.et_search).setText("金边")
            // Typing alone sends the search, so the test waits for the call with this keyword.
            awaitHouse { api.lastCall(kind, "search_list")?.query?.get("keyword") == "金边" }
            awaitHouse { search.layOut(); search.shownList()?.texts()?.contains(first) == true }
            // A keyword search starts at page one.
            assertEquals("1", api.lastCall(kind, "search_list")!!.query["page_no"])
        }
    }

    @Test
    fun aNewKeywordAfterALaterPageSearchesFromPageOne() {
        val api = houseApi()
        // Reads the recorded search_list reply from the working directory and sets is_have_data to
        // 1, so the list offers a next page.
        val more = java.io.File("stubs/servers/com/zennorel/panasia/server/data/house_rent/search_list.json").readText()
            .replace("\"is_have_data\":0", "\"is_have_data\":1")
        api.answer("house_rent", "search_list", """{"code":0,"msg":"ok","data":$more}""")
        val house = houseScreenOnTab(0)
        house.findViewById<View>(R.id.tv_search).performClick()
        // The screen's own first loads and the typed search each ask for page one, and each reply
        // to them replaces the list. All of them are to be shown before the next page is asked for.
        var firstPagesShown = 0
        // Only create runs here, so the lifecycle callback is registered before the list fragment
        // reaches its activity-created step.
        val opening = Robolectric.buildActivity(HouseSearchActivity::class.java, house.next()).create()
        opening.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // Watches only the fragment in the fg_show container; each onChanged counts one
                // page-one reply that replaced the list.
                if (f.id == R.id.fg_show) f.requireView().findViewById<RecyclerView>(R.id.recycler).adapter!!
                    .registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                        override fun onChanged() { firstPagesShown++ }
                    })
            }
        }, false)
        val search = opening.start().postCreate(null).resume().visible().get()
        search.findViewById<EditText>(R.id.et_search).setText("金边")
        // Once the count of replacements equals the number of search_list calls, no page-one reply
        // is still pending that could overwrite page two.
        awaitHouse { api.lastCall("house_rent", "search_list")?.query?.get("keyword") == "金边" &&
            firstPagesShown == api.calls().count { it.ct() == "house_rent" && it.ac() == "search_list" } }
        awaitHouse { search.layOut(); search.shownList()?.texts()?.contains("湄公河小区两室一厅") == true }
        val shown = search.shownList()!!.adapter as BaseQuickAdapter<*, *>
        // Page two repeats the same reply, so its rows are appended and the size doubles, for
        // example 10 rows becoming 20.
        val firstPage = shown.data.size
        search.findViewById<SmartRefreshLayout>(R.id.refresh).autoLoadMore()
        awaitHouse { api.lastCall("house_rent", "search_list")!!.query["page_no"] == "2" && shown.data.size == 2 * firstPage }
        search.findViewById<EditText>(R.id.et_search).setText("湄公河")
        // A new keyword replaces the list with one page rather than appending, so the size drops
        // back to one page.
        awaitHouse { api.lastCall("house_rent", "search_list")?.query?.get("keyword") == "湄公河" && shown.data.size == firstPage }
        assertEquals("1", api.lastCall("house_rent", "search_list")!!.query["page_no"])
    }

    @Test
    fun aRecreatedSearchShowsOneList() {
        houseApi()
        val house = houseScreenOnTab(0)
        house.findViewById<View>(R.id.tv_search).performClick()
        // setup runs the whole lifecycle before the screen is recreated.
        val search = Robolectric.buildActivity(HouseSearchActivity::class.java, house.next()).setup()
        search.recreate()
        // After recreate there must be exactly one fragment in fg_show, not a restored one plus a
        // new one.
        assertEquals(1, search.get().supportFragmentManager.fragments.count { it.id == R.id.fg_show })
    }
}
