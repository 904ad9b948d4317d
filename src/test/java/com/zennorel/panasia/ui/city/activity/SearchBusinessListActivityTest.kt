/*
 * Covers the business search screen. The search helper resets the api helper, types into the
 * search field and fires the IME search action. A typed keyword brings in a
 * CityBusinessListFragment, whose list and shop_list request are checked. Clearing the field
 * brings back the history fragment, which must then show that keyword. A blank keyword gives a
 * hint toast and no results fragment, while hot keywords are loaded straight through the history
 * fragment's presenter.
 */
package com.zennorel.panasia.ui.city.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.toast
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.texts
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.fragment.BusinessSearchHistoryFragment
import com.zennorel.panasia.ui.city.fragment.CityBusinessListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchBusinessListActivityTest {

    private fun search(words: String): SearchBusinessListActivity {
        api.reset()
        val search = open<SearchBusinessListActivity>()
        val field = search.findViewById<EditText>(R.id.et_search)
        field.setText(words)
        // onEditorAction runs the field's editor-action handling as if the keyboard's search key
        // had been pressed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return search
    }

    @Test
    fun aTypedKeywordListsMatchingBusinessesAndJoinsTheHistory() {
        val search = search("wok")
        waitFor("the results page") { search.supportFragmentManager.fragments.any { it is CityBusinessListFragment } }
        val results = search.supportFragmentManager.fragments.filterIsInstance<CityBusinessListFragment>().single()
        // requireView is safe to call here only because the previous wait ensured the results
        // fragment exists.
        waitFor("the results") { "Golden Wok" in rows(results.requireView().findViewById<RecyclerView>(R.id.recyclerview)) }
        assertEquals("wok", api.lastCall("shop", "shop_list")!!.query["keyword"])

        // Emptying the text, with no search action, is what brings the history fragment back into
        // view.
        search.findViewById<EditText>(R.id.et_search).setText("")
        val history = search.supportFragmentManager.fragments.filterIsInstance<BusinessSearchHistoryFragment>().single()
        waitFor("the history") { history.isVisible && "wok" in texts(history.requireView()) }
    }

    @Test
    fun loadedHotKeywordsAreListedUnderTheHistory() {
        api.reset()
        val history = open<SearchBusinessListActivity>().supportFragmentManager.fragments
            .filterIsInstance<BusinessSearchHistoryFragment>().single()
        history.mPresenter.loadKeywords() // the index's keyword_list: three keywords
        val list = history.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the hot keywords") { rows(list).containsAll(listOf("柬埔寨签证", "金边天气", "汇率")) }
    }

    @Test
    fun aBlankKeywordIsRefused() {
        val search = search("   ")
        // Three spaces count as blank, and the toast must equal the hint_input_search_keyword
        // string.
        assertEquals(search.getString(R.string.hint_input_search_keyword), toast())
        assertTrue(search.supportFragmentManager.fragments.none { it is CityBusinessListFragment })
    }
}
