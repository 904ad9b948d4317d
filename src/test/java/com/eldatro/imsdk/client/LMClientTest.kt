/*
 * Drives LMClient end to end against the server in ImTestSupport. The tests cover login, sending,
 * failure and resend, deletion, pushed messages, history paging, chat settings, the blacklist,
 * files, stickers and friends. Each ImTestSupport helper wraps one call that takes a callback:
 * result and list give its value, api gives null on success, outcome gives the failure with its
 * code, and await waits for a condition. The message and chat listeners record into lists that the
 * tests wait on; openChat registers them and @After removes them. server.calls records each
 * request, which lets a test tell device reads from server reads.
 */
package com.eldatro.imsdk.client

import android.app.Application
import android.graphics.Bitmap
import app.chat.helper.MessageHelper
import com.eldatro.imsdk.bean.LMBlackUserBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.chat.LMChatExecuteBean
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.bean.friend.LMFriendRequsetListBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.bean.message.LMStickerBean
import com.eldatro.imsdk.bean.sticker.LMStickerSetBean
import com.eldatro.imsdk.bean.sticker.StickerSetListModel
import com.eldatro.imsdk.callback.LMChatEventListener
import com.eldatro.imsdk.callback.`object`.LmMessageEventObject
import com.eldatro.imsdk.client.ImTestSupport.api
import com.eldatro.imsdk.client.ImTestSupport.await
import com.eldatro.imsdk.client.ImTestSupport.list
import com.eldatro.imsdk.client.ImTestSupport.login
import com.eldatro.imsdk.client.ImTestSupport.outcome
import com.eldatro.imsdk.client.ImTestSupport.result
import com.eldatro.imsdk.client.ImTestSupport.server
import com.google.gson.JsonObject
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The IM SDK keeps its state in singletons (LMClient, PushHost's host), so these tests get a sandbox
 * of their own (instrumentedPackages), where the SDK is pointed at the IM server stand-in before
 * anything else in it starts the SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["imserver"])
class LMClientTest {

    /** What the registered message listener was told. */
    private val sent = mutableListOf<LMMessageBean>()
    /**
     * Records each failed send together with the code it was refused with.
     */
    private val failed = mutableListOf<Pair<LMMessageBean, Int>>()
    private val received = mutableListOf<LMMessageBean>()
    /**
     * Each callback appends to its list, so await can poll for it.
     */
    private val messageListener = object : LmMessageEventObject() {
        override fun onMessageSendSuccess(message: LMMessageBean) { sent.add(message) }
        override fun onMessageSendFail(message: LMMessageBean, code: Int, content: String?) { failed.add(message to code) }
        override fun onMessageReceive(message: LMMessageBean) { received.add(message) }
    }
    /**
     * Records the chats whose unread count was reported as changed.
     */
    private val unreadChanged = mutableListOf<LMChatBean>()
    private val chatListener = object : LMChatEventListener {
        override fun onGroupQuit(chat: LMChatBean) {}
        override fun onChatInfoUpdata(chat: LMChatBean) {}
        override fun onChatUnreadUpdata(chat: LMChatBean) { unreadChanged.add(chat) }
        override fun onChatListChanged(chatlist: List<LMChatBean>) {}
    }

    @After
    fun removeListeners() {
        // LMClient is shared across tests, while each test gets a fresh instance. Without removal,
        // listeners from earlier instances would keep being called.
        LMClient.removeMessageEventListener(messageListener)
        LMClient.removeChatEventListener(chatListener)
    }

    /** Logs in, registers the listeners and opens a chat alice has with [other]. */
    private fun openChat(chatId: String, other: String): LMChatBean {
        login()
        LMClient.addMessageEventListener(messageListener)
        LMClient.addChatEventListener(chatListener)
        // The chat is created on the server before its details are requested, so chatDetail can
        // find it there.
        server.addChat(chatId, "alice", other)
        return result { LMClient.chatDetail(chatId, it) }
    }

    @Test
    fun loginKeepsTheUserAndLogoutEndsTheSession() {
        val user = login()
        assertEquals("alice", user.uid)
        assertTrue(LMClient.isLogin())
        assertEquals("Alice", LMClient.getMyUser().nickname)
        // Login must also have registered the device with the server.
        assertTrue(server.calls.any { it.first == "/registration/index" })

        assertNull(api { LMClient.logout(it) })
        assertFalse(LMClient.isLogin())
        assertNull(LMClient.getMyUser())
    }

