/*
 * Drives NewsHistoryActivity, whose ViewPager holds the reading history on page 0 and the member's
 * collection on page 1. The reading list comes from the local database. historyAfterReading clears
 * it, opens NewsFragment through showTab and taps feed rows so that each tap stores an article as
 * read, then opens the history screen. The collection comes from member_center get_collect, and
 * historyOfTwoCollected gives it two entries. Every removal goes through the same toolbar: tv_edit
 * shows the cb_select boxes, tv_select_all or single boxes pick rows, and tv_delete removes them.
 * rowOf finds the RecyclerView row that shows a title.
 */
package com.zennorel.panasia.ui.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsHistoryActivityTest {

    @Test
    fun listsTheCollectedNewsAndRemovesThem() {
        val api = newsApi()
        signInNewsMember()
        val history = Robolectric.buildActivity(NewsHistoryActivity::class.java).setup().get()
        // Page 1 of the pager is the collection fragment.
        history.findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager).currentItem = 1
        // Lazy, because the collect fragment has no view until the pager has made it; the first
        // read happens inside awaitNews.
        val collected by lazy { history.mNewsCollectFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        awaitNews { collected.shownTexts().contains("金边新机场今日启用") }

        // edit, select all, delete
        history.findViewById<View>(R.id.tv_edit).performClick()
        history.findViewById<View>(R.id.tv_select_all).performClick()
        history.findViewById<View>(R.id.tv_delete).performClick()
        awaitNews { history.mNewsCollectFragment.adapter.data.isEmpty() }
        // Removal sends collect ids, not article ids, so the single collected entry goes as 11.
        assertEquals("11", api.lastCall("member_center", "del_collect")!!.form["ids"])
        assertTrue(collected.shownTexts().none { it.contains("金边新机场") })
    }

    /** The list row (a child of its RecyclerView) that shows [title]. */
    private fun rowOf(root: View, title: String): View {
        // Called for its side effect: it lays the tree out at 1080x1920 when it has no width yet,
        // so findViewsWithText and isShown see real rows.
        root.shownTexts()
        val found = ArrayList<View>()
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        // Only a visible TextView counts, so a title also held by a hidden view is passed over.
        var row: View = found.first { it is TextView && it.isShown }
        // Climbs to the direct child of the RecyclerView, so the checkbox of that row can be found
        // under it.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Reads the articles [titles] from the news tab, then opens the history screen on its reading list. */
    private fun historyAfterReading(vararg titles: String): NewsHistoryActivity {
        newsApi()
        DatabaseHelper.newsListDao.deleteAllNewsList() // a fresh device: the database outlives a test of this class
        val (_, feed) = showTab(NewsFragment())
        // Every title must be on screen before the taps below look for its row.
        awaitNews { feed.requireView().shownTexts().containsAll(titles.toList()) }
        titles.forEachIndexed { i, title ->
            if (i > 0) Thread.sleep(1100) // a tap within a second of an earlier one is dropped
            rowOf(feed.requireView(), title).performClick()
        }
        // Each tap must have stored a read article; reading 20 from offset 0 covers the one or two
        // used here.
        awaitNews { DatabaseHelper.newsListDao.getReadNewsList(20, 0).size == titles.size }
        val history = Robolectric.buildActivity(NewsHistoryActivity::class.java).setup().get()
        // The reading list groups articles under a today heading, so the screen is ready once that
        // heading and every title show.
        awaitNews { history.mNewsHistoryFragment.mRecyclerView.shownTexts().containsAll(listOf(history.getString(R.string.today)) + titles) }
        return history
    }

    @Test
    fun listsTheArticlesReadInTheFeedAndRemovesOne() {
        val history = historyAfterReading("金边新机场今日启用")
        val read = history.mNewsHistoryFragment.mRecyclerView
        history.findViewById<View>(R.id.tv_edit).performClick()
        // cb_select appears only after tv_edit switches the list to edit mode.
        awaitNews { rowOf(read, "金边新机场今日启用").findViewById<View>(R.id.cb_select).isShown }
        rowOf(read, "金边新机场今日启用").findViewById<View>(R.id.cb_select).performClick()
        history.findViewById<View>(R.id.tv_delete).performClick()
        awaitNews { !read.shownTexts().contains("金边新机场今日启用") }

        // the device no longer holds it as read
        val again = Robolectric.buildActivity(NewsHistoryActivity::class.java).setup().get()
        // A new screen reads the database afresh, so the empty text shows the removal reached
        // storage.
        awaitNews { again.mNewsHistoryFragment.mRecyclerView.shownTexts().contains(again.getString(R.string.news_history_empty)) }
    }

    @Test
    fun selectAllRemovesTheWholeReadingList() {
        val history = historyAfterReading("金边新机场今日启用")
        history.findViewById<View>(R.id.tv_edit).performClick()
        history.findViewById<View>(R.id.tv_select_all).performClick()
        history.findViewById<View>(R.id.tv_delete).performClick()
        awaitNews { history.mNewsHistoryFragment.mRecyclerView.shownTexts().contains(history.getString(R.string.news_history_empty)) }
        // Select all also clears every read row from the database.
        awaitNews { DatabaseHelper.newsListDao.getReadNewsList(20, 0).isEmpty() }
    }

    @Test
    fun selectAllThenUncheckingOneReadArticleKeepsIt() {
        val history = historyAfterReading("金边新机场今日启用", "湄公河旱季水位回升")
        val read = history.mNewsHistoryFragment.mRecyclerView

        // Of the two read articles, the first is deleted and the second kept.
        deleteAllBut(history, read, "湄公河旱季水位回升")
        awaitNews { !read.shownTexts().contains("金边新机场今日启用") }
        assertTrue(read.shownTexts().contains("湄公河旱季水位回升"))
    }

    /** In edit mode, selects every row of list, unchecks the row of kept and deletes the rest. */
    private fun deleteAllBut(history: NewsHistoryActivity, list: View, kept: String) {
        history.findViewById<View>(R.id.tv_edit).performClick()
        history.findViewById<View>(R.id.tv_select_all).performClick()
        // Waits for edit mode to show the box before unchecking it, since select all has checked
        // it.
        awaitNews { rowOf(list, kept).findViewById<View>(R.id.cb_select).isShown }
        rowOf(list, kept).findViewById<View>(R.id.cb_select).performClick()
        history.findViewById<View>(R.id.tv_delete).performClick()
    }

    /** Opens the history screen on a member's collection of two articles. */
    private fun historyOfTwoCollected(): Pair<ApiServer, NewsHistoryActivity> {
        val api = newsApi()
        signInNewsMember()
        // Two entries, with collect ids 11 and 12 and is_have_data 0.
        api.answer("member_center", "get_collect", """{"code":0,"msg":"ok","data":{"count":2,"is_have_data":0,"list":[
            {"id":"1001","title":"金边新机场今日启用","type":1,"collect_id":11},{"id":"1002","title":"湄公河旱季水位回升","type":1,"collect_id":12}]}}""")
        val history = Robolectric.buildActivity(NewsHistoryActivity::class.java).setup().get()
        history.findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager).currentItem = 1
        // The second title on screen means both entries are listed.
        awaitNews { history.mNewsCollectFragment.recyclerView.shownTexts().contains("湄公河旱季水位回升") }
        return api to history
    }

    @Test
    fun removesOneCollectedArticleAndKeepsTheOther() {
        val (api, history) = historyOfTwoCollected()
        val collected = history.mNewsCollectFragment.recyclerView

        history.findViewById<View>(R.id.tv_edit).performClick()
        awaitNews { rowOf(collected, "湄公河旱季水位回升").findViewById<View>(R.id.cb_select).isShown }
        rowOf(collected, "湄公河旱季水位回升").findViewById<View>(R.id.cb_select).performClick()
        history.findViewById<View>(R.id.tv_delete).performClick()
        awaitNews { !collected.shownTexts().contains("湄公河旱季水位回升") }
        // Removing the second article sends its collect id, 12.
        assertEquals("12", api.lastCall("member_center", "del_collect")!!.form["ids"])
        assertTrue(collected.shownTexts().contains("金边新机场今日启用"))
    }

    @Test
    fun selectAllThenUncheckingOneCollectedArticleKeepsIt() {
        val (api, history) = historyOfTwoCollected()
        val collected = history.mNewsCollectFragment.recyclerView

        deleteAllBut(history, collected, "湄公河旱季水位回升")
        awaitNews { api.lastCall("member_center", "del_collect") != null }
        // Select all with the second entry unchecked leaves only the first entry's collect id, 11,
        // in the request.
        assertEquals("11", api.lastCall("member_center", "del_collect")!!.form["ids"])
        // One entry stays in the adapter's data.
        awaitNews { history.mNewsCollectFragment.adapter.data.size == 1 }
    }

    @Test
    fun aGuestSeesAnEmptyCollectionAndNothingIsAsked() {
        val api = newsApi()
        val history = Robolectric.buildActivity(NewsHistoryActivity::class.java).setup().get()
        history.findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager).currentItem = 1
        awaitNews { history.mNewsCollectFragment.recyclerView.shownTexts().contains(history.getString(R.string.news_collect_empty)) }
        // A guest's collection shows news_collect_empty without requesting anything from the
        // server.
        assertNull(api.lastCall("member_center", "get_collect"))
    }
}
