/*
 * Opens LmChatFragment through ChatScreens against the chat server from ImTestSupport, where alice
 * is the user the fragment sends as and bob the other member. Each test registers a chat, seeds
 * bob's messages, opens the fragment with ARG_CHAT_ID, and drives it through its views or
 * presenter while reading back the adapter's items, the rendered rows and the messages alice sent.
 * Newest messages sit at adapter position 0, so most checks look at the first item or row.
 */
package com.zennorel.chat.fragment

import com.zennorel.chat.ChatTestApplication
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.client.ImTestSupport.await
import com.eldatro.imsdk.client.ImTestSupport.result
import com.eldatro.imsdk.client.ImTestSupport.server
import com.eldatro.imsdk.client.LMClient
import com.google.gson.JsonObject
import com.zennorel.chat.R
import com.zennorel.core.util.UIUtil
import com.zennorel.chat.contract.LmChatContract
import com.zennorel.chat.fragment.ChatScreens.idle
import com.zennorel.chat.fragment.ChatScreens.row
import com.zennorel.chat.widget.MessageOperateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApplication::class)
class LmChatFragmentTest {

    /**
     * Adds the chat with members alice and bob and stores each history text from bob with push =
     * false before the fragment opens, then returns only once the adapter holds exactly as many
     * items as there were history texts.
     */
    private fun openChat(chatId: String, vararg history: String): LmChatFragment<LmChatContract.View> {
        server.addChat(chatId, "alice", "bob")
        history.forEach { server.receive(chatId, "bob", it, push = false) }
        val fragment = ChatScreens.open(LmChatFragment<LmChatContract.View>().apply {
            arguments = Bundle().apply { putString(LmChatFragment.ARG_CHAT_ID, chatId) }
        })
        await { fragment.mAdapter.itemCount == history.size }
        return fragment
    }

    private fun texts(fragment: LmChatFragment<*>) = fragment.mAdapter.items.map { it.content.tip_text.toString() }

    /**
     * Messages the fragment sent: the chat's server log filtered to alice as sender, read as
     * content.text; the !! means the chat must have been added first.
     */
    private fun sentTexts(chatId: String) =
        server.messages[chatId]!!.filter { it.get("from_uid").asString == "alice" }.map { it.getAsJsonObject("content").get("text").asString }

    @Test
    fun showsTheHistorySendsTypedTextAndShowsAReceivedMessage() {
        val chat = openChat("chat-1", "Hello Alice", "Are you there?")
        // History is stored oldest first and shown newest first: "Hello Alice", "Are you there?"
        // becomes ["Are you there?", "Hello Alice"].
        assertEquals(listOf("Are you there?", "Hello Alice"), texts(chat))

        chat.mEtInput.setText("Yes, here")
        idle()
        assertEquals(View.VISIBLE, chat.mIvSend.visibility)
        chat.mIvSend.performClick()
        await { sentTexts("chat-1") == listOf("Yes, here") }
        assertEquals("", chat.mEtInput.text.toString())
        idle()
        // With the input empty again the send button is gone: an empty input cannot be sent.
        assertEquals(View.GONE, chat.mIvSend.visibility)

        // Unlike the history, this message is received with the helper's default push, and the
        // fragment must show it on top without a reload.
        server.receive("chat-1", "bob", "Great")
        await { texts(chat).first() == "Great" }
        // Full order after one send and one receive, newest first, with the sent message between
        // the new one and the history.
        assertEquals(listOf("Great", "Yes, here", "Are you there?", "Hello Alice"), texts(chat))
        val shown = row(chat.mMsgRecyclerView, 0).findViewById<TextView>(R.id.aurora_tv_msgitem_message)
        assertEquals("Great", shown.text.toString())
    }

    @Test
    fun aFailedMessageOffersResend() {
        val chat = openChat("chat-2", "Hi")
        setBlackListed("chat-2", true)
        chat.sendTextMessage("Blocked?")
        // The refused message stays in the list, on top, flagged as failed.
        await { chat.mAdapter.items.first().isFail }
        val resend = row(chat.mMsgRecyclerView, 0).findViewById<View>(R.id.aurora_ib_msgitem_resend)
        assertEquals(View.VISIBLE, resend.visibility)

        // The black-list is lifted before resending, so the resend goes through; expecting exactly
        // one logged copy means the refused first send was not logged.
        setBlackListed("chat-2", false)
        resend.performClick()
        await { sentTexts("chat-2") == listOf("Blocked?") }
        await { !chat.mAdapter.items.first().isFail }
        // The row is looked up again rather than reusing the earlier view; assertNotEquals accepts
        // either GONE or INVISIBLE for the resend button.
        assertNotEquals(View.VISIBLE, row(chat.mMsgRecyclerView, 0).findViewById<View>(R.id.aurora_ib_msgitem_resend).visibility)
    }