    @Test
    fun aTextMessageIsStoredSentAndMarkedSent() {
        val chat = openChat("c-send", "bob")
        val message = chat.createTxtMessage("hello bob")
        LMClient.messageSend(message)
        // Status 1 right after sending, before the server has answered.
        assertEquals(1, MessageHelper.findMessageById("c-send", message.msg_id)!!.message_status)

        await { sent.isNotEmpty() }
        assertEquals("hello bob", server.messages["c-send"]!!.last().getAsJsonObject("content").get("text").asString)
        await { MessageHelper.findMessageById("c-send", sent[0].msg_id) != null }
        // The sent copy is stored with status 2 under the id from the send callback, and the row
        // under the local id is then expected to go.
        assertEquals(2, MessageHelper.findMessageById("c-send", sent[0].msg_id)!!.message_status)
        await { MessageHelper.findMessageById("c-send", message.msg_id) == null }
        assertEquals("hello bob", LMClient.chatDetail("c-send").last_msg.content_text)
    }

    /** Sends [text] to bob's chat [chatId] while bob is blocked, until the device marks it failed. */
    private fun sendToABlockedChat(chatId: String, text: String): Pair<LMChatBean, LMMessageBean> {
        val chat = openChat(chatId, "bob")
        // Blocking bob makes sends to this chat fail.
        result<LMChatBean> { LMClient.chatBlack(chatId, it) }
        val message = chat.createTxtMessage(text)
        LMClient.messageSend(message)
        // Waits on the stored row rather than on the listener, so the failure is already on the
        // device when this returns.
        await { MessageHelper.findMessageById(chatId, message.msg_id)?.message_status == 3 }
        return chat to message
    }

    @Test
    fun aFailedSendIsMarkedFailedAndCanBeResentOrCancelled() {
        val (chat, message) = sendToABlockedChat("c-fail", "are you there")
        await { failed.isNotEmpty() }
        // 3002 is the refusal code the test expects for a blocked chat.
        assertEquals(3002, failed[0].second)

        result<LMChatBean> { LMClient.chatRemoveBlack("c-fail", it) }
        // After unblocking, a copy of the failed message is sent, and it succeeds.
        LMClient.messageSend(chat.copyMessage(message))
        await { sent.isNotEmpty() }
        assertEquals("are you there", sent[0].content.text)

        // Deleting the failed original reports its id and removes the original from the device.
        val cancelled = result<LMMessageExecuteBean> { LMClient.messageDelete(message, it) }
        assertEquals(message.msg_id, cancelled.msg_id)
        await { MessageHelper.findMessageById("c-fail", message.msg_id) == null }
    }

    @Test
    fun aBatchRecallOfAnUnsentMessageRemovesItFromTheDevice() {
        val (_, message) = sendToABlockedChat("c-batch", "not delivered")

        // The batch call answers with the ids it removed, which here is just the one unsent
        // message.
        assertEquals(listOf(message.msg_id), result<List<String>> { LMClient.messagesDelete(listOf(message), it) })
        await { MessageHelper.findMessageById("c-batch", message.msg_id) == null }
    }

    @Test
    fun aPushedMessageIsSavedAndUpdatesTheChat() {
        openChat("c-recv", "bob")
        server.receive("c-recv", "bob", "hi alice")
        // Both the message listener and the unread-count change must fire.
        await { received.isNotEmpty() && unreadChanged.isNotEmpty() }
        assertEquals("hi alice", received[0].content.text)
        val chat = LMClient.chatDetail("c-recv")
        assertEquals("hi alice", chat.last_msg.content_text)
        // One pushed message leaves one unread message.
        assertEquals(1, chat.unread_count)
        await { MessageHelper.findMessageById("c-recv", received[0].msg_id) != null }
    }

    @Test
    fun historyComesFromTheDeviceFirstThenOlderFromTheServerAndIsMarkedRead() {
        server.addChat("c-hist", "alice", "bob")
        // push = false puts these messages on the server only. That gives seq 1 to 3 there, with 4
        // and 5 pushed afterwards.
        repeat(3) { server.receive("c-hist", "bob", "old $it", push = false) }
        val chat = openChat("c-hist", "bob")
        repeat(2) { server.receive("c-hist", "bob", "new $it") }
        // Waits until both pushes have been received and stored.
        await { received.size == 2 && MessageHelper.pullMessages("c-hist", 0, 0).size == 2 }

        val newest = list<LMMessageBean> { chat.getMessagesFromOldest(null, 20, it) }
        // The first page comes from the device, newest first, without any pull request to the
        // server.
        assertEquals(listOf(5, 4), newest.map { it.seq_id })
        assertFalse(server.calls.any { it.first == "/message/pull" })
        // Paging on from seq 4 finds nothing older on the device, yet seq 3 down to 1 are
        // returned.
        val older = list<LMMessageBean> { chat.getMessagesFromOldest(newest.last(), 20, it) }
        assertEquals(listOf(3, 2, 1), older.map { it.seq_id })

        // Resetting unread brings the chat's count to 0 and sends mark_read for this chat.
        assertNull(api { chat.resetUnreadCount(it) })
        assertEquals(0, LMClient.chatDetail("c-hist").unread_count)
        assertEquals("c-hist", server.calls.last { it.first == "/message/mark_read" }.second.get("chat_id").asString)
    }

