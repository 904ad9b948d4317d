/*
 * Hosts PanasiaMainFragment in a plain AppCompatActivity, opens search from its box and drives the
 * keyword field by its search editor action. It checks the toast, the news/search_list requests
 * and the shown texts. Opening search a second time from the same tab reads the kept searches
 * back. The second test reads the word the news tab's flipper shows, opens search from the box,
 * and checks that search_list asks for that word and that the result is listed.
 */
package com.zennorel.panasia.ui.search.activity

import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.db.appDatabase
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.toastText
import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.homeNewsTab
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.shownTexts
import com.zennorel.panasia.ui.pag.fragment.PanasiaMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Search: the Help tab opens it on the kept searches and hot words; a blank keyword is refused without a request; every search is kept; the news tab's box opens it with its word searched. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun theHelpTabsSearchListsKeptSearchesAndHotWordsRefusesABlankKeywordAndKeepsEverySearch() {
        val api = api()
        // a new user keeps no searches (the app's database outlives earlier tests of this process)
        appDatabase.searchHistoryDao.getAllSearchHistory().forEach { appDatabase.searchHistoryDao.deleteSearchHistory(it) }
        val host = open(AppCompatActivity::class.java)
        val tab = PanasiaMainFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.requireView().findViewById<View>(R.id.tv_search).performClick()
        val search = next(host, SearchActivity::class.java)
        val page = search.findViewById<View>(android.R.id.content)
        awaitNews { "柬埔寨签证" in page.shownTexts() }
        val box = search.mSearchFragment.mEtSearch as EditText

        box.setText("  ")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the pending main-thread work so that the toast exists when toastText reads it.
        ShadowLooper.idleMainLooper()
        assertEquals(search.getString(R.string.hint_input_search_keyword), toastText())
        // A null lastCall shows that no search_list request was made at all, not only none for the
        // blank word.
        assertNull(api.lastCall("news", "search_list"))

        for (word in listOf("durian", "airport")) {
            box.setText(word)
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // Each word waits for its own request before the next is typed, so both searches are
            // made, in order.
            awaitNews { api.lastCall("news", "search_list")?.query?.get("keyword") == word }
        }
        box.setText("")
        awaitNews { page.shownTexts().containsAll(listOf("durian", "airport")) }
        // opened again, it lists the kept searches with the hot words
        tab.requireView().findViewById<View>(R.id.tv_search).performClick()
        // A new SearchActivity lists the kept words, so they outlive the screen that searched
        // them.
        val again = next(host, SearchActivity::class.java).findViewById<View>(android.R.id.content)
        awaitNews { again.shownTexts().containsAll(listOf("durian", "airport", "柬埔寨签证")) }
    }

    @Test
    fun theNewsTabsSearchBoxOpensTheSearchWithItsWordSearched() {
        val api = newsApi()
        val (main, tab) = homeNewsTab()
        // The flipper's current child holds the word that the box search is expected to send.
        val word = (tab.requireView().findViewById<ViewFlipper>(R.id.search_flipper).currentView as TextView).text.toString()
        tab.requireView().findViewById<View>(R.id.llt_seacher).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        awaitNews { api.lastCall("news", "search_list") != null }
        assertEquals(word, api.lastCall("news", "search_list")!!.query["keyword"])
        // rv_search_result may not be found yet; a null list gives no texts and the wait goes on.
        awaitNews { "柬埔寨签证新规下月实施" in search.findViewById<RecyclerView>(R.id.rv_search_result)?.shownTexts().orEmpty() }
    }
}
