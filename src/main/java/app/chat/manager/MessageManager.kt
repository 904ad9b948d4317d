/*
 * Drives the life of chat messages: sending them to the API, uploading attachments to S3 first,
 * loading pages from the server and the local database, recalling and deleting, and handling read
 * receipts and incoming messages. Work runs in RxJava chains, and most results reach the app
 * through LMClient's message event listeners and the callbacks passed in. Running chains are kept
 * in disposableMap so a send can be cancelled later, and S3 transfers are looked up in
 * transferObserverMap. A send starts in sendOrUpload, which sets status 1 and then either uploads
 * the attachment (uploadMessage, then onCompleted) or posts at once (dispatchSend). Success
 * replaces the local row with the server copy, and failure sets status 3 and saves it.
 * messageCache holds received messages by msg_id so that handleReceived can drop copies that are
 * not newer.
 */
package app.chat.manager

import android.util.Log
import android.util.LruCache
import app.api.service.FileUploader
import app.aws.S3TransferHelper
import app.chat.convert.fromDbMessage
import app.chat.convert.parseMessageList
import app.chat.helper.MessageHelper
import app.net.client.handleLmApiError
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.LMAwsTokenBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.bean.message.LMMessageListBean
import com.eldatro.imsdk.bean.message.LMReceiveMessageBean
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.callback.LMMessageUploadListener
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.http.LMApiException
import com.eldatro.imsdk.util.LMGsonUtil
import com.eldatro.imsdk.util.LMLogUtils
import com.eldatro.imsdk.util.LMUtils
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * As an LMMessageUploadListener this object takes upload completions and errors in onCompleted and
 * onUploadError, which continue the send that uploadMessage began.
 */
@Suppress("DEPRECATION")
object MessageManager : FileUploader(), LMMessageUploadListener {
    
    /**
     * The page size for MessageHistoryLoader. Each request's offset is the number of messages
     * collected so far, so pages follow one another: 0, then 100, then 200.
     */
    private const val HISTORY_PAGE_SIZE = 100
    
    /**
     * Keys are message uuids in most paths. sendMessage(bean, callback) and cancelPending key by
     * msg_id instead, so those two only see each other's entries.
     */
    private val disposableMap by lazy(DisposableMapFactory)

    /**
     * Read by cancelMessageSend and removeMessage to find the S3 transfer that belongs to a
     * message uuid.
     */
    val transferObserverMap by lazy(TransferObserverMapFactory)
    
    /**
     * Every database read and write in this object goes through this helper.
     */
    val messageHelper by lazy(MessageHelperProvider)

    /**
     * A function object handed to lazy. Calling it returns the MessageHelper singleton itself.
     */
    object MessageHelperProvider : () -> MessageHelper {
        override fun invoke(): MessageHelper = MessageHelper

    }

    object TransferObserverMapFactory : () -> MutableMap<String, TransferObserver> {
        override fun invoke(): MutableMap<String, TransferObserver> = mutableMapOf()

    }

    object DisposableMapFactory : () -> MutableMap<String, Disposable> {
        override fun invoke(): MutableMap<String, Disposable> = mutableMapOf()

    }

    /**
     * Synchronized on this object. It disposes the pending chain first so no success or error
     * consumer runs later. It cancels the S3 transfer only if one is recorded and not yet
     * COMPLETED, and the cancel is skipped when transferUtility is null. The observer entry is
     * removed in every case.
     */
    @Synchronized
    fun cancelMessageSend(uuid: String) {
        disposableMap.remove(uuid)?.dispose()
        if (transferObserverMap[uuid] != null) {
            if (transferObserverMap[uuid]?.state != TransferState.COMPLETED) {
                S3TransferHelper.transferUtility?.cancel(transferObserverMap[uuid]!!.id)
            }
        }
        transferObserverMap.remove(uuid)
    }
    
    /**
     * Posts the bean directly with no upload step. The result goes to the main thread, where the
     * same success and error consumers as bindUpload run.
     */
    fun sendMessage(bean: LMMessageBean): Disposable {
        val disposable = Flowable.just(bean)
            .compose(ioToIoFlowableTransformer())
            .flatMap(MessageSendFunction(bean))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SendSuccessConsumer(bean),
                SendErrorConsumer(bean)
            )
        