    @Test
    fun longPressOpensTheOperationsAndCopyPutsTheTextOnTheClipboard() {
        val chat = openChat("chat-3", "Copy me")
        // The long press goes to the text bubble, not the whole row.
        row(chat.mMsgRecyclerView, 0).findViewById<View>(R.id.llt_text).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as MessageOperateDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_reply).visibility)
        dialog.findViewById<View>(R.id.tv_copy).performClick()
        idle()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Copying also closes the operations dialog.
        assertTrue(!dialog.isShowing)
    }

    /** Black-lists the chat for alice through the SDK (the stand-in then refuses her messages), or lifts it. */
    private fun setBlackListed(chatId: String, black: Boolean) {
        result<LMChatBean> { if (black) LMClient.chatBlack(chatId, it) else LMClient.chatRemoveBlack(chatId, it) }
    }

    @Test
    fun pickingAnEmojiPutsItIntoTheInput() {
        val chat = openChat("chat-4", "Hi")
        chat.mIvEmoji.performClick()
        idle()
        assertEquals(View.VISIBLE, chat.mFlyEmoji.visibility)
        val emojis = chat.emojiFragment!!.getRecyclerView()
        // More than one item is awaited because the emoji list can hold header rows before its
        // data.
        await { emojis.adapter!!.itemCount > 1 }
        val icon = chat.emojiFragment!!.adapter.data[0]
        // Adapter positions count headers first, so data[0] sits at position headerLayoutCount;
        // with one header the first emoji is row 1.
        row(emojis, chat.emojiFragment!!.adapter.headerLayoutCount).performClick()
        assertTrue(chat.mEtInput.text.toString(), chat.mEtInput.text.toString().contains(icon.tag))
    }

    @Test
    fun aChatThatCannotBeLoadedShowsTheErrorStateAndRetryLoadsIt() {
        // The chat is not on the server yet, so the first load fails; the screen is opened
        // directly because openChat would wait for items.
        val chat = ChatScreens.open(LmChatFragment<LmChatContract.View>().apply {
            arguments = Bundle().apply { putString(LmChatFragment.ARG_CHAT_ID, "chat-later") }
        })
        val retry = chat.requireView().findViewById<View>(com.zennorel.business.R.id.load_data_retry)
        await { retry.isShown }
        // No chat detail while the error state shows.
        assertEquals(null, chat.chatBean)

        server.addChat("chat-later", "alice", "bob")
        retry.performClick()
        await { chat.chatBean?.chat_id == "chat-later" }
    }

    @Test
    fun pagingAskedForBeforeTheChatHasLoadedDoesNotStopTheLaterLoads() {
        val chat = ChatScreens.open(LmChatFragment<LmChatContract.View>().apply {
            arguments = Bundle().apply { putString(LmChatFragment.ARG_CHAT_ID, "chat-8") }
        })
        val retry = chat.requireView().findViewById<View>(com.zennorel.business.R.id.load_data_retry)
        await { retry.isShown }
        // The chat detail has not loaded yet, so the chat handed over is null.
        chat.mPresenter.loadOlderMessages(chat.chatBean, null)
        chat.mPresenter.loadNewerMessages(chat.chatBean, null)

        // Despite the two paging calls above, made with a null chat and a null anchor message, the
        // first load through retry must still fill the list.
        server.addChat("chat-8", "alice", "bob")
        server.receive("chat-8", "bob", "Hi", push = false)
        retry.performClick()
        await { texts(chat) == listOf("Hi") }

        server.receive("chat-8", "bob", "Later", push = false)
        // "Later" is stored without push, so only paging can bring it in; the call sits inside the
        // awaited condition, so every evaluation asks again from the current first message.
        await {
            chat.mPresenter.loadNewerMessages(chat.chatBean, chat.mAdapter.getFirstMessage())
            texts(chat).first() == "Later"
        }
    }

    @Test
    fun aReceivedStickerIsShownAtLeastAtTheSmallestPictureSize() {
        val chat = openChat("chat-6", "Hi")
        server.receive("chat-6", "bob", 9, JsonObject().apply {
            add("sticker", JsonObject().apply {
                addProperty("sticker_id", "s1"); addProperty("emoji", "[s1]"); addProperty("src", server.url("/stickers/s1.png"))
                addProperty("width", 80); addProperty("height", 60)
            })
        })
        await { chat.mAdapter.items.first().isType(9) }
        val picture = row(chat.mMsgRecyclerView, 0).findViewById<View>(R.id.aurora_iv_msgitem_photo)
        // The sticker is 80 x 60, below the smallest picture size, so both sides become 125 dp and
        // the picture is square instead of keeping 4:3.
        assertEquals(UIUtil.dp2px(125f), picture.layoutParams.width)
        assertEquals(UIUtil.dp2px(125f), picture.layoutParams.height)
    }

    @Test
    fun aReceivedVideoIsShownWithItsLengthAtLeastAtTheSmallestPictureSize() {
        val chat = openChat("chat-7", "Hi")
        server.receive("chat-7", "bob", 6, JsonObject().apply {
            add("video", JsonObject().apply {
                add("clip", JsonObject().apply { addProperty("duration", 125); addProperty("width", 320); addProperty("height", 240) })
                add("thumb", JsonObject().apply { addProperty("width", 80); addProperty("height", 60) })
            })
        })
        await { chat.mAdapter.items.first().isType(6) }
        val row = row(chat.mMsgRecyclerView, 0)
        // Duration 125 is shown as minutes and seconds: 125 = 2 x 60 + 5, hence "02:05".
        assertEquals("02:05", row.findViewById<TextView>(R.id.tv_duration).text.toString())
        val picture = row.findViewById<View>(R.id.aurora_iv_msgitem_photo)
        assertEquals(UIUtil.dp2px(125f), picture.layoutParams.width)
        assertEquals(UIUtil.dp2px(125f), picture.layoutParams.height)
    }
}
