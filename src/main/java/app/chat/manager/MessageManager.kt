package app.chat.manager

import android.util.Log
import app.chat.helper.MessageHelper
import app.net.client.handleLmApiError
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.bean.message.LMMessageListBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.http.LMApiException
import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

@Suppress("DEPRECATION")
object MessageManager {
    
    private const val HISTORY_PAGE_SIZE = 100
    
    /**
     * Created on first use. A plain mutable map has no locking of its own, so concurrent writers
     * rely on the callers.
     */
    private val disposableMap by lazy(DisposableMapFactory)

    private val transferObserverMap by lazy(TransferObserverMapFactory)
    
    private val messageHelper by lazy(DefaultMessageTypeProvider)

    object DefaultMessageTypeProvider : () -> MessageHelper {
        override fun invoke(): MessageHelper = MessageHelper

    }

    object TransferObserverMapFactory : () -> MutableMap<String, TransferObserver> {
        override fun invoke(): MutableMap<String, TransferObserver> = mutableMapOf()

    }

    object DisposableMapFactory : () -> MutableMap<String, Disposable> {
        override fun invoke(): MutableMap<String, Disposable> = mutableMapOf()

    }

    /**
     * Synchronized so that a cancel cannot interleave with another cancel on the shared maps.
     * Other writers such as sendMessage and the success handler are not synchronized.
     */
    @Synchronized
    fun cancelMessageSend(uuid: String) {
        disposableMap.remove(uuid)?.dispose()
        if (transferObserverMap[uuid] != null) {
            // A finished upload is not cancelled; only one that is still pending or running is.
            // Both map entries are always dropped, whatever the state.
            if (transferObserverMap[uuid]?.state != TransferState.COMPLETED) {
                MessageHandler.getTransferUtility()?.cancel(transferObserverMap[uuid]!!.id)
            }
        }
        transferObserverMap.remove(uuid)
    }
    
    fun sendMessage(bean: LMMessageBean): Disposable {
        // The network call runs on io threads. The success and error consumers run on the Android
        // main thread.
        val disposable = Flowable.just(bean)
            .io2io()
            .flatMap(MessageSendFunction(bean))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SendSuccessConsumer(bean),
                SendErrorConsumer(bean)
            )
        
