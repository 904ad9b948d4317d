/*
 * Checks the news tab's pages. The subscribed channels become pager titles, and each page requests
 * new_list for its own channel when shown. An empty channel shows the empty-state text, and a
 * channel added in the channel screen appears as a new last tab. newsTab shows the tab and returns
 * once the first article's title is on screen.
 */
package com.zennorel.panasia.ui.news_v2.fragment

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.ui.news_v2.activity.ChannelActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.awaitShownChannelPage
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.showTab
import com.zennorel.panasia.ui.news.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {

    private fun newsTab(): NewsFragment {
        val (_, tab) = showTab(NewsFragment())
        awaitNews { tab.requireView().shownTexts().contains("金边新机场今日启用") }
        return tab
    }

    @Test
    fun listsTheSelectedChannelAndLoadsAnotherChannelOnItsTab() {
        val api = newsApi()
        val tab = newsTab()
        val pager = tab.requireView().findViewById<ViewPager>(R.id.viewpager)
        // The three titles follow the stored selection in order, and the first page is listed
        // before any other tab is visited.
        assertEquals(listOf("推荐", "国际", "娱乐"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        assertTrue(tab.requireView().shownTexts().contains("湄公河旱季水位回升"))
        awaitNews { api.lastCall("news", "new_list") != null }
        // The first page asks with channel 1. Moving to index 1 makes the second page ask with
        // channel 2.
        assertEquals("1", api.lastCall("news", "new_list")!!.query["channel"])

        pager.currentItem = 1
        awaitNews { tab.requireView().shownTexts().contains("东盟峰会在雅加达开幕") }
        assertEquals("2", api.lastCall("news", "new_list")!!.query["channel"])
    }

    @Test
    fun anEmptyChannelShowsTheEmptyState() {
        newsApi()
        val tab = newsTab()
        tab.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        awaitNews { tab.requireView().shownTexts().contains(tab.getString(R.string.news_empty)) }
    }

    @Test
    fun addingAChannelInTheChannelScreenAddsItsTab() {
        newsApi()
        val tab = newsTab()
        tab.requireView().findViewById<View>(R.id.iv_channel).performClick()
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        val channels = Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().get()
        val grid = channels.mRecyclerView
        grid.shownTexts()
        // Rows without a tvChannel label give null here, so the filter reads the text through ?.
        val tech = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tvChannel) }
            .first { it?.text == "科技" }
        tech.performClick()
        // After the channel screen finishes, the tab gains a fourth page, with 科技 at index 3.
        channels.finish()
        val pager = tab.requireView().findViewById<ViewPager>(R.id.viewpager)
        awaitNews { pager.adapter!!.count == 4 }
        assertEquals("科技", pager.adapter!!.getPageTitle(3))
        awaitShownChannelPage(tab)
    }
}
