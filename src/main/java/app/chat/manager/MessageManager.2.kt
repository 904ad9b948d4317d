package app.chat.manager

import android.util.Log
import android.util.LruCache
import app.api.service.FileUploader
import app.aws.S3TransferHelper
import app.chat.convert.fromDbMessage
import app.chat.convert.parseMessageList
import app.net.client.handleLmApiError
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.bean.message.LMReceiveMessageBean
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.callback.LMMessageUploadListener
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.database.helper.LMMessageHelper
import com.eldatro.imsdk.util.LMGsonUtil
import com.eldatro.imsdk.util.LMUtils
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

object MessageManager : FileUploader(), LMMessageUploadListener {
    /**
     * LruCache counts every entry as size 1 unless sizeOf is overridden, so this bound is about
     * 3,145,728 messages, not bytes.
     */
    private val messageCache = LruCache<String, LMMessageBean>(3 * 1024 * 1024)

    private val mRequestMap: MutableMap<String, Disposable> by lazy {
        HashMap()
    }
    private val mTransferMap: MutableMap<String, TransferObserver> by lazy {
        HashMap()
    }

    private val mHelper: LMMessageHelper by lazy {
        LMMessageHelper()
    }

    class UploadListener(
        val message: LMMessageBean,
        var listener: LMMessageUploadListener
    ) : TransferListener {

        /**
         * An upload failure goes to the owner's onUploadError. There, handleUploadError removes
         * the request under the message's uuid.
         */
        override fun onError(id: Int, e: Exception) {
            listener.onUploadError(e, message)
            Log.e("LMApiManager", "Error during upload: $id", e)
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            val msg = String.format(
                "onProgressChanged: %d, total: %d, current: %d",
                id, bytesTotal, bytesCurrent
            )
            Log.d("LMApiManager", msg)
        }

        override fun onStateChanged(id: Int, newState: TransferState) {
            Log.d("LMApiManager", "onStateChanged: $id, $newState")
            // Only COMPLETED triggers onCompleted. Other states, such as CANCELED, are only
            // logged.
            if (newState == TransferState.COMPLETED) {
                listener.onCompleted(message)
            }
        }
    }

