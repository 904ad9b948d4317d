package com.zennorel.panasia.ui.news_v2.fragment

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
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
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchesTheKeywordHighlightsItAndKeepsItInTheHistory() {
        val api = newsApi()
        val (_, search) = showTab(SearchFragment())
        search.restoreHistory()
        search(search, "签证")
        val results by lazy { search.requireView().findViewById<RecyclerView>(R.id.rv_search_result) }
        awaitNews { results?.adapter?.itemCount ?: 0 > 0 }
        assertEquals("签证", api.lastCall("news", "search_list")!!.query["keyword"])
        results.shownTexts()
        val title = results.findViewById<TextView>(R.id.tv_title).text
        assertEquals("柬埔寨签证新规下月实施", title.toString())
        val span = (title as Spanned).getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("签证", title.substring(title.getSpanStart(span), title.getSpanEnd(span)))

        // clearing the box goes back to the history, which now holds the keyword
        search.mEtSearch.setText("")
        awaitNews { search.requireView().shownTexts().contains("签证") }
    }

    @Test
    fun anEmptyKeywordDoesNotSearch() {
        val api = newsApi()
        val (_, search) = showTab(SearchFragment())
        search(search, "  ")
        awaitNews { latestToast() != null }
        assertEquals(search.getString(R.string.hint_input_search_keyword), latestToast())
        assertNull(api.lastCall("news", "search_list"))
    }
}
