/*
 * Drives the news search screen. The search action sends the keyword to search_list, results
 * highlight the keyword, whitespace-only input is refused with a toast, and an unmatched keyword
 * shows the no-result text. Searches are kept in a history page that also lists hot keywords, and
 * clearing the box brings that page back. The search helper types into mEtSearch and fires the IME
 * search action, as the keyboard's search key would. Search history lives in the app database, so
 * it persists across tests run in one process.
 */
package com.zennorel.panasia.ui.news_v2.fragment

import android.text.Spanned
import android.view.View
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.db.appDatabase
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import org.robolectric.Shadows.shadowOf
import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.latestToast
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.showTab
import com.zennorel.panasia.ui.news.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    private fun search(search: SearchFragment, keyword: String) {
        search.mEtSearch.setText(keyword)
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor action listener, just as
        // the keyboard would.
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchesTheKeywordHighlightsItAndKeepsItInTheHistory() {
        val api = newsApi()
        val (_, search) = showTab(SearchFragment())
        search.restoreHistory()
        search(search, "签证")
        // lazy defers the lookup until the first read inside the wait.
        val results by lazy { search.requireView().findViewById<RecyclerView>(R.id.rv_search_result) }
        // Elvis binds tighter than >, so a missing list or adapter counts as 0 items and the wait
        // goes on.
        awaitNews { results?.adapter?.itemCount ?: 0 > 0 }
        assertEquals("签证", api.lastCall("news", "search_list")!!.query["keyword"])
        results.shownTexts()
        val title = results.findViewById<TextView>(R.id.tv_title).text
        assertEquals("柬埔寨签证新规下月实施", title.toString())
        // The title carries exactly one ForegroundColorSpan, and it covers just the keyword 签证.
        val span = (title as Spanned).getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("签证", title.substring(title.getSpanStart(span), title.getSpanEnd(span)))

        // clearing the box goes back to the history, which now holds the keyword
        search.mEtSearch.setText("")
        awaitNews { search.requireView().shownTexts().contains("签证") }
    }

    @Test
    fun theSearchBoxOfAViewMadeAgainSearches() {
        val api = newsApi()
        val (host, search) = showTab(SearchFragment())
        // Detaching and then attaching destroys the fragment's view and makes a new one, so the
        // box is taken from the new view.
        host.supportFragmentManager.beginTransaction().detach(search).commitNow()
        host.supportFragmentManager.beginTransaction().attach(search).commitNow()
        val box = search.requireView().findViewById<EditText>(R.id.et_search_v2)
        box.setText("签证")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitNews { api.lastCall("news", "search_list") != null }
        assertEquals("签证", api.lastCall("news", "search_list")!!.query["keyword"])
        awaitNews { search.requireView().findViewById<RecyclerView>(R.id.rv_search_result)?.adapter?.itemCount ?: 0 > 0 }
    }

    @Test
    fun anEmptyKeywordDoesNotSearch() {
        val api = newsApi()
        val (_, search) = showTab(SearchFragment())
        // Two spaces count as empty: the hint toast appears and search_list is never called.
        search(search, "  ")
        awaitNews { latestToast() != null }
        assertEquals(search.getString(R.string.hint_input_search_keyword), latestToast())
        assertNull(api.lastCall("news", "search_list"))
    }

    /** The history page's row that shows [text] (kept searches and hot keywords are rows of one list). */
    private fun historyRow(search: SearchFragment, text: String): View {
        val list = search.childFragmentManager.findFragmentByTag(SearchFragment.historyTag)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.shownTexts()
        // Rows are matched by any text they show, so the tap lands on the whole row and not just
        // its label.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in it.shownTexts() }
    }

    @Test
    fun aHotKeywordIsSearchedOnATapAndAResultOpensItsArticle() {
        val api = newsApi()
        val (host, search) = showTab(SearchFragment())
        search.restoreHistory()
        awaitNews { search.requireView().shownTexts().contains("柬埔寨签证") }
        historyRow(search, "柬埔寨签证").performClick()
        awaitNews { api.lastCall("news", "search_list") != null }
        assertEquals("柬埔寨签证", api.lastCall("news", "search_list")!!.query["keyword"])
        // Tapping a hot keyword writes it into the box as well as searching for it.
        assertEquals("柬埔寨签证", search.mEtSearch.text.toString())

        val results = search.requireView().findViewById<RecyclerView>(R.id.rv_search_result)
        awaitNews { results.shownTexts().contains("柬埔寨签证新规下月实施") }
        results.getChildAt(0).performClick()
        assertEquals(NewsDetailActivityV2::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun aKeywordNothingMatchesSaysSo() {
        val api = newsApi()
        api.answer("news", "search_list", """{"code":0,"msg":"ok","data":{"count":0,"is_have_data":0,"list":[]}}""")
        val (_, search) = showTab(SearchFragment())
        search(search, "榴莲")
        // The no-result text is the string resource formatted with the keyword.
        awaitNews { search.requireView().shownTexts().contains(search.getString(R.string.news_search_no_result, "榴莲")) }
    }

    @Test
    fun aKeptSearchIsSearchedAgainOnATapAndAnotherDeletedWithItsCross() {
        val api = newsApi()
        // none kept before (the app's database outlives earlier tests of this process)
        appDatabase.searchHistoryDao.getAllSearchHistory().forEach { appDatabase.searchHistoryDao.deleteSearchHistory(it) }
        val (_, search) = showTab(SearchFragment())
        search.restoreHistory()
        for (word in listOf("签证", "机场")) {
            search(search, word)
            // Each search is waited for by its own keyword, so the two searches run one after the
            // other.
            awaitNews { api.lastCall("news", "search_list")?.query?.get("keyword") == word }
        }
        search.mEtSearch.setText("")
        awaitNews { search.requireView().shownTexts().containsAll(listOf("签证", "机场")) }
        // After the reset, the keyword asserted is 签证, while 机场 was searched last, so the call
        // checked is the one the tap made.
        api.reset()
        historyRow(search, "签证").performClick()
        awaitNews { api.lastCall("news", "search_list") != null }
        assertEquals("签证", api.lastCall("news", "search_list")!!.query["keyword"])

        search.mEtSearch.setText("")
        awaitNews { search.requireView().shownTexts().contains("机场") }
        // The cross removes only 机场, and 签证 stays listed.
        historyRow(search, "机场").findViewById<View>(R.id.iv_delete).performClick()
        awaitNews { !search.requireView().shownTexts().contains("机场") }
        assertTrue(search.requireView().shownTexts().contains("签证"))
        // the next visit, once the device has dropped it, does not list it either
        awaitNews { appDatabase.searchHistoryDao.getAllSearchHistory().none { it.searchContent == "机场" } }
        val (_, later) = showTab(SearchFragment())
        later.restoreHistory()
        // 柬埔寨签证 is a hot keyword, so its presence shows the new visit's history page is up before
        // the absence of 机场 is checked.
        awaitNews { later.requireView().shownTexts().contains("柬埔寨签证") }
        // Exact equality is used so that texts merely containing 机场 don't count.
        assertTrue(later.requireView().shownTexts().none { it == "机场" })
    }
}
