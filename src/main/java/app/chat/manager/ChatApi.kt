/*
 * Each change takes one path. A REST result, websocket event or local edit goes through store,
 * which merges device-only fields from the cached copy, rebuilds the summary with applyFormat, and
 * writes the chat to the map and the database. notifyChat then hands the chat and the filtered,
 * sorted list to listeners on the main scheduler. The map is filled from the database on first
 * access and emptied by release, and every access to it holds the object's lock. Messages reach
 * the chats through updateChatMessage and onMessageReceived, which apply updateLastMsg before
 * storing.
 */
package app.chat.manager

import app.api.service.FileUploader
import app.chat.convert.applyFormat
import app.chat.convert.updateLastMsg
import app.chat.helper.ChatInfoHelper
import app.chat.helper.MessageHelper
import app.net.client.handleLmApiError
import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.LMBlackUserBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.LMUserOnlineBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.chat.LMChatExecuteBean
import com.eldatro.imsdk.bean.chat.LMFriendExecuteBean
import com.eldatro.imsdk.bean.chat.LMSessionStatusBean
import com.eldatro.imsdk.bean.chat.NotifyChatModel
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMUserUnreadCountBean
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.callback.LMBaseCallback
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.client.LMClient
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.json.JSONObject
import java.io.File

/**
 * The chats of the logged-in account: an in-memory copy of chat_info kept in step with the server
 * (REST calls and websocket events), and the chat listeners told of each change.
 */
object ChatApi : FileUploader() {

    /**
     * Keyed by chat_id and always reached through cache(), so it is filled from the database
     * before first use.
     */
    private val chats = LinkedHashMap<String, LMChatBean>()
    /**
     * Set before the database read. release clears it so the next access reloads.
     */
    private var loaded = false

    fun <T> defaultNetworkScheduler(): FlowableTransformer<T, T> = ioToMainFlowableTransformer()

    @Synchronized
    private fun cache(): MutableMap<String, LMChatBean> {
        // Example: with loaded false, the first getChatList call reads every chat from
        // ChatInfoHelper into the map. Later calls use the map alone.
        if (!loaded) {
            loaded = true
            ChatInfoHelper.listChats().forEach { chats[it.chat_id] = it }
        }
        return chats
    }

    /**
     * Chats in the list, pinned first then newest; deleted and black-listed ones are left out.
     */
    @Synchronized
    fun getChatList(): List<LMChatBean> =
        cache().values.filter { it.session_status == LMChatBean.SESSION_STATUS_NORMAL }.sorted()

    /**
     * An id missing from the map is looked up in the database, and the result is not added to the
     * map.
     */
    @Synchronized
    fun getChat(chatId: String): LMChatBean? = cache()[chatId] ?: ChatInfoHelper.findChat(chatId)

    /**
     * Only single chats match, by the friend's uid; the database is tried when no cached chat
     * matches.
     */
    @Synchronized
    fun getChatOfUid(uid: String): LMChatBean? =
        cache().values.firstOrNull { it.isSingleType && it.friend?.uid == uid } ?: ChatInfoHelper.findChatByUid(uid)

    /**
     * Sums over the filtered list, so black-listed and deleted chats add nothing.
     */
    fun getUnreadCount(): Int = getChatList().sumOf { it.unread_count }

    /**
     * Keeps what only this device knows (draft, last browsed message, mentions) when the server
     * sends the chat again.
     */
    @Synchronized
    private fun store(chat: LMChatBean) {
        // The merge is skipped when the same instance is stored again. Example: a server copy with
        // draft_text null keeps the cached draft "hi", while a copy with "" replaces it.
        cache()[chat.chat_id]?.takeIf { it !== chat }?.let { old ->
            if (chat.draft_text == null) chat.draft_text = old.draft_text
            if (chat.last_browse_msg_id == null) chat.last_browse_msg_id = old.last_browse_msg_id
            if (chat.at_msg_ids == null) chat.at_msg_ids = old.at_msg_ids
            if (chat.last_msg == null) chat.last_msg = old.last_msg
        }
        // The summary is rebuilt after the merge, so format_content reflects the merged draft and
        // last message.
        chat.applyFormat()
        chats[chat.chat_id] = chat
        // Every store also writes the database, including pin, mute and unread changes.
        ChatInfoHelper.saveChat(chat)
    }

