/*
 * Opens task-related screens from the Me tab and checks what they list. The helper signs in, taps
 * an entry and builds whatever activity that entry started. The cast in each test therefore checks
 * which screen the entry opens. Row texts are gathered with texts(), so checks look at content and
 * not at row order.
 */
package com.zennorel.panasia.ui.me.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import com.zennorel.panasia.ui.me.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskActivityTest {

    private fun openFromMeTab(entry: Int): android.app.Activity {
        signInMember()
        showMeTab().requireView().findViewById<android.view.View>(entry).performClick()
        val intent = nextScreen()!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
    }

    @Test
    fun listsTheTasksAndMarksFinishedOnes() {
        val tasks = openFromMeTab(R.id.itl_me_task) as TaskActivity
        tasks.awaitText("Read 3 articles")
        // The points count in the header is read once the task rows have loaded.
        assertEquals("120", tasks.findViewById<TextView>(R.id.tv_fanpiao_num).text.toString())
        val rows = tasks.findViewById<RecyclerView>(R.id.rv_list).texts()
        // containsAll checks that the status texts are present, but not which task each one
        // belongs to.
        assertTrue(rows.containsAll(listOf("Daily sign-in", "已完成", "Read 3 articles", "去完成")))
    }

    @Test
    fun listsThePointsHistory() {
        val record = openFromMeTab(R.id.ll_me_gold) as FanPiaoRecordActivity
        record.awaitText("阅读")
        val rows = record.findViewById<RecyclerView>(R.id.recyclerview).texts()
        // The history must show each entry's label and its points.
        assertTrue(rows.containsAll(listOf("签到", "+10", "阅读", "+5")))
    }
}