        // Stored under uuid so that cancelMessageSend and removeMessage can dispose the chain
        // while the request is still in flight.
        disposableMap[bean.uuid] = disposable
        return disposable
    }

    /**
     * Success consumer for deleteMessage. The value it logs is always Unit.
     */
    object DeleteMessageLogger : Consumer<Unit> {
        override fun accept(unit: Unit) {
            LMLogUtils.d("LMChatManager", "deleteMessage = $unit")
        }

    }

    object DeleteCompleteLogger : Consumer<Unit> {
        override fun accept(unit: Unit) {
            LMLogUtils.d("LMChatManager", "deleteMessage = $unit")
        }

    }

    /**
     * Passed to handleLmApiError, so it runs only with the API exception that came out of a failed
     * send or upload. It marks the bean as failed with the server's error code, tells every
     * listener, then saves the bean both through persistMessage and through syncMessage.
     */
    class SendFailureHandler(private val bean: LMMessageBean) : (LMApiException) -> Unit {
        override fun invoke(it: LMApiException) {
            handleSendFailure(it)
        }

        private fun handleSendFailure(it: LMApiException) {
            bean.message_status = 3
            bean.error_code = it.code
            LMClient.getMessageEventListener()?.forEach { listener ->
                listener.onMessageSendFail(bean, it.code, it.message)
            }
            persistMessage(bean)
            syncMessage(bean)
        }
    }

    /**
     * The emitted item is ignored. The JSON is always built from the bean given to the
     * constructor. In dispatchSend the emitted item is createFlowable's converted copy, so the
     * request is built from the original bean that holds the upload results.
     */
    class MessageSendFunction(private val bean: LMMessageBean) : Function<LMMessageBean, Flowable<LMApiResult<LMMessageBean>>> {
        override fun apply(it: LMMessageBean): Flowable<LMApiResult<LMMessageBean>> = sendMessage(it)

        private fun sendMessage(it: LMMessageBean): Flowable<LMApiResult<LMMessageBean>> {
            return apiService.postMessage(jsonObjectBody(toJson(bean)))
        }
    }

    /**
     * Errors are dropped. Used where a failed status or version check needs no feedback.
     */
    object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }

    }

    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }

    }

    /**
     * Runs on the main thread after the server accepts a message. The server's copy becomes the
     * message everywhere, and the local bean is discarded.
     */
    class SendSuccessConsumer(private val bean: LMMessageBean) : Consumer<LMApiResult<LMMessageBean>> {
        override fun accept(t: LMApiResult<LMMessageBean>) {
            handleSendSuccess(t)
        }

        private fun handleSendSuccess(result: LMApiResult<LMMessageBean>) {
            // result.data is the stored message as the server returns it, with server-assigned
            // fields such as msg_id.
            val sendedBean = result.data
            MessageFactory.fillDisplayInfo(sendedBean)
            sendedBean.message_status = 2
            
            // the server copy has no local file paths; carry them over from the sent bean
            when (bean.msg_type) {
                2 -> {
                    sendedBean.content.image.src.file_path = bean.content.image.src.file_path
                    sendedBean.content.image.thumb.file_path = bean.content.image.thumb.file_path
                }
                6 -> {
                    sendedBean.content.video.thumb.file_path = bean.content.video.thumb.file_path
                    sendedBean.content.video.clip.file_path = bean.content.video.clip.file_path
                }
                // Along with the path, the local waveform_data is kept, so the voice view does not
                // need to rebuild it.
                3 -> {
                    sendedBean.content.voice.file_path = bean.content.voice.file_path
                    sendedBean.content.voice.waveform_data = bean.content.voice.waveform_data
                }
                4 -> {
                    sendedBean.content.file.file_path = bean.content.file.file_path
                }
            }
            
            sendedBean.message_status = 2
            
            // Listeners get the server copy, not the bean that was sent.
            LMClient.getMessageEventListener()?.forEach { listener ->
                listener.onMessageSendSuccess(sendedBean)
            }
            
            // The row for the local bean is deleted and the server copy is saved in its place, so
            // one copy of the message remains. Each step runs in its own background chain.
            deleteMessage(bean)
            syncMessage(sendedBean)
            ChatApi.cacheMessage(sendedBean)
            bean.sendCallback?.gotResultSuccess(sendedBean)
            // Removed without dispose, because this chain is already delivering its only result.
            disposableMap.remove(bean.uuid)
        }
    }

    /**
     * A send error first goes to the caller's callback when it is an API error. handleUploadError
     * then marks the bean failed and drops its chain entry.
     */
    class SendErrorConsumer(private val bean: LMMessageBean) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleSendError(t)
        }

        private fun handleSendError(e: Throwable) {
            e.handleLmApiError {
                bean.sendCallback?.gotResultFail(bean, it.code, it.message)
            }
            handleUploadError(e, bean)
        }
    }

    /**
     * Saves or updates the row through messageHelper. Failed sends, read receipts and remote
     * deletions call it.
     */
    fun persistMessage(bean: LMMessageBean) {
        if (bean.isType(9) && bean.isFail) {
            messageHelper.saveOrUpdateMessage(bean)
        } else {
            messageHelper.saveOrUpdateMessage(bean)
        }
    }

    object SilentErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }

    }
    
    /**
     * Gets the version-check result from deleteMessages. An empty list does nothing. Otherwise
     * listeners see the changed messages, and then they are saved.
     */
    object MessageCacheConsumer : Consumer<List<LMMessageBean>> {
        override fun accept(t: List<LMMessageBean>) {
            if (t.isNotEmpty()) {
                LMClient.getMessageEventListener()?.forEach { listener ->
                    listener.onMessagesStatusChange(t)
                }
                saveBatch(t)
            }
        }

    }

    /**
     * Loads the whole remote history for the id it was built with, in blocking calls on the
     * chain's thread. The loop stops when have_next is false or a page comes back empty. The
     * empty-page check stops the loop even if the server keeps saying there is more. An empty body
     * makes the !! throw, and the chain then ends in its error consumer.
     */
    class MessageHistoryLoader(private val chatId: String) : Function<String, List<LMMessageBean>> {
        override fun apply(it: String): List<LMMessageBean> = loadMessageHistory(it)

        private fun loadMessageHistory(it: String): List<LMMessageBean> {
            val history: MutableList<LMMessageBean> = ArrayList()
            var hasMore = true
            // page through the remote history until the server reports no further page
            while (hasMore) {
                val response = apiService.listMessageHistory(chatId, history.size, HISTORY_PAGE_SIZE).execute().body()!!
                val messages = response.data.list
                history.addAll(messages)
                hasMore = response.data.have_next && !response.data.list.isEmpty()
            }
            // Sorted by LMMessageBean's own compareTo, after all pages are collected.
            history.sort()
            UserInfoCache.cacheUsersFromMessages(history)
            history.forEach { bean ->
                MessageFactory.fillDisplayInfo(bean)
                bean.send = false
            }
            return history
        }
    }

    /**
     * Fills display info on the messages in place and returns the API's own list object.
     */
    object MessageListMapper : Function<LMApiResult<LMMessageListBean>, List<LMMessageBean>> {
        override fun apply(it: LMApiResult<LMMessageListBean>): List<LMMessageBean> = mapMessageList(it)

        private fun mapMessageList(it: LMApiResult<LMMessageListBean>): List<LMMessageBean> {
            val list = it.data.list
            list.forEach(MessageFactory::fillDisplayInfo)
            return list
        }
    }

    /**
     * Deletes the row in the background. Errors are ignored, so a failed delete leaves the row in
     * place without any notice.
     */
    internal fun deleteMessage(bean: LMMessageBean) {
        Flowable.just(bean)
            .compose(ioToIoFlowableTransformer())
            .map(DeleteMessageMapper(bean))
            .subscribe(DeleteMessageLogger, DeleteMessageErrorIgnorer)
    }

    class DeleteMessageMapper(private val bean: LMMessageBean) : Function<LMMessageBean, Unit> {
        override fun apply(it: LMMessageBean) {
            messageHelper.deleteMessage(bean)
        }
    }

    object DeleteMessageErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }

    }
    
    /**
     * Sets the status and saves in the background, then tells listeners on the main thread. Errors
     * are dropped, and then no listener is told.
     */
    fun updateMessageStatus(status: Int, bean: LMMessageBean) {
        Flowable.just(bean)
            .compose(ioToIoFlowableTransformer())
            .map(MessageStatusUpdater(status, bean))
            .compose(ioToMainFlowableTransformer())
            .subscribe(MessageStatusNotifier, ErrorIgnoringConsumer)
    }

    class MessageStatusUpdater(private val status: Int, private val bean: LMMessageBean) : Function<LMMessageBean, LMMessageBean> {
        override fun apply(it: LMMessageBean): LMMessageBean = updateStatus(it)

        private fun updateStatus(it: LMMessageBean): LMMessageBean {
            it.message_status = status
            syncMessage(it)
            // The bean is checked but the emitted item is changed. updateMessageStatus passes the
            // same object as both.
            if (bean.isType(9)) {
                StickerManager.addToTimeStickerList(bean.content.sticker)
            }
            return it
        }
    }

    object MessageStatusNotifier : Consumer<LMMessageBean> {
        override fun accept(t: LMMessageBean) {
            notifyStatus(t)
        }

        private fun notifyStatus(bean: LMMessageBean) {
            LMClient.getMessageEventListener()?.forEach { it.onMessageStatusChange(bean) }
        }
    }
    
    /**
     * Reports only the first execute result. If data is empty, first() throws, and RxJava passes
     * that to the subscription's error consumer.
     */
    class DeleteResultConsumer(private val callback: LMBeanCallback<LMMessageExecuteBean>?) : Consumer<LMApiResult<List<LMMessageExecuteBean>>> {
        override fun accept(result: LMApiResult<List<LMMessageExecuteBean>>) {
            handleDeleteResult(result)
        }

        private fun handleDeleteResult(result: LMApiResult<List<LMMessageExecuteBean>>) {
            callback?.gotResultSuccess(result.data.first())
            Log.d("LMApiManager", "删除消息成功 = $result")
        }
    }

    /**
     * Only errors that handleLmApiError turns into an API error reach the callback, as code and
     * message.
     */
    class ListErrorConsumer(private val callback: LMListCallback<*>?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleListError(t)
        }

        private fun handleListError(e: Throwable) {
            e.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        }
    }

    /**
     * Same as ListErrorConsumer, but for bean callbacks, and the API error is also logged.
     */
    class DeleteErrorConsumer(private val callback: LMBeanCallback<*>?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleDeleteError(t)
        }

        private fun handleDeleteError(e: Throwable) {
            e.handleLmApiError {
                Log.d("LMApiManager", "删除消息失败 = $it")
                callback?.gotResultFail(it.code, it.message)
            }
        }
    }

    class ListCallbackConsumer(private val callback: LMListCallback<LMMessageBean>?) : Consumer<List<LMMessageBean>> {
        override fun accept(t: List<LMMessageBean>) {
            handleList(t)
        }

        private fun handleList(list: List<LMMessageBean>) {
            callback?.gotResultSuccess(list)
        }
    }

    /**
     * Reports the ids recallMessages collected, which include local-only messages, and not the
     * server's result list.
     */
    class DeleteSuccessConsumer(
        private val callback: LMBeanCallback<List<String>>?,
        private val list: List<String>
    ) : Consumer<LMApiResult<List<LMMessageExecuteBean>>> {
        override fun accept(t: LMApiResult<List<LMMessageExecuteBean>>) {
            handleDeleteSuccess(t)
        }

        private fun handleDeleteSuccess(result: LMApiResult<List<LMMessageExecuteBean>>) {
            callback?.gotResultSuccess(list)
            LMLogUtils.d("LMApiManager", "删除消息成功 = $result")
        }
    }

    /**
     * This LruCache does not override sizeOf, so each entry counts as 1. The limit is 3 * 1024 *
     * 1024 = 3,145,728 messages, not bytes.
     */
    private val messageCache = LruCache<String, LMMessageBean>(3 * 1024 * 1024)

    /**
     * Bridges an S3 TransferListener to an LMMessageUploadListener. Errors and the COMPLETED state
     * are passed on, and progress is only logged.
     */
    class UploadListener(
        val message: LMMessageBean,
        var listener: LMMessageUploadListener
    ) : TransferListener {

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

        // Only COMPLETED moves the send forward. Any other state, including FAILED or CANCELED, is
        // only logged here.
        override fun onStateChanged(id: Int, newState: TransferState) {
            Log.d("LMApiManager", "onStateChanged: $id, $newState")
            if (newState == TransferState.COMPLETED) {
                listener.onCompleted(message)
            }
        }
    }

    /**
     * Sets the status (1 by default) and updates the chat's message through ChatApi on the
     * subscribing thread. It then emits a JSON copy converted with fromDbMessage. Listeners see
     * that copy on the main thread before later steps switch back to io.
     */
    fun createFlowable(bean: LMMessageBean, action: Int = 1): Flowable<LMMessageBean> {
        return Flowable.just<LMMessageBean>(bean)
            .map { b ->
                b.message_status = action
                ChatApi.updateChatMessage(b)
                // A converted copy, so the bean being sent keeps the file names set while uploading.
                val updated = LMGsonUtil.GsonToBean(LMGsonUtil.GsonString(b), LMMessageBean::class.java)
                updated.fromDbMessage()
                updated
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(MessageStatusNotifier)
            .observeOn(Schedulers.io())
    }

    /**
     * Returns the disposable so the caller can cancel the reply lookup. Results and errors arrive
     * on the main thread.
     */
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

    /**
     * A blocking request, so it must not run on the main thread. With no anchor, seq_id is sent as
     * 0. Deleted messages are removed before saving, so they never reach the database on this
     * path. A null body makes the !! throw.
     */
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
        val body = jsonObjectBody(params)
        val apiResult = apiService.getLatestMessages(body).execute().body()
        val result = apiResult!!.data.parseMessageList()
        for (msg in result.list) {
            MessageFactory.fillDisplayInfo(msg)
        }
        removeDeleted(result.list)
        saveBatch(result.list)
        return result.list
    }

    /**
     * Reads the page after the anchor from the database and returns null when the seq ids have a
     * gap. For anchor 10, [11,12,12,13] passes and [12,13] fails. If every message on the page is
     * deleted, it repeats from that page's last message. A null from that repeat adds nothing, so
     * an empty list is returned. flag is only passed along.
     */
    fun loadLocalMessages(
        chatId: String,
        pageSize: Int,
        bean: LMMessageBean?,
        flag: Int
    ): MutableList<LMMessageBean>? {
        val list = messageHelper.pullMessagesLogged(
            chatId,
            bean?.seq_id ?: 0,
            bean?.addtime ?: 0L,
            pageSize
        ).toMutableList()
        if (list.isNotEmpty()) {
            if (hasSeqGapAfter(list, bean?.seq_id ?: 0)) return null
            val last = list.last()
            removeDeleted(list)
            if (list.isEmpty()) {
                loadLocalMessages(chatId, pageSize, last, flag)?.let { list.addAll(it) }
            }
            for (msg in list) {
                msg.fromDbMessage()
            }
        }
        return list
    }

    /**
     * Reads the page before the anchor, and null means a gap in descending order. For anchor 20,
     * [19,18,18,17] passes and [18,17] fails.
     */
    fun loadLocalOlder(
        chatId: String,
        pageSize: Int,
        bean: LMMessageBean?
    ): MutableList<LMMessageBean>? {
        val list = messageHelper.pullMessages(
            chatId,
            bean?.seq_id ?: 0,
            bean?.addtime ?: 0L,
            pageSize
        ).toMutableList()
        if (list.isNotEmpty()) {
            if (hasSeqGap(list, bean?.seq_id ?: 0)) return null
            // Same cursor and recursion rule as loadLocalMessages, but with the descending gap
            // check and without fromDbMessage conversion.
            val last = list.last()
            removeDeleted(list)
            if (list.isEmpty()) {
                loadLocalOlder(chatId, pageSize, last)?.let { list.addAll(it) }
            }
        }
        return list
    }

    /**
     * Nothing runs, and this code calls no callback, unless LMClient.checkAppkey(callback) returns
     * true. Loading and caching run before the switch to the main thread for the callback.
     */
    fun fetchChatMessages(
        chat: LMChatBean,
        selectMessage: LMMessageBean?,
        pageSize: Int,
        callback: LMListCallback<LMMessageBean>?
    ) {
        if (LMClient.checkAppkey(callback)) {
            Flowable.just<String>(chat.chat_id)
                .map(LoadOlderMessagesFunction(selectMessage, chat, pageSize))
                .map(CacheMessagesFunction)
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    ListCallbackConsumer2(callback),
                    LoadListErrorConsumer(chat, pageSize, selectMessage, callback)
                )
        }
    }

    /**
     * Same gate and threading as fetchChatMessages, with a different loader and post-processing
     * step.
     */
    fun fetchChatHistory(
        chat: LMChatBean,
        selectMessage: LMMessageBean?,
        pageSize: Int,
        callback: LMListCallback<LMMessageBean>?
    ) {
        if (LMClient.checkAppkey(callback)) {
            Flowable.just<String>(chat.chat_id)
                .map(LoadMessagesFunction(selectMessage, chat, pageSize))
                .map(CacheUsersFunction)
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    ListResultConsumer(callback),
                    LoadErrorConsumer(chat, pageSize, selectMessage, callback)
                )
        }
    }

    /**
     * If the chat has no local last message, nothing is sent and the callback is never called.
     */
    fun markChatRead(chat: LMChatBean, callback: LMApiCallback?) {
        val lastMsg = getLastMessage(chat.chat_id)
        if (lastMsg != null) {
            markRead(lastMsg, callback)
        }
    }

    /**
     * Saves in the background and ignores errors. Many paths use it after changing a bean's
     * status.
     */
    fun syncMessage(msg: LMMessageBean) {
        Flowable.just<LMMessageBean>(msg)
            .map(SaveMessageFunction(msg))
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                DeleteMessageLogConsumer,
                IgnoreErrorConsumer2
            )
    }

    /**
     * A message with a server id is deleted through the API, with for_all set from deleteFlag. A
     * local-only message gets an immediate success built from its own ids. Its pending send is
     * cancelled and its row deleted.
     */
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
            apiService.deleteMessages(jsonObjectBody(params))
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
        // and their local copy is deleted, and their ids are still reported in msgIds.
        val ids = StringBuilder()
        // Every message's id goes into msgIds, whether or not it was part of the request.
        val msgIds = ArrayList<String>()
        for ((idx, msg) in messages.withIndex()) {
            if (msg.checkMsgId()) {
                ids.append(msg.msg_id)
                if (idx != messages.size - 1) ids.append(",")
            } else {
                removeMessage(msg, true)
            }
            msgIds.add(msg.msg_id)
        }
        if (ids.isNotEmpty()) {
            val params = JSONObject()
            params.put("msg_ids", ids.toString())
            params.put("for_all", deleteFlag)
            apiService.deleteMessages(jsonObjectBody(params))
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    DeleteSuccessConsumer(callback, msgIds),
                    DeleteFailConsumer<Any>(callback)
                )
        } else {
            // No message had a server id, so no request is made. Each message gets status -1 and
            // the callback gets success at once.
            for (m in messages) {
                m.status = -1
            }
            if (callback != null) {
                callback.gotResultSuccess(msgIds)
            }
        }
    }

    /**
     * The read mark is sent for the chat up to this message's id and addtime. A null message sends
     * nothing and calls no callback.
     */
    fun markRead(lastMessage: LMMessageBean?, callback: LMApiCallback? = null) {
        if (lastMessage != null) {
            val params = JSONObject()
            params.put("chat_id", lastMessage.chat_id)
            params.put("msg_id", lastMessage.msg_id)
            params.put("msg_time", lastMessage.addtime)
            val body = jsonObjectBody(params)
            apiService.markMessagesRead(body)
                .compose(ioToMainFlowableTransformer())
                .subscribe(
                    ReadResultConsumer<Any>(lastMessage, callback),
                    ReadErrorConsumer<Any>(lastMessage, callback)
                )
        }
    }

    /**
     * Keyed by msg_id, not uuid, so cancelMessageSend and removeMessage will not find this chain,
     * but cancelPending will.
     */
    fun sendMessage(bean: LMMessageBean, callback: LMBeanCallback<LMMessageBean>?) {
        val disposable = Flowable.just<LMMessageBean>(bean)
            .flatMap(FileTypeCheckFunction<Any, Any>(bean))
            .flatMap(EnsureFileFunction)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                SaveMessageConsumer(callback),
                SendFailConsumer(bean, callback)
            )
        disposableMap[bean.msg_id] = disposable
    }

    /**
     * Subscribes a prepared send chain with the same success and error handling as sendMessage. A
     * null uuid leaves the chain untracked, so it cannot be cancelled.
     */
    fun bindUpload(bean: LMMessageBean, source: Flowable<LMApiResult<LMMessageBean>>) {
        val disposable = source
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                SendSuccessConsumer(bean),
                SendErrorConsumer(bean)
            )
        if (bean.uuid != null) {
            disposableMap[bean.uuid] = disposable
        }
    }

    /**
     * Disposes the chain and cancels any recorded transfer, using a transfer utility built from
     * the current token. The observer entry stays in the map. Only when local is true is the row
     * deleted.
     */
    fun removeMessage(bean: LMMessageBean, local: Boolean) {
        val disposable = disposableMap[bean.uuid]
        disposable?.dispose()
        disposableMap.remove(bean.uuid)
        val observer = transferObserverMap[bean.uuid]
        if (observer != null) {
            val transferUtility =
                S3TransferHelper.getTransferUtility(LMUtils.getContext(), awsTokenBean)
            transferUtility.cancel(observer.id)
        }
        if (local) {
            deleteMessage(bean)
        }
    }

    /**
     * The read mark goes to the database first. The message is then loaded again, flagged read,
     * shown to listeners and saved, so the flag is also in its saved row.
     */
    fun handleReadReceipt(bean: LMMessageExecuteBean?) {
        if (bean != null) {
            messageHelper.markMessageRead(bean)
            val msg = messageHelper.findMessageById(bean.chat_id, bean.msg_id)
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

    /**
     * compareVersion caches the message. A result of -1 (not newer) drops it, and 0 or 1 maps it
     * and passes it on.
     */
    fun handleReceived(incoming: LMReceiveMessageBean?) {
        if (incoming != null) {
            val msg = incoming.message
            val status = compareVersion(msg)
            if (status != -1) {
                Flowable.just(incoming)
                    .map(ReceiveMessageMapper)
                    .compose(ioToMainFlowableTransformer())
                    .subscribe(ReceiveConsumer, ReceiveErrorLogger)
            }
        }
    }

    /**
     * Listeners hear of the deletion even if the message is not stored locally. A stored copy gets
     * status -1 and is saved.
     */
    fun handleDelete(bean: LMMessageExecuteBean?) {
        if (bean != null) {
            val listener = LMClient.getMessageEventListener()
            listener?.forEach {
                it.onMessageDeleted(bean)
            }
            val msg = messageHelper.findMessageById(bean.chat_id, bean.msg_id)
            if (msg != null) {
                msg.status = -1
                persistMessage(msg)
            }
        }
    }

    /**
     * The id given here is passed to MessageHistoryLoader's constructor, which pages the remote
     * history for it.
     */
    fun fetchMessage(msgId: String, callback: LMListCallback<LMMessageBean>?) {
        Flowable.just(msgId)
            .map(MessageHistoryLoader(msgId))
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                ListCallbackConsumer(callback),
                ListErrorConsumer(callback)
            )
    }

    /**
     * API errors mark the message failed through SendFailureHandler. The chain entry is removed
     * without dispose, since it has already ended with this error.
     */
    fun handleUploadError(throwable: Throwable, message: LMMessageBean) {
        throwable.handleLmApiError(SendFailureHandler(message))
        disposableMap.remove(message.uuid)
    }

    // True when the page's seq ids are not contiguous (descending) starting at ignoreSeq
    fun hasSeqGap(list: List<LMMessageBean>, ignoreSeq: Int): Boolean {
        // 0 marks that no seq has been seen yet. For ignoreSeq 10 and [9,8,8,7]: 10-9=1, 8
        // follows, the repeated 8 is skipped, 7 follows, so the result is false. A first message
        // of 8 gives 10-8=2, so true. With ignoreSeq 0 only the steps inside the page are checked.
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

    // Same as hasSeqGap for ascending pages: the first seq id is expected right after ignoreSeq
    fun hasSeqGapAfter(list: List<LMMessageBean>, ignoreSeq: Int): Boolean {
        // For ignoreSeq 10 and [11,12,12,14]: 11-10=1, 12 follows, the repeated 12 is skipped,
        // then 14-12=2, so true.
        var prevSeq = 0
        for (msg in list) {
            if (prevSeq == 0) {
                prevSeq = msg.seq_id
                if (ignoreSeq == 0 || ignoreSeq == prevSeq) continue
                if (prevSeq - ignoreSeq != 1) return true
            } else {
                if (prevSeq == msg.seq_id) continue
                if (msg.seq_id - prevSeq != 1) return true
            }
            prevSeq = msg.seq_id
        }
        return false
    }

    /**
     * Removes through the iterator, so the caller's list is changed in place without a
     * ConcurrentModificationException.
     */
    fun removeDeleted(list: MutableList<LMMessageBean>) {
        val it = list.iterator()
        while (it.hasNext()) {
            if (it.next().isDeleted) {
                it.remove()
            }
        }
    }

    fun getLastMessage(chatId: String): LMMessageBean? {
        return messageHelper.findLastMessage(chatId)
    }

    /**
     * A blocking pull of older messages, with seq_id 0 when there is no anchor. A null body makes
     * the !! throw.
     */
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
        val body = jsonObjectBody(params)
        val apiResult = apiService.pullMessages(body).execute().body()
        val result = apiResult!!.data.parseMessageList()
        // The chat screen shows these at once, so they get their display text as in
        // fetchMessagesFromServer. Unlike there, this saves before removing deleted messages.
        for (msg in result.list) {
            MessageFactory.fillDisplayInfo(msg)
        }
        saveBatch(result.list)
        removeDeleted(result.list)
        return result.list
    }

    /**
     * Saves in the background and ignores errors. The list object itself is handed to the chain.
     */
    fun saveBatch(list: List<LMMessageBean>) {
        Flowable.just<List<LMMessageBean>>(list)
            .map(SaveMessagesFunction)
            .compose(ioToMainFlowableTransformer())
            .subscribe(SaveMessagesLogConsumer, IgnoreErrorConsumer)
    }

    /**
     * The LRU cache is checked first, then the database by msg_id. from_user is set again from
     * UserInfoCache on every call, so a cached bean also picks up newer user data.
     */
    fun getCachedMessage(msgId: String): LMMessageBean? {
        var cached = getFromCache(msgId)
        if (cached == null) {
            cached = messageHelper.findMessageByMsgId(msgId)
        }
        if (cached != null) {
            cached.from_user = UserInfoCache.getUser(cached.from_uid)
        }
        return cached
    }

    fun getFromCache(key: String): LMMessageBean? {
        return messageCache[key]
    }

    /**
     * Keyed by msg_id, so a later version replaces the earlier one.
     */
    fun putCache(item: LMMessageBean) {
        messageCache.put(item.msg_id, item)
    }

    /**
     * Types 2, 3, 4 and 6 are the ones that handleSendSuccess and onCompleted treat as having
     * image, voice, file or video content. Those are uploaded first unless isUploaded. Any other
     * type, or an uploaded one, is posted directly.
     */
    fun sendOrUpload(bean: LMMessageBean) {
        bean.message_status = 1
        ChatApi.updateChatMessage(bean)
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
        // Returns 0 the first time an id is seen, and 1 for a newer copy: an edited one over an
        // unedited one, or a higher version. Otherwise it returns -1. For a cached unedited
        // version 3, an unedited 3 gives -1 and 4 gives 1. Only 0 and 1 update the cache.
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
     * Calls only clearDatabase, which in turn only calls messageHelper.syncMessageStatus.
     */
    fun initialize() {
        clearDatabase()
    }

    fun release2() {
    }

    /**
     * The upload token last fetched; it is kept in the uploader's awsToken, which
     * prepareTransferUtility checks before asking for a new one.
     */
    val awsTokenBean: LMAwsTokenBean?
        get() = awsToken

    /**
     * Writes the same awsToken field that awsTokenBean reads and removeMessage uses.
     */
    fun cacheAwsToken(awsTokenBean: LMAwsTokenBean?) {
        awsToken = awsTokenBean
    }

    /**
     * A null params object becomes an empty JSON body.
     */
    fun awsTokenRequestBody(params: JSONObject?): RequestBody = jsonObjectBody(params ?: JSONObject())

    /**
     * Nothing to fetch again here when the socket (re)connects; chats are refreshed by ChatApi.
     */
    fun onSocketConnected() {
    }

    fun clearDatabase() {
        messageHelper.syncMessageStatus()
    }

    /**
     * Called when an S3 upload finishes. It serializes the part that was uploaded: the image src,
     * the voice, the file, or for video the clip if clip.isUpload and otherwise the thumb. For any
     * other type json stays "" and is still posted. The new chain replaces the upload chain under
     * the same uuid.
     */
    override fun onCompleted(message: LMMessageBean) {
        var json = ""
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
                json = if (message.content.video.clip.isUpload) {
                    LMGsonUtil.GsonString(message.content.video.clip)
                } else {
                    LMGsonUtil.GsonString(message.content.video.thumb)
                }
            }
        }

        val body = jsonBody(json)
        val disposable = apiService.requestStorageToken(body)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                UploadThumbConsumer(message),
                UploadErrorConsumer(message)
            )
        disposableMap[message.uuid] = disposable
    }

    /**
     * An S3 error goes the same way as a send error: failure state when it is an API error, and
     * the chain entry removed.
     */
    override fun onUploadError(e: Exception, message: LMMessageBean) {
        val error = e.fillInStackTrace()
        handleUploadError(error, message)
    }

    /**
     * Sets status 1 and gets a transfer utility, then starts the file upload. Success values are
     * ignored, because the send goes on through the upload listener and onCompleted. Stored under
     * uuid, so cancelMessageSend and removeMessage can stop it.
     */
    fun uploadMessage(bean: LMMessageBean) {
        val disposable = createFlowable(bean)
            .flatMap(GetTransferUtilityFunction)
            .flatMap(UploadFileFunction(bean))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NoOpConsumer,
                PostFileErrorConsumer
            )
        disposableMap.put(bean.uuid, disposable)
    }

    @Throws(JSONException::class)
    fun deleteMessages(messages: List<LMMessageBean>) {
        // Builds "msgId_version," for each message with a server id. For a at version 2 and b at
        // version 5 it gives "a_2,b_5,". chat_id comes from the last such message. With no server
        // ids no request is made.
        val sb = StringBuffer()
        var chat = ""
        for ((idx, msg) in messages.withIndex()) {
            if (msg.checkMsgId()) {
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
            apiService.checkMessageVersion(jsonObjectBody(params))
                .map(MessageListMapper)
                .compose(ioToMainFlowableTransformer())
                .subscribe(MessageCacheConsumer, ErrorIgnoringConsumer)
        }
    }

    /**
     * Keyed by msg_id, matching sendMessage(bean, callback). The entry is disposed but stays in
     * the map.
     */
    fun cancelPending(bean: LMMessageBean) {
        val disposable = disposableMap[bean.msg_id]
        disposable?.dispose()
    }

    /**
     * createFlowable marks the message as sending and notifies listeners first. The post then uses
     * the original bean's JSON.
     */
    fun dispatchSend(bean: LMMessageBean) {
        val disposable = createFlowable(bean)
            .flatMap(MessageSendFunction(bean))
        bindUpload(bean, disposable)
    }

    @Throws(JSONException::class)
    fun toJson(bean: LMMessageBean): JSONObject {
        val json = JSONObject()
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
        if (bean.isType(8)) {
            json.put("forward", bean.content.msg_list.forword_ids)
        }
        return json
    }
}
