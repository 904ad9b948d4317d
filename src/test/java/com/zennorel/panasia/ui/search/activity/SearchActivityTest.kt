package com.zennorel.panasia.ui.search.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.toastText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Search: a blank keyword is refused without a request; a keyword is searched. */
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
}
