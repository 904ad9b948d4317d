/*
 * Opens each report screen from a blank activity through the screen's own start helper. It checks
 * that submit stays unclickable until a reason row is clicked, then that the chosen reason reaches
 * the right endpoint. A reported post ends on the complaint success screen, while a reported
 * comment just closes its screen.
 */
package com.zennorel.panasia.ui.circle

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.CircleScreens.api
import com.zennorel.panasia.ui.circle.CircleScreens.nextStarted
import com.zennorel.panasia.ui.circle.CircleScreens.open
import com.zennorel.panasia.ui.circle.CircleScreens.settle
import com.zennorel.panasia.ui.circle.CircleScreens.signIn
import com.zennorel.panasia.ui.circle.CircleScreens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reporting a post or a comment: a reason must be picked before the report is sent. */
@RunWith(RobolectricTestRunner::class)
class CircleReportTest {

    /**
     * Clicks the reason row at the zero-based index and lets the main looper run its reaction.
     */
    private fun pickReason(list: RecyclerView, index: Int) {
        // texts measures the list at 1080 by 5000 and lays it out, which creates the row views;
        // without it getChildAt could return null and the click would throw.
        texts(list)
        list.getChildAt(index).performClick()
        settle()
    }

    @Test
    fun aPostIsReportedWithTheChosenReason() {
        val server = api()
        signIn()
        val from = open(AppCompatActivity::class.java)
        // start needs a running activity to launch from; nextStarted then reads the intent it
        // fired, so the real screen opens with the same extras.
        CircleReportActivity.start(from, "101", "今天的海边日落真美")
        val screen = open(CircleReportActivity::class.java, nextStarted(from))
        val submit = screen.findViewById<View>(R.id.tv_submit)
        assertFalse("no reason picked yet", submit.isClickable)
        pickReason(screen.findViewById(R.id.recycler_view_complaint), 2)
        submit.performClick()
        assertTrue(settle { server.lastCall("member_publish", "complaint") != null })
        // The third reason row (index 2) is sent as content beside the post id that was given to
        // start.
        assertEquals(mapOf("id" to "101", "content" to "广告骚扰"), server.lastCall("member_publish", "complaint")!!.form)
        assertTrue(settle { nextStarted(screen)?.component?.className == ComplainSuccessActivity::class.java.name })
    }

    @Test
    fun aCommentIsReportedWithTheChosenReason() {
        val server = api()
        signIn()
        val from = open(AppCompatActivity::class.java)
        CommentReportActivity.start(from, 7)
        val screen = open(CommentReportActivity::class.java, nextStarted(from))
        val submit = screen.findViewById<View>(R.id.tv_submit)
        assertFalse(submit.isClickable)
        pickReason(screen.findViewById(R.id.recycle_view), 1)
        submit.performClick()
        assertTrue(settle { server.lastCall("comment", "report_comment") != null })
        // For a comment, the second row (index 1) is sent as type 2, and the number 7 passed to
        // start arrives as the string "7".
        assertEquals(mapOf("comment_id" to "7", "type" to "2"), server.lastCall("comment", "report_comment")!!.form)
        // Unlike the post report, success here is the screen finishing rather than a new activity
        // starting.
        assertTrue(settle { screen.isFinishing })
    }
}