        // The handle is stored under the bean's uuid so cancelMessageSend can dispose it later. A
        // second send with the same uuid replaces the entry without disposing the earlier
        // subscription.
        disposableMap[bean.uuid] = disposable
        return disposable
    }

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

    class SendFailureHandler(private val bean: LMMessageBean) : (LMApiException) -> Unit {
        override fun invoke(it: LMApiException) {
            handleSendFailure(it)
        }

        private fun handleSendFailure(it: LMApiException) {
            // Status 3 is written on failure, while the success path writes 2. The failed bean is
            // then both persisted and synced.
            bean.message_status = 3
            bean.error_code = it.code
            LMClient.getMessageEventListener()?.forEach { listener ->
                listener.onMessageSendFail(bean, it.code, it.message)
            }
            persistMessage(bean)
            syncMessage(bean)
        }
    }

    class MessageSendFunction(private val bean: LMMessageBean) : Function<LMMessageBean, Flowable<LMApiResult<LMMessageBean>>> {
        override fun apply(it: LMMessageBean): Flowable<LMApiResult<LMMessageBean>> = sendMessage(it)

        private fun sendMessage(it: LMMessageBean): Flowable<LMApiResult<LMMessageBean>> {
            // This serializes the bean given to the constructor, not the emitted item. In
            // sendMessage the two are the same object from Flowable.just(bean).
            return apiService.postMessage(toJson(toJsonOf(bean)))
        }
    }

    object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }

    }

    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }

    }

    class SendSuccessConsumer(private val bean: LMMessageBean) : Consumer<LMApiResult<LMMessageBean>> {
        override fun accept(t: LMApiResult<LMMessageBean>) {
            handleSendSuccess(t)
        }

        private fun handleSendSuccess(result: LMApiResult<LMMessageBean>) {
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
                3 -> {
                    sendedBean.content.voice.file_path = bean.content.voice.file_path
                    sendedBean.content.voice.waveform_data = bean.content.voice.waveform_data
                }
                4 -> {
                    sendedBean.content.file.file_path = bean.content.file.file_path
                }
            }
            
            sendedBean.message_status = 2
            
            LMClient.getMessageEventListener()?.forEach { listener ->
                listener.onMessageSendSuccess(sendedBean)
            }
            
            // The local record of the outgoing bean is deleted and the server copy is synced in
            // its place. The caller then receives the server copy, not the bean it sent.
            deleteMessage(bean)
            syncMessage(sendedBean)
            ChatApi.cacheMessage(sendedBean)
            bean.sendCallback?.gotResultSuccess(sendedBean)
            // The entry is removed only after a successful send. On error it stays in the map
            // until cancelMessageSend removes it.
            disposableMap.remove(bean.uuid)
        }
    }

    class SendErrorConsumer(private val bean: LMMessageBean) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleSendError(t)
        }

        private fun handleSendError(e: Throwable) {
            handleLmApiError(e) {
                bean.sendCallback?.gotResultFail(bean, it.code, it.message)
            }
            // Upload error handling runs for every error, after the callback step.
            handleUploadError(e, bean)
        }
    }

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
     * There is no observeOn here, so MessageCacheConsumer runs on an io thread, and listeners are
     * called from there. Errors are swallowed.
     */
    fun loadRemoteMessages(chatId: String): Disposable =
        apiService.listMessageRemote(chatId)
            .subscribeOn(Schedulers.io())
            .map(MessageListMapper)
            .subscribe(MessageCacheConsumer, SilentErrorConsumer)

    object MessageCacheConsumer : Consumer<List<LMMessageBean>> {
        override fun accept(t: List<LMMessageBean>) {
            // An empty result notifies no listeners and caches nothing.
            if (t.isNotEmpty()) {
                LMClient.getMessageEventListener()?.forEach { listener ->
                    listener.onMessagesStatusChange(t)
                }
                cacheMessages(t)
            }
        }

    }

    class MessageHistoryLoader(private val chatId: String) : Function<String, List<LMMessageBean>> {
        override fun apply(it: String): List<LMMessageBean> = loadMessageHistory(it)

        private fun loadMessageHistory(it: String): List<LMMessageBean> {
            val history: MutableList<LMMessageBean> = ArrayList()
            var hasMore = true
            // page through the remote history until the server reports no further page
            while (hasMore) {
                // The offset is the number of messages collected so far, so each request asks for
                // the next page of up to 100. The call is blocking and runs on whatever thread
                // applies this function. A null body throws a NullPointerException, which aborts
                // the whole load.
                val response = apiService.messageHistory(chatId, history.size, HISTORY_PAGE_SIZE).execute().body()!!
                val messages = response.data.list
                history.addAll(messages)
                // Stopping on an empty page as well as on have_next keeps the loop from spinning
                // forever if the server claims more pages but returns none.
                hasMore = response.data.have_next && !response.data.list.isEmpty()
            }
            // Sorting uses LMMessageBean's own natural ordering, since pages are concatenated in
            // arrival order.
            history.sort()
            UserInfoCache.cacheUsersFromMessages(history)
            history.forEach { bean ->
                MessageFactory.fillDisplayInfo(bean)
                // Every loaded history message is marked with send = false before it is returned.
                bean.send = false
            }
            return history
        }
    }

    object MessageListMapper : Function<LMApiResult<LMMessageListBean>, List<LMMessageBean>> {
        override fun apply(it: LMApiResult<LMMessageListBean>): List<LMMessageBean> = mapMessageList(it)

        private fun mapMessageList(it: LMApiResult<LMMessageListBean>): List<LMMessageBean> {
            val list = it.data.list
            // The display info is filled in place on the server's list, which is returned as is.
            list.forEach(MessageFactory::fillDisplayInfo)
            return list
        }
    }

    internal fun deleteMessage(bean: LMMessageBean) {
        // The delete runs on io threads, and its failures are ignored. The caller gets no handle
        // and cannot wait for it.
        Flowable.just(bean)
            .io2io()
            .map(DeleteMessageMapper(bean))
            .subscribe(DeleteMessageLogger, DeleteMessageErrorIgnorer)
    }

    class DeleteMessageMapper(private val bean: LMMessageBean) : Function<LMMessageBean, Unit> {
        override fun apply(it: LMMessageBean) {
            messageHelper.deleteMessage(bean)
        }
    }

    class DeleteRelationMapper(private val bean: LMMessageBean) : Function<LMMessageBean, Unit> {
        override fun apply(it: LMMessageBean) {
            messageHelper.deleteRelation(bean)
        }
    }

    object DeleteMessageErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }

    }
    
    fun updateMessageStatus(status: Int, bean: LMMessageBean) {
        Flowable.just(bean)
            .io2io()
            .map(MessageStatusUpdater(status, bean))
            .io2main()
            .subscribe(MessageStatusNotifier, ErrorIgnoringConsumer)
    }

    class MessageStatusUpdater(private val status: Int, private val bean: LMMessageBean) : Function<LMMessageBean, LMMessageBean> {
        override fun apply(it: LMMessageBean): LMMessageBean = updateStatus(it)

        private fun updateStatus(it: LMMessageBean): LMMessageBean {
            // The emitted bean is mutated and synced on an io thread. Listeners are notified
            // afterwards on the main thread by MessageStatusNotifier.
            it.message_status = status
            syncMessage(it)
            // For type 9, the sticker from the constructor's bean is added to the time sticker
            // list.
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
    
    class DeleteResultConsumer(private val callback: LMBeanCallback?) : Consumer<LMApiResult<List<LMMessageExecuteBean>>> {
        override fun accept(result: LMApiResult<List<LMMessageExecuteBean>>) {
            handleDeleteResult(result)
        }

        private fun handleDeleteResult(result: LMApiResult<List<LMMessageExecuteBean>>) {
            // first() throws NoSuchElementException if the server returns an empty list. Only the
            // first result reaches the callback.
            callback?.gotResultSuccess(result.data.first())
            Log.d("LMApiManager", "删除消息成功 = $result")
        }
    }

    class ListErrorConsumer(private val callback: LMListCallback?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleListError(t)
        }

        private fun handleListError(e: Throwable) {
            handleLmApiError(e) {
                callback?.gotResultFail(it.code, it.message)
            }
        }
    }

    class DeleteErrorConsumer(private val callback: LMBeanCallback?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleDeleteError(t)
        }

        private fun handleDeleteError(e: Throwable) {
            handleLmApiError(e) {
                Log.d("LMApiManager", "删除消息失败 = $it")
                callback?.gotResultFail(it.code, it.message)
            }
        }
    }

    class ListCallbackConsumer(private val callback: LMListCallback?) : Consumer<List<LMMessageBean>> {
        override fun accept(t: List<LMMessageBean>) {
            handleList(t)
        }

        private fun handleList(list: List<LMMessageBean>) {
            callback?.gotResultSuccess(list)
        }
    }

    class DeleteSuccessConsumer(
        private val callback: LMBeanCallback?,
        private val list: List<LMMessageExecuteBean>
    ) : Consumer<LMApiResult<List<LMMessageExecuteBean>>> {
        override fun accept(t: LMApiResult<List<LMMessageExecuteBean>>) {
            handleDeleteSuccess(t)
        }

        private fun handleDeleteSuccess(result: LMApiResult<List<LMMessageExecuteBean>>) {
            // The callback receives the list given to the constructor, not the server's result
            // data.
            callback?.gotResultSuccess(list)
            LMLogUtils.d("LMApiManager", "删除消息成功 = $result")
        }
    }
}
