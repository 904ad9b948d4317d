/*
 * Checks the circle search screen: a keyword typed in et_search is sent as search_list's keyword
 * and its posts are shown. An empty keyword sends no search, and the history fragment gets its
 * adapter again after its view is rebuilt. Each test opens the screen from the Intent that
 * CircleSearchActivity.start fired.
 */
package com.zennorel.panasia.ui.circle

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.CircleScreens.api
import com.zennorel.panasia.ui.circle.CircleScreens.nextStarted
import com.zennorel.panasia.ui.circle.CircleScreens.open
import com.zennorel.panasia.ui.circle.CircleScreens.settle
import com.zennorel.panasia.ui.circle.CircleScreens.texts
import com.zennorel.panasia.ui.circle.adapter.HistoryAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleSearchActivityTest {

    private fun searchScreen(): CircleSearchActivity {
        val from = open(AppCompatActivity::class.java)
        CircleSearchActivity.start(from)
        return open(CircleSearchActivity::class.java, nextStarted(from))
    }

    @Test
    fun aKeywordFindsPosts() {
        val server = api()
        val screen = searchScreen()
        val field = screen.findViewById<EditText>(R.id.et_search)
        field.setText("日落")
        // Simulates the keyboard's search key, which is how the screen takes a query here rather
        // than through a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(settle { texts(screen).contains("今天的海边日落真美") })
        assertEquals("日落", server.lastCall("member_publish", "search_list")!!.query["keyword"])
    }

    @Test
    fun anEmptyKeywordSendsNoSearch() {
        val server = api()
        val screen = searchScreen()
        screen.findViewById<EditText>(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The absence check is made only after settle, so a request sent late would still be seen.
        settle()
        assertNull(server.lastCall("member_publish", "search_list"))
    }

    @Test
    fun theHistoryListIsSetUpAgainWhenItsViewIsRebuilt() {
        api()
        val screen = searchScreen()
        val history = screen.supportFragmentManager.findFragmentById(R.id.history_container)!!
        // The back stack or a pager takes a fragment's view away and brings it back later.
        screen.supportFragmentManager.beginTransaction().detach(history).commitNow()
        screen.supportFragmentManager.beginTransaction().attach(history).commitNow()
        // A rebuilt view is a new RecyclerView, so its adapter is set only if the fragment wires
        // it again on each view creation.
        assertTrue(history.requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter is HistoryAdapter)
    }
}