    private fun notifyChat(chat: LMChatBean) {
        mainScheduler().scheduleDirect {
            // toList() loops over a copy of the listeners, so one that unregisters during the call
            // does not disturb the loop.
            LMClient.getChatEventListener().toList().forEach { it.onChatInfoUpdata(chat) }
            notifyListChanged()
        }
    }

    private fun notifyListChanged() {
        // The list is built when this runs, so it reflects the cache at that moment.
        val list = getChatList()
        LMClient.getChatEventListener().toList().forEach { it.onChatListChanged(list) }
    }

    /**
     * Only errors reach the callback here, as gotResultFail with the code and message from
     * handleLmApiError. onData must report success itself.
     */
    private fun <T> Flowable<LMApiResult<T>>.call(callback: LMBaseCallback?, onData: (T) -> Unit) {
        compose(ioToMainFlowableTransformer()).subscribe({ onData(it.data) }, {
            it.handleLmApiError { e -> callback?.gotResultFail(e.code, e.message) }
        })
    }

    /**
     * Example: body("chat_id" to "c1", "pin" to 1) sends {"chat_id":"c1","pin":1}. A null value is
     * left out, since org.json's put with null removes the key.
     */
    private fun body(vararg pairs: Pair<String, Any?>) =
        jsonObjectBody(JSONObject().apply { pairs.forEach { put(it.first, it.second) } })

    fun fetchChatList(callback: LMListCallback<LMChatBean>?) {
        apiService.listChats(body()).call(callback) { data ->
            synchronized(this) { data.list.forEach { store(it) } }
            notifyListChanged()
            callback?.gotResultSuccess(getChatList())
        }
    }

    fun fetchChat(chatId: String, callback: LMBeanCallback<LMChatBean>?) {
        apiService.getChatDetail(body("chat_id" to chatId)).call(callback) { chat ->
            store(chat)
            notifyChat(chat)
            callback?.gotResultSuccess(chat)
        }
    }

    fun fetchChatOfUid(uid: String, callback: LMBeanCallback<LMChatBean>?) {
        apiService.getChatDetail(body("uid" to uid)).call(callback) { chat ->
            store(chat)
            notifyChat(chat)
            callback?.gotResultSuccess(chat)
        }
    }

    /**
     * The chat with a friend whose relation changed is fetched again.
     */
    fun fetchChat(friend: LMFriendBean) {
        // A friend without chat_id is looked up by uid instead.
        if (friend.chat_id.isNullOrEmpty()) fetchChatOfUid(friend.uid, null) else fetchChat(friend.chat_id, null)
    }

    fun pinChat(chatId: String, pin: Int, callback: LMBeanCallback<LMChatExecuteBean>?) {
        apiService.pinChat(body("chat_id" to chatId, "pin" to pin)).call(callback) { result ->
            getChat(chatId)?.let { it.pin = pin; store(it); notifyChat(it) }
            callback?.gotResultSuccess(result)
        }
    }

    fun muteChat(chatId: String, mute: Int, callback: LMBeanCallback<LMChatExecuteBean>?) {
        apiService.muteChat(body("chat_id" to chatId, "is_mute" to mute)).call(callback) { result ->
            getChat(chatId)?.let { it.is_mute = mute; store(it); notifyChat(it) }
            callback?.gotResultSuccess(result)
        }
    }

    fun deleteChat(chatId: String, callback: LMBeanCallback<LMChatExecuteBean>?) {
        apiService.deleteChat(chatId).call(callback) { result ->
            deleteSession(chatId)
            callback?.gotResultSuccess(result)
        }
    }

