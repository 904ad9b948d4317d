/*
 * Exercises a news channel page inside the news tab. It covers opening an article from a row, pull
 * to refresh, load more, caching of loaded pages, dropping repeated ids, the end of paging,
 * refreshing offline, and retrying after a failed load. Each test builds the tab through firstPage
 * or freshNewsTab, which first empty the stored news list so the first page always comes from the
 * scripted API. The tests then drive the page's refresh layout and read its adapter data. Answers
 * set with api.answer replace the usual new_list answer until api.reset brings it back.
 */
package com.zennorel.panasia.ui.news.fragment

import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.homeNewsTab
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.showTab
import com.zennorel.panasia.ui.news.shownTexts
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The channel page of the news tab: pull to refresh and load more. */
@RunWith(RobolectricTestRunner::class)
class NewsItemFragmentTest {

    /** The news tab on a phone with no news stored yet. */
    private fun freshNewsTab() = DatabaseHelper.newsListDao.deleteAllNewsList().let { showTab(NewsFragment()) }

    /** The news tab with the first channel's page listed; returns the tab and the shown page. */
    private fun firstPage(): Pair<NewsFragment, NewsItemFragment> {
        // The first article's title on screen shows that the first channel's page has loaded
        // before the pager and fragments are read.
        val (_, tab) = freshNewsTab()
        awaitNews { tab.requireView().shownTexts().contains("金边新机场今日启用") }
        val pager = tab.requireView().findViewById<ViewPager>(R.id.viewpager)
        // The ViewPager can hold several NewsItemFragment pages at once, and only the resumed one
        // is on screen.
        val page = tab.childFragmentManager.fragments.filterIsInstance<NewsItemFragment>().first { it.isResumed }
        // The shown page must belong to tab 0: its channel name equals the pager's first title.
        assertEquals(pager.adapter!!.getPageTitle(0), page.channel!!.name)
        return tab to page
    }

