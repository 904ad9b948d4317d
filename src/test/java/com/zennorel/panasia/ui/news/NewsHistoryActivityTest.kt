package com.zennorel.panasia.ui.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import org.junit.Assert.assertEquals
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
        history.findViewById<ViewPager>(com.zennorel.chat.R.id.view_pager).currentItem = 1
        val collected by lazy { history.mNewsCollectFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        awaitNews { collected.shownTexts().contains("金边新机场今日启用") }

        // edit, select all, delete
        history.findViewById<View>(R.id.tv_edit).performClick()
        history.findViewById<View>(R.id.tv_select_all).performClick()
        history.findViewById<View>(R.id.tv_delete).performClick()
        awaitNews { history.mNewsCollectFragment.adapter.data.isEmpty() }
        assertEquals("11", api.lastCall("member_center", "del_collect")!!.form["ids"])
        assertTrue(collected.shownTexts().none { it.contains("金边新机场") })
    }
}
