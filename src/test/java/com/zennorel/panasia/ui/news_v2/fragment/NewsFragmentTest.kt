package com.zennorel.panasia.ui.news_v2.fragment

import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.awaitNews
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
        assertEquals(listOf("推荐", "国际", "娱乐"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        assertTrue(tab.requireView().shownTexts().contains("湄公河旱季水位回升"))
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
}