    @Test
    fun oneTapOnAFeedRowOpensItsArticleAndAQuickSecondTapNothingMore() {
        newsApi()
        val (main, tab) = homeNewsTab()
        val page = tab.childFragmentManager.fragments.filterIsInstance<NewsItemFragment>().first { it.isResumed }
        val list = page.requireView().findViewById<RecyclerView>(R.id.news_recyclerView)
        // The row is found by the title it shows, so its position in the list doesn't matter.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "金边新机场今日启用" in it.shownTexts() }
        row.performClick()
        // nextStartedActivity removes the intent it returns. The null after the second click
        // therefore means that click started nothing new.
        val article = shadowOf(main).nextStartedActivity
        assertEquals(NewsDetailActivityV2::class.java.name, article.component!!.className)
        assertEquals("1001", article.getStringExtra("news_id"))
        row.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun pullToRefreshPutsTheNewArticlesFirst() {
        val api = newsApi()
        val (_, page) = firstPage()
        api.answer("news", "new_list", """{"code":0,"msg":"ok","data":{"count":1,"is_recom_channel":1,"list":[
            {"id":"1009","title":"金边至暹粒高速通车","style_num":2,"type":1,"source":"金边日报","issue_time":1797121457,"cover_img":[]}]}}""")
        // The set answer holds one article. Refreshing asks for page 1 again, and that article
        // must become the adapter's first row.
        page.mRefreshLayout.autoRefresh()
        awaitNews { page.mAdapter.data.firstOrNull()?.title == "金边至暹粒高速通车" }
        assertEquals("1", api.lastCall("news", "new_list")!!.query["page"])
    }

    @Test
    fun loadingMoreAtTheEndAppendsTheNextPage() {
        val api = newsApi()
        val (_, page) = firstPage()
        page.mRefreshLayout.autoLoadMore()
        // Load more asks for page 2, whose last article is 西港新码头开工. The first row is still the
        // first page's first article, so rows are appended, not replaced.
        awaitNews { page.mAdapter.data.lastOrNull()?.title == "西港新码头开工" }
        assertEquals("2", api.lastCall("news", "new_list")!!.query["page"])
        assertEquals("金边新机场今日启用", page.mAdapter.data[0].title)
    }

    @Test
    fun aLoadedMorePageIsCachedBelowTheFirstPage() {
        newsApi()
        val (_, page) = firstPage()
        page.mRefreshLayout.autoLoadMore()
        awaitNews { page.mAdapter.data.lastOrNull()?.title == "西港新码头开工" }
        val cached = DatabaseHelper.newsListDao.getNewsList("module_type_news", page.channel!!.name)
        // The rows cached under the module key and the channel name are the first page followed by
        // page 2, in listing order, 1001 through 1005.
        assertEquals(listOf("1001", "1002", "1003", "1004", "1005"), cached.map { it.newsId })
    }

    @Test
    fun aNewsListedTwiceIsLeftOutOfTheNextPage() {
        val api = newsApi()
        api.answer("news", "new_list", """{"code":0,"msg":"ok","data":{"count":3,"is_recom_channel":1,"list":[
            {"id":"1001","title":"金边新机场今日启用","style_num":2,"type":1,"source":"金边日报","issue_time":1797207257,"cover_img":[]},
            {"id":"1002","title":"湄公河旱季水位回升","style_num":2,"type":1,"source":"金边日报","issue_time":1797204257,"cover_img":[]},
            {"id":"1001","title":"金边新机场今日启用","style_num":2,"type":1,"source":"金边日报","issue_time":1797207257,"cover_img":[]}]}}""")
        // The first page served here is 1001, 1002, 1001, and its own repeat is kept as served.
        val (_, page) = firstPage()
        api.answer("news", "new_list", """{"code":0,"msg":"ok","data":{"count":2,"is_recom_channel":1,"list":[
            {"id":"1001","title":"金边新机场今日启用","style_num":2,"type":1,"source":"金边日报","issue_time":1797207257,"cover_img":[]},
            {"id":"1005","title":"西港新码头开工","style_num":2,"type":1,"source":"金边日报","issue_time":1797117857,"cover_img":[]}]}}""")
        page.mRefreshLayout.autoLoadMore()
        awaitNews { page.mAdapter.data.lastOrNull()?.title == "西港新码头开工" }
        // From the next page, 1001 is already listed, so only 1005 is appended, giving 1001, 1002,
        // 1001, 1005.
        assertEquals(listOf("1001", "1002", "1001", "1005"), page.mAdapter.data.map { it.newsId })
    }

    @Test
    fun anEmptyNextPageEndsLoadingMore() {
        val api = newsApi()
        val (_, page) = firstPage()
        page.mRefreshLayout.autoLoadMore()
        awaitNews { page.mAdapter.data.lastOrNull()?.title == "西港新码头开工" }
        val listed = page.mAdapter.data.size
        // autoLoadMore returns true while more can be loaded. This call asks for page 3, which
        // adds nothing.
        assertTrue(page.mRefreshLayout.autoLoadMore())
        awaitNews { api.lastCall("news", "new_list")!!.query["page"] == "3" && !page.mRefreshLayout.isLoading }
        // After the empty page, autoLoadMore returns false and the row count stays as it was.
        assertFalse(page.mRefreshLayout.autoLoadMore())
        assertEquals(listed, page.mAdapter.data.size)
    }

    @Test
    fun pullingOfflineEndsTheRefreshWithoutARequest() {
        val api = newsApi()
        val (_, page) = firstPage()
        // Counting new_list calls before going offline lets the final check prove that the refresh
        // made no request.
        val asked = api.calls().count { it.ac() == "new_list" }
        // With no active network the page ends the refresh by itself. RefreshState.None means the
        // layout is idle again.
        shadowOf(page.requireContext().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        page.mRefreshLayout.autoRefresh()
        awaitNews { page.mRefreshLayout.state == RefreshState.None }
        assertEquals(asked, api.calls().count { it.ac() == "new_list" })
    }

    @Test
    fun aFailedFirstLoadOffersARetryThatLoadsTheChannel() {
        val api = newsApi()
        // Every new_list call answers code 500 until the reset, so the page shows the retry state
        // instead of articles.
        api.answer("news", "new_list", """{"code":500,"msg":"busy"}""")
        val (_, tab) = freshNewsTab()
        val retry = tab.getString(R.string.state_view_retry)
        awaitNews { tab.requireView().shownTexts().contains(retry) }
        api.reset()
        // The retry view is looked up by its text anywhere in the tab. Tapping it after the reset
        // must load the first article.
        tab.requireView().withText(retry).performClick()
        awaitNews { tab.requireView().shownTexts().contains("金边新机场今日启用") }
    }

    @Test
    fun aFailedPageIsAskedAgainOnTheNextLoadMore() {
        val api = newsApi()
        val (_, page) = firstPage()
        api.answer("news", "new_list", """{"code":500,"msg":"busy"}""")
        val asked = api.calls().count { it.ac() == "new_list" }
        page.mRefreshLayout.autoLoadMore()
        // The wait needs both a new call and loading to have stopped, so the failure has been
        // handled before the reset.
        awaitNews { api.calls().count { it.ac() == "new_list" } > asked && !page.mRefreshLayout.isLoading }
        api.reset()
        assertTrue(page.mRefreshLayout.autoLoadMore())
        awaitNews { page.mAdapter.data.lastOrNull()?.title == "西港新码头开工" }
        // The next load more asks for page 2 again, not page 3, because a failed page doesn't
        // advance the page number.
        assertEquals("2", api.lastCall("news", "new_list")!!.query["page"])
    }

    /**
     * Searches depth first for a TextView whose text equals the given text exactly, trying
     * children in order and returning the first match. A leaf that doesn't match throws
     * NoSuchElementException, which the parent's runCatching turns into null. firstNotNullOf
     * throws the same exception when no child matches, so a miss reaches the caller as that
     * exception.
     */
    private fun View.withText(text: String): View = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOf { runCatching { getChildAt(it).withText(text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }
}
