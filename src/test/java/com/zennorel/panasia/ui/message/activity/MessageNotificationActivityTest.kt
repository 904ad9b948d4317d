/*
 * Drives the message screens through the shared API server and checks what they request and open.
 * Each test builds MessageNotificationActivity and uses await until the category strip
 * (rv_channel) and the message list (recycler) fill from the server's answers. It then taps a row
 * or button and reads the next started intent or the recorded calls. The category strip holds
 * three channels and the default message list two rows. MessageListActivity is driven by an intent
 * that carries EXTRA_CATE_ID. The third test overrides the get_list answer and resets at its end;
 * the first and fourth reset before starting, so earlier calls don't count.
 */
package com.zennorel.panasia.ui.message.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.zennorel.panasia.AppTestSupport.api
import com.zennorel.panasia.AppTestSupport.await
import com.zennorel.panasia.AppTestSupport.row
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Messages: the categories and the member's messages come from the server; a tap opens the target. */
@RunWith(RobolectricTestRunner::class)
class MessageNotificationActivityTest {

    @Test
    fun listsTheMessagesAndATapOpensTheNews() {
        api.reset()
        val screen = Robolectric.buildActivity(MessageNotificationActivity::class.java).setup().get()
        val channels = screen.findViewById<RecyclerView>(R.id.rv_channel)
        await { channels.adapter?.itemCount == 3 }
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        await { list.adapter?.itemCount == 2 }
        // With no category chosen, the member's list is requested with cate_id 3.
        assertEquals("3", api.lastCall("message", "get_list")!!.query["cate_id"])
        row(list, 0).performClick()
        // nextStartedActivity returns the intent the row click started; Robolectric records it but
        // does not run it.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(NewsDetailActivityV2::class.java.name, next.component?.className)
        assertEquals("501", next.getStringExtra("news_id"))
    }

    @Test
    fun aCategoryOpensItsListWithTheSystemMessages() {
        val screen = Robolectric.buildActivity(MessageNotificationActivity::class.java).setup().get()
        val channels = screen.findViewById<RecyclerView>(R.id.rv_channel)
        await { channels.adapter?.itemCount == 3 }
        row(channels, 0).performClick()
        val next = shadowOf(screen).nextStartedActivity
        // The first channel row passes category 1; 0 is only the default when the extra is
        // missing.
        assertEquals(1, next.getIntExtra(MessageListActivity.EXTRA_CATE_ID, 0))
        val list = Robolectric.buildActivity(MessageListActivity::class.java, next).setup().get()
        // Category 1 titles the list screen with message_sys, and its request carries cate_id=1.
        assertEquals(list.getString(R.string.message_sys), list.title.toString())
        val rows = list.findViewById<RecyclerView>(R.id.recycler)
        await { rows.adapter?.itemCount == 2 }
        assertEquals("1", api.lastCall("message", "get_list")!!.query["cate_id"])
    }

    @Test
    fun anEmptyFirstPageShowsTheEmptyView() {
        // An empty list with count 0 on the first page is what switches the screen to
        // pan_empty_layout.
        api.answer("message", "get_list", """{"code":0,"msg":"ok","data":{"list":[],"count":0}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageListActivity::class.java).putExtra(MessageListActivity.EXTRA_CATE_ID, 2)
        val screen = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        await { api.lastCall("message", "get_list") != null }
        await { screen.findViewById<View>(R.id.pan_empty_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recycler).visibility)
        // Resets the server, so the empty answer set above is not left in place for the tests that
        // follow.
        api.reset()
    }

    @Test
    fun markingAllReadAfterConfirmingReloadsTheList() {
        api.reset()
        val screen = Robolectric.buildActivity(MessageNotificationActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        // Waits for both first requests and both filled lists, because a load that landed after
        // the reset below would add a get_list to calls() and break the exact order checked at the
        // end.
        await { api.lastCall("message", "get_list") != null && api.lastCall("message", "icon_list") != null
            && screen.findViewById<RecyclerView>(R.id.rv_channel).adapter?.itemCount == 3 && list.adapter?.itemCount == 2 }
        // The reload is recognised by the list getting an adapter object other than this one.
        val shown = list.adapter
        api.reset()
        screen.findViewById<View>(R.id.tv_read).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { api.lastCall("message", "get_list") != null && list.adapter !== shown }
        // The mark-all-read request must go out before the list is requested again, with nothing
        // else in between.
        assertEquals(listOf("member_change_read", "get_list"), api.calls().map { it.ac() })
    }
}
