package com.zennorel.panasia.ui.search.activity

import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.toastText
import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.homeNewsTab
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Search: a blank keyword is refused without a request; a keyword is searched; the news tab's box opens it with its word searched. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun aBlankKeywordIsRefusedAndAKeywordSearched() {
        val api = api()
        val search = open(SearchActivity::class.java)
        val box = search.mSearchFragment.mEtSearch as EditText

        box.setText("  ")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ShadowLooper.idleMainLooper()
        assertEquals(search.getString(R.string.hint_input_search_keyword), toastText())
        assertNull(api.lastCall("news", "search_list"))

        box.setText("visa")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("visa", awaitCall("news", "search_list").query["keyword"])
    }

    @Test
    fun theNewsTabsSearchBoxOpensTheSearchWithItsWordSearched() {
        val api = newsApi()
        val (main, tab) = homeNewsTab()
        val word = (tab.requireView().findViewById<ViewFlipper>(R.id.search_flipper).currentView as TextView).text.toString()
        tab.requireView().findViewById<View>(R.id.llt_seacher).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        awaitNews { api.lastCall("news", "search_list") != null }
        assertEquals(word, api.lastCall("news", "search_list")!!.query["keyword"])
        awaitNews { "柬埔寨签证新规下月实施" in search.findViewById<RecyclerView>(R.id.rv_search_result)?.shownTexts().orEmpty() }
    }
}
