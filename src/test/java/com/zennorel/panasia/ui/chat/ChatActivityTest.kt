/*
 * Drives ChatActivity under Robolectric, opened for member bob while alice is signed in, and
 * checks the screen against the chats held by `im` and the calls recorded by `api`. The servers
 * start once for the whole class in servers(). open() runs before each test: it seeds chat p-1
 * with one message from bob, builds the activity, and waits until history is shown. Each test then
 * acts through the chat fragment's views or the options menu and asserts on what reached `im` or
 * `api`.
 */
package com.zennorel.panasia.ui.chat

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.zennorel.panasia.AppTestSupport.api
import com.zennorel.panasia.AppTestSupport.await
import com.zennorel.panasia.AppTestSupport.row
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.chat.ChatTestSupport.im
import com.zennorel.panasia.ui.circle.ComplainSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.BeforeClass
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Private chat: ChatActivity opened with another member's uid, as a profile or post opens it, over the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["imserver"])
class ChatActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = ChatTestSupport.startServers()
    }

    private lateinit var screen: ChatActivity
    /**
     * Looked up again on every access, so it returns whatever fragment sits in fragment_container
     * at that moment; the cast throws if it is not a PrivateChatFragment.
     */
    private val chat get() = screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as PrivateChatFragment

    @Before
    fun open() {
        ChatTestSupport.signIn()
        // The chat is seeded only when p-1 is absent, so running open() again against the same
        // `im` adds no second chat and no duplicate greeting.
        if (im.chats["p-1"] == null) {
            im.addChat("p-1", "alice", "bob")
            im.receive("p-1", "bob", "Hello Alice", push = false)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("uid", "bob").putExtra("title", "Bob")
        screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        // Both conditions are needed: the chat id resolves to p-1, and at least one history row is
        // in the adapter.
        await { screen.chatId == "p-1" && chat.mAdapter.itemCount > 0 }
    }

    /**
     * Returns the texts of alice's messages in p-1 in stored order; the `!!` throws if p-1 has no
     * message list.
     */
    private fun sent() = im.messages["p-1"]!!.filter { it.get("from_uid").asString == "alice" }.map { it.getAsJsonObject("content").get("text").asString }

    @Test
    fun showsTheHistorySendsAndReceivesAndOffersToFollow() {
        assertEquals("Bob", screen.title.toString())
        // The seeded greeting is the adapter's last item, while the reply received later is
        // checked as the first item, so newer messages sit at the front.
        assertEquals("Hello Alice", chat.mAdapter.items.last().content.tip_text.toString())
        // bob has no avatar (null): his row shows the default picture
        val avatar = row(chat.mMsgRecyclerView, 0).findViewById<ImageView>(R.id.aurora_iv_msgitem_avatar)
        assertEquals(R.drawable.ic_default_img_new, shadowOf(avatar.drawable).createdFromResId)
        chat.mEtInput.setText("Hi Bob")
        chat.mIvSend.performClick()
        await { sent().lastOrNull() == "Hi Bob" }
        im.receive("p-1", "bob", "How are you?")
        await { chat.mAdapter.items.first().content.tip_text.toString() == "How are you?" }
        // not yet followed: the follow banner shows
        await { screen.findViewById<View>(R.id.rlt_no_disturbing).visibility == View.VISIBLE }
        // The follow state comes from a member_focus/is_my_focus call, which must carry bob as
        // member_id.
        assertEquals("bob", api.lastCall("member_focus", "is_my_focus")!!.form["member_id"])
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlt_no_disturbing).visibility)
    }

    /**
     * Taps menu_more, which shows a dialog, then clicks the view with [id] inside the most
     * recently shown dialog.
     */
    private fun menuAction(id: Int) {
        shadowOf(screen).clickMenuItem(R.id.menu_more)
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    @Test
    fun blockingFromTheMenuBlackListsTheChatAndCloses() {
        menuAction(R.id.tv_shield)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { screen.isFinishing }
        assertTrue(im.calls.any { it.first == "/chat/black" })
    }

    @Test
    fun reportingSendsTheChosenReasonForThisMember() {
        menuAction(R.id.tv_report)
        // Robolectric records started activities without launching them, so the complaint screen
        // is built by hand from the captured intent.
        val next = shadowOf(screen).nextStartedActivity
        val report = Robolectric.buildActivity(ChatComplaintActivity::class.java, next).setup().get()
        // Row 1 selects the second reason, and the content sent to the server must equal adapter
        // item 1.
        row(report.mRecyclerView, 1).performClick()
        report.mTvSubmit.performClick()
        await { shadowOf(report).nextStartedActivity?.component?.className == ComplainSuccessActivity::class.java.name }
        val call = api.lastCall("member", "private_letter_complaint")!!
        assertEquals("bob", call.form["member_id"])
        assertEquals(report.mAdapter.getItem(1), call.form["content"])
        assertTrue(report.isFinishing)
    }
}