    /**
     * The status is set and persisted in the map step. The copy returned by fromDbMessage is then
     * handed to MessageStatusNotifier on the main thread, and the chain continues on io.
     */
    fun createFlowable(bean: LMMessageBean, action: Int = 1): Flowable<LMMessageBean> {
        return Flowable.just<LMMessageBean>(bean)
            .map { b ->
                val updated = fromDbMessage(b)
                b.message_status = action
                ChatApi.updateChatMessage(b)
                updated
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(MessageStatusNotifier.instance)
            .observeOn(Schedulers.io())
    }

    fun fetchReply(
        reply_msg_id: String,
        chat_id: String,
        bean: LMMessageBean?,
        callback: LMListCallback<LMMessageBean>?
    ): Disposable? {
        return Observable.just(reply_msg_id)
            .map(LoadHistoryFunction(chat_id, reply_msg_id, bean))
            .compose(ioToMainObservableTransformer())
            .subscribe(
                ListSuccessConsumer(callback),
                ListErrorConsumer2(callback)
            )
    }

    @Throws(IOException::class, JSONException::class)
    fun fetchMessagesFromServer(
        chatId: String,
        pageSize: Int,
        seqBean: LMMessageBean?
    ): List<LMMessageBean> {
        val params = JSONObject()
        params.put("chat_id", chatId)
        params.put("seq_id", seqBean?.seq_id ?: 0)
        params.put("pagesize", pageSize)
        val api = getApiService()
        val body = jsonObjectBody(params)
        val apiResult = api.getMessages(body).execute().body()
        // The !! throws NullPointerException when the response has no body. That error reaches the
        // caller together with the declared IOException and JSONException.
        val result = parseMessageList(apiResult!!.data)
        for (msg in result.list) {
            MessageFactory.fillDisplayInfo(msg)
        }
        // Deleted messages are filtered out here before saving, so they are not written to the
        // database. fetchOlderMessages saves first and then filters.
        removeDeleted(result.list)
        saveBatch(result.list)
        return result.list
    }

    fun loadLocalMessages(
        chatId: String,
        pageSize: Int,
        bean: LMMessageBean?,
        flag: Int
    ): MutableList<LMMessageBean>? {
        val list = mHelper.pullMessagesLogged(
            chatId,
            bean?.seq_id ?: 0,
            bean?.addtime ?: 0L,
            pageSize
        )
        if (list.isNotEmpty()) {
            // A null return means the local page has a seq hole and cannot be shown as a
            // contiguous run; an empty list only means nothing is stored.
            if (hasSeqGap(list, bean?.seq_id ?: 0)) return null
            // The last raw entry is captured before deleted messages are filtered out, so it can
            // still serve as the cursor for the next page.
            val last = list.last()
            removeDeleted(list)
            // If every message on the page was deleted, pages are fetched further until one has a
            // survivor, a page comes back empty, or a gap gives null. A null from deeper down
            // leaves this list empty rather than null.
            if (list.isEmpty()) {
                loadLocalMessages(chatId, pageSize, last, flag)?.let { list.addAll(it) }
            }
            for (msg in list) {
                fromDbMessage(msg)
            }
        }
        return list
    }

    fun loadLocalOlder(
        chatId: String,
        pageSize: Int,
        bean: LMMessageBean?
    ): MutableList<LMMessageBean>? {
        val list = mHelper.pullMessages(
            chatId,
            bean?.seq_id ?: 0,
            bean?.addtime ?: 0L,
            pageSize
        )
        if (list.isNotEmpty()) {
            if (hasSeqGapAfter(list, bean?.seq_id ?: 0)) return null
            // Same cursor and recursion rule as loadLocalMessages, but with the ascending gap
            // check and without fromDbMessage conversion.
            val last = list.last()
            removeDeleted(list)
            if (list.isEmpty()) {
                loadLocalOlder(chatId, pageSize, last)?.let { list.addAll(it) }
            }
        }
        return list
    }

    fun fetchChatMessages(
        chat: LMChatBean,
        selectMessage: LMMessageBean?,
        pageSize: Int,
        callback: LMListCallback<LMMessageBean>?
    ) {
        if (LMClient.checkAppkey(callback)) {
            Flowable.just<String>(chat.chat_id)
                .map(LoadOlderMessagesFunction(selectMessage, chat, pageSize))
                .map(CacheMessagesFunction.instance)
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    ListCallbackConsumer2(callback),
                    LoadListErrorConsumer(chat, pageSize, selectMessage, callback)
                )
        }
    }