    /**
     * Drops the chat and its messages from this device only.
     */
    fun deleteSession(chatId: String?) {
        if (chatId == null) return
        // Removed under the lock. A chat not in the map is read from the database so its row can
        // still be deleted.
        val chat = synchronized(this) { cache().remove(chatId) } ?: ChatInfoHelper.findChat(chatId)
        if (chat != null) ChatInfoHelper.deleteChat(chat)
        MessageHelper.deleteChatMessages(chatId)
        // Listeners get the new list even when no chat was found.
        mainScheduler().scheduleDirect { notifyListChanged() }
    }

    /**
     * A friend that was black-listed takes its chat out of the list.
     */
    fun removeFriendChat(friend: LMFriendBean) {
        // Looked up by chat_id, then by uid. If no chat is found, the call ends silently.
        val chat = friend.chat_id?.let { getChat(it) } ?: getChatOfUid(friend.uid) ?: return
        chat.friend = friend
        // The chat stays stored, but getChatList hides it.
        chat.session_status = LMChatBean.SESSION_STATUS_BLACK
        store(chat)
        notifyChat(chat)
    }

    fun updateRemark(model: LMFriendExecuteBean) {
        val chat = model.chat_id?.let { getChat(it) } ?: getChatOfUid(model.uid) ?: return
        chat.friend?.user?.notename = model.remark_name
        // The remark goes to the friend and to every member entry with that uid.
        chat.user_list?.filter { it.user?.uid == model.uid }?.forEach { it.user.notename = model.remark_name }
        store(chat)
        notifyChat(chat)
    }

    fun addToBlacklist(chatId: String, uid: String, callback: LMBeanCallback<LMChatBean>?) {
        apiService.blockChat(chatId, uid).call(callback) { chat ->
            chat.session_status = LMChatBean.SESSION_STATUS_BLACK
            store(chat)
            notifyChat(chat)
            callback?.gotResultSuccess(chat)
        }
    }

    fun removeFromBlacklist(chatId: String, uid: String, callback: LMBeanCallback<LMChatBean>?) {
        apiService.removeChatFromBlacklist(chatId, uid).call(callback) { chat ->
            chat.session_status = LMChatBean.SESSION_STATUS_NORMAL
            store(chat)
            notifyChat(chat)
            callback?.gotResultSuccess(chat)
        }
    }

    fun fetchBlackList(callback: LMListCallback<LMBlackUserBean>?) {
        apiService.listBlacklist().call(callback) { callback?.gotResultSuccess(it.list) }
    }

    fun fetchSessionStatus(uid: String, callback: LMBeanCallback<LMSessionStatusBean>?) {
        apiService.isChatBlocked(uid).call(callback) { callback?.gotResultSuccess(it) }
    }

    fun fetchUserUnreadCount(callback: LMBeanCallback<LMUserUnreadCountBean>?) {
        apiService.getUserUnreadCount().call(callback) { callback?.gotResultSuccess(it) }
    }

    fun createGroup(title: String, intro: String, users: List<String>, callback: LMBeanCallback<LMChatBean>?) {
        // uids travel as one comma-joined string: ["a", "b"] becomes "a,b".
        apiService.createGroup(body("title" to title, "intro" to intro, "uids" to users.joinToString(",")))
            .call(callback) { chat ->
                store(chat)
                notifyChat(chat)
                callback?.gotResultSuccess(chat)
            }
    }

    fun updateGroupInfo(chatId: String, title: String?, intro: String?, callback: LMBeanCallback<LMChatBean>?) {
        // A null title or intro is left out of the body, so that field is not sent.
        apiService.updateGroup(body("chat_id" to chatId, "title" to title, "intro" to intro)).call(callback) { chat ->
            store(chat)
            notifyChat(chat)
            callback?.gotResultSuccess(chat)
        }
    }

    fun updateTitle(chatId: String, title: String, callback: LMBeanCallback<LMChatBean>?) =
        updateGroupInfo(chatId, title, null, callback)

