/*
 * Opens the message centre from the Me tab and checks the latest circle and article comments shown
 * on it. Tapping the circle section starts MessageClassifyListActivity with the circle type as an
 * extra. That list is then built and must show the circle post.
 */
package com.zennorel.panasia.ui.me.activity

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageCenterActivityTest {

    @Test
    fun showsTheLatestCommentsAndOpensTheirList() {
        signInMember()
        showMeTab().requireView().findViewById<android.view.View>(R.id.itl_me_message).performClick()
        val center = Robolectric.buildActivity(MessageCenterActivity::class.java, nextScreen()).setup().get()
        // The safe call turns a missing view into the text "null", so the wait keeps polling until
        // the real comment appears.
        awaitMe { center.findViewById<TextView>(R.id.tv_circle_latest)?.text.toString() == "Nice post!" }
        // The article comment gets no wait of its own, so it must already be filled in when the
        // circle comment appears.
        assertEquals("Good article", center.findViewById<TextView>(R.id.tv_news_latest).text.toString())

        center.findViewById<android.view.View>(R.id.cl_circle).performClick()
        val intent = nextScreen()!!
        // The list screen decides what to show from this extra, so the type is checked before the
        // screen is built.
        assertEquals(MessageClassifyListActivity.circleType, intent.getStringExtra(MessageClassifyListActivity.msgTypeExtraKey))
        val list = Robolectric.buildActivity(MessageClassifyListActivity::class.java, intent).setup().get()
        list.awaitText("My trip to Siem Reap")
    }
}