    fun fetchChatHistory(
        chat: LMChatBean,
        selectMessage: LMMessageBean?,
        pageSize: Int,
        callback: LMListCallback<LMMessageBean>?
    ) {
        if (LMClient.checkAppkey(callback)) {
            Flowable.just<String>(chat.chat_id)
                .map(LoadMessagesFunction(selectMessage, chat, pageSize))
                .map(CacheUsersFunction.instance)
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    ListResultConsumer(callback),
                    LoadErrorConsumer(chat, pageSize, selectMessage, callback)
                )
        }
    }

    fun markChatRead(chat: LMChatBean, callback: LMApiCallback?) {
        val lastMsg = getLastMessage(chat.chat_id)
        if (lastMsg != null) {
            markRead(lastMsg, callback)
        }
    }

    fun syncMessage(msg: LMMessageBean) {
        Flowable.just<LMMessageBean>(msg)
            .map(SaveMessageFunction(msg))
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                DeleteMessageLogConsumer.instance,
                IgnoreErrorConsumer2.instance
            )
    }

    @Throws(JSONException::class)
    fun revokeMessage(
        msg: LMMessageBean,
        deleteFlag: Int,
        callback: LMBeanCallback<LMMessageExecuteBean>?
    ) {
        if (msg.checkMsgId()) {
            val params = JSONObject()
            params.put("msg_ids", msg.msg_id)
            params.put("for_all", deleteFlag)
            getApiService().revoke(jsonObjectBody(params))
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    DeleteResultConsumer(callback),
                    DeleteErrorConsumer(callback)
                )
        } else {
            val resultBean = LMMessageExecuteBean()
            resultBean.chat_id = msg.chat_id
            resultBean.msg_id = msg.msg_id
            callback?.gotResultSuccess(resultBean)
            removeMessage(msg, true)
        }
    }

    @Throws(JSONException::class)
    fun recallMessages(
        messages: List<LMMessageBean>,
        deleteFlag: Int,
        callback: LMBeanCallback<List<String>>?
    ) {
        // Only messages with a server id go into the request. Local-only ones are cancelled
        // without deleting their local copy, yet their ids are still reported in msgIds.
        val ids = StringBuilder()
        val msgIds = ArrayList<String>()
        for ((idx, msg) in messages.withIndex()) {
            if (msg.checkMsgId()) {
                ids.append(msg.msg_id)
                // A separator follows every id except the one at the last index of the whole
                // input.
                if (idx != messages.size - 1) ids.append(",")
            } else {
                removeMessage(msg, false)
            }
            msgIds.add(msg.msg_id)
        }
        if (ids.isNotEmpty()) {
            val params = JSONObject()
            params.put("msg_ids", ids.toString())
            params.put("for_all", deleteFlag)
            getApiService().revoke(jsonObjectBody(params))
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    DeleteSuccessConsumer(callback, msgIds),
                    DeleteFailConsumer(callback)
                )
        } else {
            // No message had a server id, so there is no request to send. All messages are marked
            // with status -1 and success is reported at once.
            for (m in messages) {
                m.status = -1
            }
            if (callback != null) {
                callback.gotResultSuccess(msgIds)
            }
        }
    }

    fun markRead(lastMessage: LMMessageBean?, callback: LMApiCallback? = null) {
        if (lastMessage != null) {
            val params = JSONObject()
            params.put("chat_id", lastMessage.chat_id)
            params.put("msg_id", lastMessage.msg_id)
            params.put("msg_time", lastMessage.addtime)
            val apiService = getApiService()
            val body = jsonObjectBody(params)
            apiService.readMessage(body)
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    ReadResultConsumer(lastMessage, callback),
                    ReadErrorConsumer(lastMessage, callback)
                )
        }
    }

    fun sendMessage(bean: LMMessageBean, callback: LMBeanCallback<LMMessageBean>?) {
        val disposable = Flowable.just<LMMessageBean>(bean)
            .flatMap(FileTypeCheckFunction(bean))
            .flatMap(EnsureFileFunction.INSTANCE)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                SaveMessageConsumer(callback),
                SendFailConsumer(bean, callback)
            )
        // Unlike the upload paths, this request is keyed by msg_id. cancelPending looks it up by
        // msg_id, and removeMessage looks it up by uuid.
        mRequestMap[bean.msg_id] = disposable
    }

    fun bindUpload(bean: LMMessageBean, source: Flowable<LMApiResult<LMMessageBean>>) {
        val disposable = source
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                SendSuccessConsumer(bean),
                SendErrorConsumer(bean)
            )
        // Without a uuid the disposable is not recorded, so removeMessage cannot cancel this send.
        if (bean.uuid != null) {
            mRequestMap[bean.uuid] = disposable
        }
    }

    fun removeMessage(bean: LMMessageBean, local: Boolean) {
        // Disposing stops any pending result callback. A live S3 transfer, if there is one, has to
        // be cancelled separately through TransferUtility.
        val disposable = mRequestMap[bean.uuid]
        disposable?.dispose()
        mRequestMap.remove(bean.uuid)
        val observer = mTransferMap[bean.uuid]
        if (observer != null) {
            val transferUtility =
                S3TransferHelper.getTransferUtility(LMUtils.getContext(), getAwsToken())
            transferUtility.cancel(observer.id)
        }
        // With local false, only in-flight work is cancelled and the stored message stays.
        if (local) {
            deleteMessage(bean)
        }
    }

    /**
     * The order is: the read flag is written to the database, listeners are told, and then the
     * refreshed message is persisted.
     */
    fun handleReadReceipt(bean: LMMessageExecuteBean?) {
        if (bean != null) {
            mHelper.markMessageRead(bean)
            val msg = mHelper.findMessageById(bean.chat_id, bean.msg_id)
            if (msg != null) {
                msg.been_readed = 1
                val listener = LMClient.getMessageEventListener()
                listener?.forEach { l ->
                    l.onMessageStatusChange(msg)
                }
                persistMessage(msg)
            }
        }
    }

    fun handleReceived(incoming: LMReceiveMessageBean?) {
        if (incoming != null) {
            val msg = incoming.message
            val status = compareVersion(msg)
            // -1 means this copy is a repeat or is older than the cached one, so it is dropped
            // without being mapped or delivered.
            if (status != -1) {
                Flowable.just(incoming)
                    .map(ReceiveMessageMapper.INSTANCE)
                    .compose(ioToMainFlowableTransformer())
                    .subscribe(ReceiveConsumer.INSTANCE, ReceiveErrorLogger.INSTANCE)
            }
        }
    }

    fun handleDelete(bean: LMMessageExecuteBean?) {
        if (bean != null) {
            val listener = LMClient.getMessageEventListener()
            // Listeners are told even when the message is not stored locally; the status -1 is
            // persisted only for a local copy.
            listener?.forEach {
                it.onMessageDeleted(bean)
            }
            val msg = mHelper.findMessageById(bean.chat_id, bean.msg_id)
            if (msg != null) {
                msg.status = -1
                persistMessage(msg)
            }
        }
    }

    fun fetchMessage(msgId: String, callback: LMListCallback<LMMessageBean>?) {
        Flowable.just(msgId)
            .map(MessageHistoryLoader(msgId))
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                ListCallbackConsumer(callback),
                ListErrorConsumer(callback)
            )
    }

    fun handleUploadError(throwable: Throwable, message: LMMessageBean) {
        handleLmApiError(throwable, UploadErrorHandler(message))
        mRequestMap.remove(message.uuid)
    }

    // True when the page's seq ids are not contiguous (descending) starting at ignoreSeq
    fun hasSeqGap(list: List<LMMessageBean>, ignoreSeq: Int): Boolean {
        // 0 marks "no previous entry yet", so a message whose seq_id is 0 leaves the next message
        // still being treated as the first.
        var prevSeq = 0
        for (msg in list) {
            if (prevSeq == 0) {
                prevSeq = msg.seq_id
                if (ignoreSeq == 0 || ignoreSeq == prevSeq) continue
                if (ignoreSeq - prevSeq != 1) return true
            } else {
                if (prevSeq == msg.seq_id) continue
                if (prevSeq - msg.seq_id != 1) return true
            }
            prevSeq = msg.seq_id
        }
        return false
    }

    // Same as hasSeqGap, but the first seq id is expected right after ignoreSeq
    fun hasSeqGapAfter(list: MutableList<LMMessageBean>, ignoreSeq: Int): Boolean {
        var prevSeq = 0
        for (msg in list) {
            if (prevSeq == 0) {
                prevSeq = msg.seq_id
                if (ignoreSeq == 0 || ignoreSeq == prevSeq) continue
                if (prevSeq - ignoreSeq != 1) return true
            } else {
                if (prevSeq == msg.seq_id) continue
                if (prevSeq - msg.seq_id != 1) return true
            }
            prevSeq = msg.seq_id
        }
        return false
    }

    fun removeDeleted(list: MutableList<LMMessageBean>) {
        val it = list.iterator()
        while (it.hasNext()) {
            if (it.next().isDeleted) {
                it.remove()
            }
        }
    }

    fun getLastMessage(chatId: String): LMMessageBean? {
        return mHelper.findLastMessage(chatId)
    }

    @Throws(IOException::class, JSONException::class)
    fun fetchOlderMessages(
        chatId: String,
        pageSize: Int,
        seqBean: LMMessageBean?
    ): List<LMMessageBean> {
        val params = JSONObject()
        params.put("chat_id", chatId)
        params.put("seq_id", seqBean?.seq_id ?: 0)
        params.put("pagesize", pageSize)
        val api = getApiService()
        val body = jsonObjectBody(params)
        val apiResult = api.getOlderMessages(body).execute().body()
        val result = parseMessageList(apiResult!!.data)
        // Unlike fetchMessagesFromServer, this saves before removing deleted messages and does not
        // call fillDisplayInfo.
        saveBatch(result.list)
        removeDeleted(result.list)
        return result.list
    }

    fun persistMessage(bean: LMMessageBean) {
        Flowable.just(bean)
            .map(MessageRefreshFunction(bean))
            .compose(ioToMainFlowableTransformer())
            .subscribe(DeleteMessageLogger.instance, SilentErrorConsumer.instance)
    }

    fun saveBatch(list: List<LMMessageBean>) {
        Flowable.just<List<LMMessageBean>>(list)
            .map(SaveMessagesFunction.instance)
            .compose(ioToMainFlowableTransformer())
            .subscribe(SaveMessagesLogConsumer.instance, IgnoreErrorConsumer.instance)
    }

    fun getCachedMessage(msgId: String): LMMessageBean? {
        var cached = getFromCache(msgId)
        if (cached == null) {
            // On a cache miss the database is used, and that result is not put back into the
            // cache.
            cached = mHelper.findMessageByMsgId(msgId)
        }
        if (cached != null) {
            // from_user is refreshed on every lookup, whether the message came from the cache or
            // from the database.
            cached.from_user = UserManager.getUser(cached.from_uid)
        }
        return cached
    }

    fun getFromCache(key: String): LMMessageBean? {
        return messageCache[key]
    }

    fun putCache(item: LMMessageBean) {
        messageCache.put(item.msg_id, item)
    }

    fun sendOrUpload(bean: LMMessageBean) {
        // Status 1 is persisted before any network work, so the UI already shows the message as in
        // progress.
        bean.message_status = 1
        ChatApi.updateChatMessage(bean)
        // Types 2, 3, 4 and 6 carry a file. When it is not yet uploaded, the upload's completion
        // goes on to the thumb or metadata call in onCompleted instead of a direct send.
        if (bean.msg_type == 2 || bean.msg_type == 3 || bean.msg_type == 4 || bean.msg_type == 6) {
            if (!bean.isUploaded) {
                uploadMessage(bean)
                return
            }
        }
        dispatchSend(bean)
    }

    // Caches the incoming message; returns -1 when it is not newer than the cached copy
    fun compareVersion(incoming: LMMessageBean): Int {
        val key = incoming.msg_id
        val cached = getFromCache(key)
        if (cached == null) {
            putCache(incoming)
            return 0
        } else if (!cached.isEdit && incoming.isEdit) {
            putCache(incoming)
            return 1
        } else if (cached.version < incoming.version) {
            putCache(incoming)
            return 1
        }
        return -1
    }

    /**
     * Runs syncMessageStatus at startup.
     */
    fun initialize() {
        clearDatabase()
    }

    fun release2() {
    }

    fun clearDatabase() {
        mHelper.syncMessageStatus()
    }

    override fun onCompleted(message: LMMessageBean) {
        var json = ""
        // Only types 2, 3, 4 and 6 fill json. Any other type posts an empty body.
        when (message.msg_type) {
            2 -> {
                json = LMGsonUtil.GsonString(message.content.image.src)
            }

            3 -> {
                json = LMGsonUtil.GsonString(message.content.voice)
            }

            4 -> {
                json = LMGsonUtil.GsonString(message.content.file)
            }

            6 -> {
                // For video, the clip is sent once it is uploaded; until then the thumbnail is
                // sent.
                json = if (message.content.video.clip.isUpload) {
                    LMGsonUtil.GsonString(message.content.video.clip)
                } else {
                    LMGsonUtil.GsonString(message.content.video.thumb)
                }
            }
        }

        val api = getApiService()
        val body = jsonBody(json)
        val disposable = api.uploadThumb(body)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                UploadThumbConsumer(message),
                SendErrorConsumer2(message)
            )
        // Stored under uuid so that removeMessage and handleUploadError can find it and drop it.
        mRequestMap[message.uuid] = disposable
    }

    override fun onUploadError(e: Exception, message: LMMessageBean) {
        val error = e.fillInStackTrace()
        handleUploadError(error, message)
    }

    fun uploadMessage(bean: LMMessageBean) {
        val disposable = createFlowable(bean)
            .flatMap(GetTransferUtilityFunction.INSTANCE)
            .flatMap(UploadFileFunction(bean))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NoOpConsumer.instance,
                PostFileErrorConsumer.instance
            )
        mRequestMap.put(bean.uuid, disposable)
    }

    @Throws(JSONException::class)
    fun deleteMessages(messages: List<LMMessageBean>) {
        val sb = StringBuffer()
        var chat = ""
        // Each entry has the form "msgId_version," and a trailing comma is included. Example:
        // "a_2,b_1,".
        for ((idx, msg) in messages.withIndex()) {
            if (msg.checkMsgId()) {
                // chat ends up holding the chat of the last message with a server id, so the
                // request assumes every message comes from a single chat.
                chat = msg.chat_id
                sb.append(msg.msg_id)
                val version = msg.version
                sb.append("_")
                sb.append(version)
                sb.append(",")
            }
        }
        if (sb.isNotEmpty()) {
            val params = JSONObject()
            params.put("ids", sb)
            params.put("chat_id", chat)
            getApiService().deleteMessages(jsonObjectBody(params))
                .map(MessageListMapper.instance)
                .compose(ioToMainFlowableTransformer())
                .subscribe(MessagesStatusConsumer.instance, ErrorIgnoringConsumer.instance)
        }
    }

    fun deleteMessage(bean: LMMessageBean) {
        Flowable.just<LMMessageBean>(bean)
            .map(MessageSaveFunction(bean))
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                DeleteCompleteLogger.instance,
                QuietErrorConsumer.instance
            )
    }

    fun cancelPending(bean: LMMessageBean) {
        val disposable = mRequestMap[bean.msg_id]
        disposable?.dispose()
    }

    private fun dispatchSend(bean: LMMessageBean) {
        val disposable = createFlowable(bean)
            .flatMap(MessageSendFunction(bean))
        bindUpload(bean, disposable)
    }

    @Throws(JSONException::class)
    fun toJson(bean: LMMessageBean): JSONObject {
        val json = JSONObject()
        // msg_id is sent only for messages that already have a server id; new messages are matched
        // by uuid instead.
        if (bean.checkMsgId()) {
            json.put("msg_id", bean.msg_id)
        }
        val chatId = bean.chat_id
        json.put("chat_id", chatId)
        val type = bean.msg_type
        json.put("msg_type", type)
        json.put("content", MessageFactory.toContentJson(bean))
        val uuid = bean.uuid
        json.put("uuid", uuid)
        if (bean.hasReply()) {
            json.put("reply", bean.reply.msg_id)
        }
        if (bean.hasForward()) {
            json.put("forward", bean.forward.msg_id)
        }
        // For type 8, the forwarded id list replaces any single forward id set above.
        if (bean.isType(8)) {
            json.put("forward", bean.content.msg_list.forword_ids)
        }
        return json
    }
}