    @Test
    fun newerMessagesComeFromTheDeviceOnlyWhenItsSequenceHasNoGap() {
        openChat("c-gap", "bob")
        server.receive("c-gap", "bob", "one")
        server.receive("c-gap", "bob", "two")
        await { MessageHelper.pullMessages("c-gap", 0, 0).size == 2 }
        val chat = LMClient.chatDetail("c-gap")
        // Seq 1 and 2 are stored with no gap between them, so they are returned in ascending order
        // without asking /message/latest.
        assertEquals(listOf(1, 2), list<LMMessageBean> { chat.getMessagesFromNewest(null, 20, it) }.map { it.seq_id })
        assertFalse(server.calls.any { it.first == "/message/latest" })

        // Seq 3 stays on the server, so once 4 is pushed the device holds 1, 2 and 4.
        server.receive("c-gap", "bob", "three", push = false)
        server.receive("c-gap", "bob", "four")
        await { MessageHelper.pullMessages("c-gap", 0, 0).size == 3 }
        // The gap at 3 leads the client to ask /message/latest, and the full run from 1 to 4 is
        // returned.
        assertEquals(listOf(1, 2, 3, 4), list<LMMessageBean> { chat.getMessagesFromNewest(null, 20, it) }.map { it.seq_id })
        assertTrue(server.calls.any { it.first == "/message/latest" })
    }

    @Test
    fun chatsAreListedPinnedMutedDeletedAndBlackListed() {
        openChat("c-l1", "bob")
        server.addChat("c-l2", "alice", "carol")
        val ids = list<LMChatBean> { LMClient.chatList(it) }.map { it.chat_id }
        assertTrue(ids.containsAll(listOf("c-l1", "c-l2")))

        result<LMChatExecuteBean> { LMClient.chatPin("c-l2", 1, it) }
        // The pinned chat is listed first.
        assertEquals("c-l2", LMClient.chatList().first().chat_id)
        result<LMChatExecuteBean> { LMClient.chatMute("c-l1", 1, it) }
        assertTrue(LMClient.chatDetail("c-l1").isMute)
        result<LMChatExecuteBean> { LMClient.chatDelete("c-l1", it) }
        assertFalse(LMClient.chatList().any { it.chat_id == "c-l1" })

        // Blocking carol by uid hides her chat from the list and puts her on the blacklist.
        // Unblocking her brings the chat back.
        result<LMChatBean> { LMClient.chatBlackUid("carol", it) }
        assertFalse(LMClient.chatList().any { it.chat_id == "c-l2" })
        assertTrue(list<LMBlackUserBean> { LMClient.chatBlackList(it) }.any { it.uid == "carol" })
        result<LMChatBean> { LMClient.chatRemoveBlackUid("carol", it) }
        assertTrue(LMClient.chatList().any { it.chat_id == "c-l2" })
    }

    @Test
    fun aPictureIsUploadedThenSentWithItsUrlAndAReceivedFileDownloads() {
        val chat = openChat("c-pic", "bob")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        // A real 4×3 PNG, so the upload has bytes to compare against.
        photo.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        LMClient.messageSend(chat.createImageMessage(photo))
        await { sent.isNotEmpty() }
        val src = sent[0].content.image.src
        // The server holds exactly the file's bytes under the source name, and the url is the
        // server's address for that name.
        assertArrayEquals(photo.readBytes(), server.objects[src.name])
        assertEquals(server.url("/" + src.name), src.url)

        server.objects["im-files/files/report.txt"] = "quarterly figures".toByteArray()
        // A type-4 message whose content holds a file entry that points at the stored object.
        server.receive("c-pic", "bob", 4, JsonObject().apply {
            add("file", JsonObject().apply {
                addProperty("name", "im-files/files/report.txt"); addProperty("realname", "report.txt")
                addProperty("url", server.url("/im-files/files/report.txt"))
            })
        })
        await { received.isNotEmpty() }
        val downloaded = result<LMMessageBean> { LMClient.messageDownloadFile(received[0], it) }
        // The downloaded path holds the server's bytes.
        assertEquals("quarterly figures", File(downloaded.filePath).readText())
    }

