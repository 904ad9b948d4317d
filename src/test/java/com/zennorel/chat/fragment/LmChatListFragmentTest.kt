/*
 * Tests LmChatListFragment against chats seeded on the IM server before the screen opens.
 * ChatScreens.open hosts the fragment and signs in, then await polls until the adapter holds the
 * seeded chats. Rows are looked up by chat id rather than by a fixed position, laid out through
 * row, and then clicked. OpeningChatList records each chat id the fragment hands to
 * onChatItemClick, so the tests can tell whether a tap opened a chat.
 */
package com.zennorel.chat.fragment

import com.zennorel.chat.ChatTestApplication
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.client.ImTestSupport.await
import com.eldatro.imsdk.client.ImTestSupport.server
import com.zennorel.chat.R
import com.zennorel.chat.fragment.ChatScreens.idle
import com.zennorel.chat.fragment.ChatScreens.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.app.AlertDialog as FrameworkAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApplication::class)
class LmChatListFragmentTest {

    /** The chat list as a screen that opens the tapped chat uses it. */
    class OpeningChatList : LmChatListFragment() {
        /**
         * Filled in tap order. It stays free of an id when a tap on that chat's row did not open
         * it.
         */
        val opened = mutableListOf<String>()
        override fun onChatItemClick(chat: LMChatBean) {
            opened.add(chat.chat_id)
        }
    }

    private fun list(fragment: LmChatListFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun rowOf(fragment: OpeningChatList, chatId: String): View {
        val adapter = list(fragment).adapter!!
        // Scans every adapter position for the item with the given chat_id. first throws if no row
        // matches, and a null item fails the !!.
        val position = (0 until adapter.itemCount).first { (list(fragment).adapter as com.zennorel.chat.adapter.ChatListAdapter).getItem(it)!!.chat_id == chatId }
        return row(list(fragment), position)
    }

    @Test
    fun listsChatsWithLastMessageAndUnreadCountAndOpensTheTappedOne() {
        server.addChat("list-1", "alice", "bob")
        server.receive("list-1", "bob", "See you", push = false)
        server.addChat("list-2", "alice", "carol")
        server.receive("list-2", "carol", "One", push = false)
        server.receive("list-2", "carol", "Two", push = false)

        val screen = ChatScreens.open(OpeningChatList())
        await { (list(screen).adapter?.itemCount ?: 0) >= 2 }
        val bob = rowOf(screen, "list-1")
        assertEquals("See you", bob.findViewById<TextView>(R.id.tv_conten).text.toString())
        // The unread count follows the received messages: bob sent one, so his row shows "1", and
        // carol sent two, so hers shows "2".
        assertEquals("1", bob.findViewById<TextView>(R.id.tv_count).text.toString())
        assertEquals("2", rowOf(screen, "list-2").findViewById<TextView>(R.id.tv_count).text.toString())

        // The tap goes to slide_layout inside the row, and that view is what reaches
        // onChatItemClick.
        rowOf(screen, "list-2").findViewById<View>(R.id.slide_layout).performClick()
        assertEquals(listOf("list-2"), screen.opened)
    }

    @Test
    fun theRowsDeleteActionDeletesTheChatAfterConfirming() {
        server.addChat("list-3", "alice", "bob")
        server.receive("list-3", "bob", "Delete me", push = false)
        val screen = ChatScreens.open(OpeningChatList())
        await { (list(screen).adapter?.itemCount ?: 0) >= 1 }

        rowOf(screen, "list-3").findViewById<View>(R.id.iv_delete).performClick()
        idle()
        // The confirmation may be a framework AlertDialog or an AppCompat one. The as? cast tries
        // the framework class first, and the elvis branch falls back to the AppCompat cast, which
        // throws if the dialog is neither.
        val confirm = ShadowDialog.getLatestDialog()
        (confirm as? FrameworkAlertDialog)?.getButton(FrameworkAlertDialog.BUTTON_POSITIVE)?.performClick()
            ?: (confirm as androidx.appcompat.app.AlertDialog).getButton(FrameworkAlertDialog.BUTTON_POSITIVE).performClick()
        // The delete is shown by the server receiving a /chat/delete call. The last check only
        // confirms that the delete tap did not also open the chat.
        await { server.calls.any { it.first == "/chat/delete" } }
        assertFalse(screen.opened.contains("list-3"))
    }
}
