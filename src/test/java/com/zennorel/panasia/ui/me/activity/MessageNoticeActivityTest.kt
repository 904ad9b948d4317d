/*
 * Turns one kind of notice on from the notification settings list. It checks the POST that goes
 * out and that the list redraws the changed row.
 */
package com.zennorel.panasia.ui.me.activity

import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageNoticeActivityTest {

    @Test
    fun switchesOneKindOfNoticeOn() {
        signInMember()
        MeApi.server.reset()
        val notices = launch(MessageNoticeActivity::class.java)
        notices.awaitText("Likes")
        val rows = notices.findViewById<RecyclerView>(R.id.rv_message_list)
        // Set by the adapter observer when a row range changes, which shows the tapped row was
        // redrawn. The observer is registered before the click so no change is missed.
        var redrawn = false
        rows.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { redrawn = true }
        })
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Only POST calls count, so other requests to notification_setting are ignored.
        awaitMe { MeApi.server.calls().any { it.method == "POST" && it.ac() == "notification_setting" } && redrawn }
        val sent = MeApi.server.calls().last { it.method == "POST" && it.ac() == "notification_setting" }
        // Row 1 turns on id 2 and closes nothing, so close_ids goes out as an empty string.
        assertEquals("2", sent.form["open_ids"])
        assertEquals("", sent.form["close_ids"])
    }
}