    @Test
    fun aFailedDownloadIsStoredAsReceivedAgain() {
        openChat("c-gone", "bob")
        // gone.txt is never put into server.objects, so its download fails.
        server.receive("c-gone", "bob", 4, JsonObject().apply {
            add("file", JsonObject().apply {
                addProperty("name", "im-files/files/gone.txt"); addProperty("realname", "gone.txt")
                addProperty("url", server.url("/im-files/files/gone.txt"))
            })
        })
        await { received.isNotEmpty() }
        // The store runs where the failure is handled, so the stored copy is the one it leaves.
        val out = try {
            outcome<LMMessageBean> {
                LMClient.messageDownloadFile(received[0], it)
                RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
            }
        } finally {
            // Reset whatever happens, so later tests get the default io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        // The failure carries -1, and the stored row is expected back at status 4.
        assertEquals(-1, out.code)
        assertEquals(4, MessageHelper.findMessageById("c-gone", received[0].msg_id)!!.message_status)
    }

    @Test
    fun aReceivedFileAlreadyOnTheDeviceIsFoundByItsHash() {
        openChat("c-same", "bob")
        server.objects["im-files/files/notes.txt"] = "meeting notes".toByteArray()
        repeat(2) {
            server.receive("c-same", "bob", 4, JsonObject().apply {
                add("file", JsonObject().apply {
                    // Both messages carry the same hash.
                    addProperty("name", "im-files/files/notes.txt"); addProperty("realname", "notes.txt"); addProperty("hash", "notes-md5")
                    addProperty("url", server.url("/im-files/files/notes.txt"))
                })
            })
        }
        await { received.size == 2 }
        result<LMMessageBean> { LMClient.messageDownloadFile(received[0], it) }
        val again = result<LMMessageBean> { LMClient.messageDownloadFile(received[1], it) }
        // The second download, for the same hash, yields a file with the same text.
        assertEquals("meeting notes", File(again.filePath).readText())
    }

    @Test
    fun stickerSetsFavouritesFriendsAndFriendRequestsLoad() {
        login()
        server.addStickerSet("cats", "cat1", "cat2")
        result<LMStickerSetBean> { LMClient.stickerSetAdd("cats", it) }
        val sets = result<StickerSetListModel> { LMClient.staickerSetFavList(it) }
        assertEquals(listOf("cats"), sets.list.map { it.set_name })
        // The favourite list appears later than the set is added, so the test waits for it before
        // adding to it.
        await { LMClient.staickerFavList() != null }
        result<LMStickerBean> { LMClient.stickerFavAdd("cat2", it) }
        assertEquals("cat2", LMClient.staickerFavList().list[0].sticker_id)

        server.addUser("dave", "pw-d", "Dave")
        server.addUser("erin", "pw-e", "Erin")
        // Per the next two assertions, 1 makes dave a friend and 0 leaves erin as a pending
        // request.
        server.friends["alice/dave"] = 1
        server.friends["alice/erin"] = 0
        assertEquals(listOf("dave"), list<LMFriendBean> { LMClient.friendList(it) }.map { it.uid })
        val requests = result<LMFriendRequsetListBean> { LMClient.friendRequsetList(it) }
        assertEquals(listOf("erin"), requests.list.map { it.uid })
        assertNull(api { LMClient.friendApprove("erin", it) })
        // The approval shows up in the friend list later, so the test waits for both names.
        await { LMClient.friendList().map { it.uid }.containsAll(listOf("dave", "erin")) }
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersCode() {
        login()
        val out = outcome<LMUserBean> { LMClient.idLogin("alice", "wrong", it) }
        // The server's code comes back, and the earlier session is kept.
        assertEquals(1001, out.code)
        assertEquals("alice", LMClient.getMyUser().uid)
    }

    @Test
    fun aMessagePushedTwiceIsDeliveredOnce() {
        openChat("c-twice", "bob")
        val message = server.receive("c-twice", "bob", "once")
        await { received.isNotEmpty() }
        // The same message is pushed again. A later, distinct message gives the test something to
        // wait on, and after it the repeat must not appear in received.
        server.repush(message)
        server.receive("c-twice", "bob", "after")
        await { received.size >= 2 }
        assertEquals(listOf("once", "after"), received.map { it.content.text })
    }

    @Test
    fun callsOnAChatTheServerDoesNotKnowFailWithItsCode() {
        login()
        // A chat the server does not know is expected to fail with 3001.
        assertEquals(3001, outcome<LMChatExecuteBean> { LMClient.chatPin("no-such-chat", 1, it) }.code)
    }

    @Test
    fun uploadingAMissingFileFailsAtOnce() {
        login()
        var code: Int? = null
        LMClient.uploadFile(File("/nonexistent/file.bin"), object : com.eldatro.imsdk.callback.LMFileUploadListener {
            override fun onCompleted(url: String) {}
            override fun onStateChanged(id: Int, state: com.amazonaws.mobileconnectors.s3.transferutility.TransferState?) {}
            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
            override fun onError(id: Int, ex: Exception?) { code = id }
        })
        // code is read without waiting, so the error with id -1 must already have arrived within
        // the call itself.
        assertEquals(-1, code)
    }
}
