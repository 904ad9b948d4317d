/*
 * Tests ChatBlackListActivity with the IM server started once for the class and a member signed
 * in. A chat with carol is black-listed through LMClient.chatBlack before the screen is built. The
 * list is polled by display name, the row's tv_unfreeze is tapped and the AlertDialog confirmed.
 * The screen must then drop Carol, and the IM server must see remove_black followed by a fresh
 * black-list fetch.
 */
package com.zennorel.panasia.ui.chat

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.client.ImTestSupport.result
import com.eldatro.imsdk.client.LMClient
import com.zennorel.panasia.AppTestSupport.await
import com.zennorel.panasia.AppTestSupport.row
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.chat.ChatTestSupport.im
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.BeforeClass
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** ChatBlackListActivity lists the black-listed members from the IM stand-in and takes one off after a confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["imserver"])
class ChatBlackListActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = ChatTestSupport.startServers()
    }

    @Test
    fun listsTheBlackListedMemberAndRemovesHer() {
        ChatTestSupport.signIn()
        im.addChat("b-1", "alice", "carol")
        result<LMChatBean> { LMClient.chatBlack("b-1", it) }
        val screen = Robolectric.buildActivity(ChatBlackListActivity::class.java).setup().get()
        // A lambda, so each call reads the adapter's current data rather than a snapshot taken
        // once.
        val names = { screen.mAdapter.data.map { it.displayName } }
        await { "Carol" in names() }

        // The row is found by Carol's current index in the adapter data, not by a fixed position.
        row(screen.mRecyclerView, names().indexOf("Carol")).findViewById<View>(R.id.tv_unfreeze).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { "Carol" !in names() }
        // takeLast(2) looks only at the last two calls, requiring a removal followed by a list
        // reload whatever calls came before.
        assertEquals(listOf("/chat/remove_black", "/chat/get_black_list"), im.calls.map { it.first }.takeLast(2))
    }
}