    fun updateAvatar(chatId: String, avatar: File, callback: LMBeanCallback<LMChatBean>?) {
        // The key emitted by the upload becomes the avatar field. Upload and update errors both
        // reach the callback.
        observeUpload(avatar).flatMap { key ->
            apiService.updateGroup(body("chat_id" to chatId, "avatar" to key))
        }.call(callback) { chat ->
            store(chat)
            notifyChat(chat)
            callback?.gotResultSuccess(chat)
        }
    }

    fun inviteToGroup(chatId: String, users: List<String>, callback: LMApiCallback?) {
        apiService.inviteToGroup(body("chat_id" to chatId, "uids" to users.joinToString(","))).call(callback) {
            // The chat is fetched again rather than edited locally, so membership comes from the
            // server.
            fetchChat(chatId, null)
            callback?.gotResultSuccess()
        }
    }

    fun kickFromGroup(chatId: String, users: List<String>, callback: LMApiCallback?) {
        apiService.kickFromGroup(body("chat_id" to chatId, "uids" to users.joinToString(","))).call(callback) {
            fetchChat(chatId, null)
            callback?.gotResultSuccess()
        }
    }

    fun quitGroup(chatId: String, recver: String?, callback: LMApiCallback?) {
        apiService.quitGroup(body("chat_id" to chatId, "recver" to recver)).call(callback) {
            // Read before deleteSession removes it, so onGroupQuit still gets the chat.
            val chat = getChat(chatId)
            deleteSession(chatId)
            if (chat != null) LMClient.getChatEventListener().toList().forEach { it.onGroupQuit(chat) }
            callback?.gotResultSuccess()
        }
    }

    fun fetchSameGroups(uid: String, callback: LMListCallback<LMChatBean>?) {
        apiService.listSameGroups(uid).call(callback) { callback?.gotResultSuccess(it.list) }
    }

    /**
     * Unread count back to zero here, then the chat's last message is marked read on the server.
     */
    fun resetUnreadCount(chat: LMChatBean, callback: LMApiCallback?) {
        // The cached instance is changed when present, and the caller's object also gets zero so
        // both agree.
        val stored = getChat(chat.chat_id) ?: chat
        stored.unread_count = 0
        stored.at_msg_ids = null
        chat.unread_count = 0
        store(stored)
        mainScheduler().scheduleDirect {
            LMClient.getChatEventListener().toList().forEach { it.onChatUnreadUpdata(stored) }
        }
        // The local reset does not wait for markChatRead, which receives the callback.
        MessageManager.markChatRead(stored, callback)
    }

    fun saveDraft(chat: LMChatBean, sort: Boolean, notify: Boolean) {
        // An empty draft_text is not null, so store keeps it over the cached draft, and
        // applyFormat then shows the last message again.
        store(chat)
        notifyChat(chat)
    }

    fun cacheMessage(message: LMMessageBean) {
        MessageManager.putCache(message)
        // The message goes to the message cache before the chat summary changes.
        updateChatMessage(message)
    }

    /**
     * The message is stored, and becomes the chat's last message when it is not older than the current one.
     */
    fun updateChatMessage(message: LMMessageBean) {
        // The message is saved even when its chat is not found here.
        MessageHelper.saveMessage(message)
        MessageFactory.fillDisplayInfo(message)
        val chat = message.chat_id?.let { getChat(it) } ?: return
        // The chat is stored and announced only when updateLastMsg took the message.
        if (chat.updateLastMsg(message)) {
            store(chat)
            notifyChat(chat)
        }
    }

    /**
     * A pushed message: the chat takes it as last message and the server's unread count; a chat
     * not known yet is fetched.
     */
    fun onMessageReceived(message: LMMessageBean, chatModel: NotifyChatModel?) {
        // The push model's chat_id takes precedence over the message's own.
        val chatId = chatModel?.chat_id ?: message.chat_id ?: return
        val chat = getChat(chatId)
        if (chat == null) {
            // An unknown chat is fetched instead, and this message is not applied to it here.
            fetchChat(chatId, null)
            return
        }
        // The chat is stored whether or not updateLastMsg took the message, so the unread count
        // and status below are kept.
        chat.updateLastMsg(message)
        if (chatModel != null) chat.unread_count = chatModel.unread_count
        // A deleted chat comes back into the list when a message arrives.
        if (chat.session_status == LMChatBean.SESSION_STATUS_DELETE) chat.session_status = LMChatBean.SESSION_STATUS_NORMAL
        store(chat)
        mainScheduler().scheduleDirect {
            LMClient.getChatEventListener().toList().forEach {
                it.onChatUnreadUpdata(chat)
                it.onChatInfoUpdata(chat)
            }
            notifyListChanged()
        }
    }

    fun updateChatTime(online: LMUserOnlineBean) {
        // Only a cached chat is touched, in memory. Nothing is saved or sent to listeners here.
        val chat = online.chat_id?.let { synchronized(this) { cache()[it] } } ?: return
        chat.user_list?.filter { it.user?.uid == online.uid }?.forEach { it.user.last_seen = online.time }
    }

    /**
     * Pin or mute changed on another device.
     */
    fun handleChatExecute(model: LMChatExecuteBean) {
        val chat = getChat(model.chat_id) ?: return
        chat.pin = model.pin
        chat.is_mute = model.is_mute
        store(chat)
        notifyChat(chat)
    }

    /**
     * The chat's history was cleared up to the given time.
     */
    fun handleChatExecuteResult(model: LMChatExecuteBean) {
        // Messages are deleted even when the chat is not found.
        MessageHelper.deleteMessagesBefore(model.chat_id, model.time)
        val chat = getChat(model.chat_id) ?: return
        // Example: clear time 120 drops a last message sent at 100 but keeps one sent at 130.
        if ((chat.last_msg?.addtime ?: 0) <= model.time) chat.last_msg = null
        store(chat)
        notifyChat(chat)
    }

    fun onSocketConnected() {
        // Each socket connect resyncs the list while a token is stored.
        if (AccountManager.hasToken()) fetchChatList(null)
    }

    @Synchronized
    override fun release() {
        // AccountManager.logout calls this. With loaded false, the next access reloads from the
        // database.
        chats.clear()
        loaded = false
    }

    val userHandler = UserHandler

    /**
     * Keeps the users shown in chats in step with user and online events.
     */
    object UserHandler {
        fun handleUser(info: LMUserBean) {
            // Only chats containing that uid are changed, and each is stored and announced.
            changedChats(info.uid) { it.uid == info.uid }.forEach { chat ->
                chat.user_list?.filter { it.user?.uid == info.uid }?.forEach { it.user = info }
                if (chat.friend?.uid == info.uid) chat.friend.user = info
                store(chat)
                notifyChat(chat)
            }
        }

        fun handleUserOnline(model: LMUserOnlineBean) {
            changedChats(model.uid) { true }.forEach { chat ->
                val users = (chat.user_list?.map { it.user } ?: emptyList()) + listOfNotNull(chat.friend?.user)
                users.filter { it?.uid == model.uid }.forEach {
                    // INVALID_ONLINE leaves is_online as it was, while last_seen is always
                    // updated.
                    if (model.is_online != LMUserOnlineBean.INVALID_ONLINE) it.is_online = model.is_online
                    it.last_seen = model.time
                }
                // Announced without store, so the change stays in the cached objects only.
                notifyChat(chat)
            }
        }

        private fun changedChats(uid: String?, match: (LMUserBean) -> Boolean): List<LMChatBean> =
            synchronized(ChatApi) {
                cache().values.filter { chat ->
                    chat.user_list?.any { it.user?.uid == uid && match(it.user) } == true || chat.friend?.uid == uid
                }
            }
    }
}
