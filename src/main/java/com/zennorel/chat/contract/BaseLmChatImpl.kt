/*
 * Presenter base that runs a chat screen through the IM client: it fetches chat details by user id
 * or chat id, pages older and newer messages, and scrolls to the message a reply points to. Every
 * SDK callback reports back through mView. Each fetched batch gets applyEmojiToTip, goes to the
 * view and is passed to onMessagesReceived, which is empty here. loadingOlder and loadingNewer
 * allow one request in flight per direction. autoLoadNewer makes the first successful older-page
 * load start the newer-message load.
 */
package com.zennorel.chat.contract

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.chat.ext.applyEmojiToTip
import com.zennorel.chat.widget.messages.MsgListAdapter
import com.blankj.utilcode.util.ToastUtils
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.client.LMClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Open and generic over the view, so a subclass can use a wider view type and override
 * onMessagesReceived.
 */
open class BaseLmChatImpl<V : LmChatContract.View> : BaseMvpPresenterImpl<V>(), LmChatContract.Presenter<V> {

    override fun loadChatByUid(uid: String) {

        // A success that carries a null chat shows nothing and reports no error; only
        // gotResultFail calls showChatLoadError.
        LMClient.chatDetailOfUid(uid, object : LMBeanCallback<LMChatBean>() {
            override fun gotResultSuccess(`object`: LMChatBean?) {
                showChat(`object`)
            }

            override fun gotResultFail(code: Int, errorMsg: String?) {
                mView?.showChatLoadError()
            }

            fun showChat(chat: LMChatBean?) {
                chat?.let {
                    mView?.showChatDetail(it)
                }

            }
        })
    }

    /**
     * Same handling as loadChatByUid, but the chat is looked up by chat id.
     */
    override fun loadChatById(chat_id: String) {
        LMClient.chatDetail(chat_id, object : LMBeanCallback<LMChatBean>() {
            override fun gotResultSuccess(`object`: LMChatBean?) {
                showChat(`object`)
            }

            override fun gotResultFail(code: Int, errorMsg: String?) {
                mView?.showChatLoadError()
            }

            fun showChat(chat: LMChatBean?) {
                chat?.let {
                    mView?.showChatDetail(it)
                }
            }
        })
    }

    /**
     * Empty hook; the paging methods call it after the view has the batch, while
     * locateReplyMessage calls it before the emoji pass and the view update.
     */
    override fun onMessagesReceived(list: List<LMMessageBean>) {

    }

    private var loadingOlder = false
    override fun loadOlderMessages(chat: LMChatBean?, message: LMMessageBean?) {
        // Guard against overlapping requests. The flag is set only when a request goes out (a null
        // chat sends none) and is cleared inside the callbacks.
        if (loadingOlder) return
        loadingOlder = chat != null
        chat?.let {
            chat.getMessagesFromOldest(message, object : LMListCallback<LMMessageBean>() {
                override fun gotResultSuccess(result: MutableList<LMMessageBean>?) {
                    result?.let {

                        result.forEach { message ->
                            message.applyEmojiToTip()
                        }
                        mView?.showOlderMessages(it)

                        //TODO 未读消息上报

                        onMessagesReceived(it)
                    }
                    // Cleared even when result is null, so the next call can send a new request.
                    loadingOlder = false
                    //只有获取旧消息 获取完成后开始获取最新消息
                    if (!autoLoadNewer) {
                        // The flag is set before the null or empty check, so the automatic newer
                        // load is tried only once: if that first page is empty, no newer load
                        // starts. Example: a first page A, B, C calls loadNewerMessages(chat, C).
                        autoLoadNewer = true
                        result?.lastOrNull()?.let {
                            loadNewerMessages(chat, it)
                        }
                    }
                }

                override fun gotResultFail(code: Int, errorMsg: String?) {
                    loadingOlder = false
                    mView?.showOlderLoadError()
                }
            })
        }
    }

    private var loadingNewer = false
    /**
     * Same single-flight rule as loadOlderMessages. A null chat sends no request and leaves
     * loadingNewer unset.
     */
    override fun loadNewerMessages(chat: LMChatBean?, message: LMMessageBean?) {
        if (loadingNewer) return
        loadingNewer = chat != null
        chat?.let {
            chat.getMessagesFromNewest(message, object : LMListCallback<LMMessageBean>() {
                override fun gotResultSuccess(result: MutableList<LMMessageBean>?) {
                    result?.let {
                        // Reverses the SDK's list in place, so showNewerMessages and
                        // onMessagesReceived both get it in the opposite order from
                        // getMessagesFromNewest.
                        it.reverse()
                        result.forEach { message ->
                            message.applyEmojiToTip()
                        }
                        mView?.showNewerMessages(result)
                        onMessagesReceived(it)

                    }
                    loadingNewer = false
                }

                override fun gotResultFail(code: Int, errorMsg: String?) {
                    mView?.showNewerLoadError()
                    loadingNewer = false
                }
            })
        }
    }

    /**
     * Private and set only in loadOlderMessages, never reset, so the automatic newer load runs at
     * most once per presenter.
     */
    private var autoLoadNewer = false
    override fun locateReplyMessage(chat: LMChatBean?, reply_message: LMMessageBean, adapter: MsgListAdapter) {
        // Scans every adapter item; with duplicate ids the last matching position wins, and -1
        // means the target is not loaded.
        var index = -1
        adapter.items.forEachIndexed { i, message ->
            if (message.msg_id == reply_message.reply.msg_id) {
                index = i
            }
        }
        //存在这条msg 直接滚动到指定位置
        if (index != -1) {
            mView?.scrollToPosition(index)
        } else {
            //TODO 本地不存在直接从服务端拿这条消息 拿到后需要显示这条消息 可能需要加载几页的历史消息了
            chat?.let {
                // On failure only a toast with errorMsg appears; none of the view's error methods
                // is called.
                chat.findReplyMessage(reply_message.msg_id, adapter.lastValidMessage, object : LMListCallback<LMMessageBean>() {
                    override fun gotResultSuccess(result: MutableList<LMMessageBean>?) {
                        result?.let {
                            onMessagesReceived(it)
                            result.forEach { message ->
                                message.applyEmojiToTip()
                            }
                            mView?.showOlderMessages(it)
                            // wait briefly so the loaded messages are in the adapter before searching again
                            val sub = Observable
                                .timer(200, TimeUnit.MILLISECONDS, Schedulers.computation())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // Runs on the main thread 200 ms later and rescans from
                                    // scratch; if the target is still missing, nothing scrolls and
                                    // no error is shown.
                                    index = -1
                                    adapter.items.forEachIndexed { i, message ->
                                        if (message.msg_id == reply_message.reply.msg_id) {
                                            index = i
                                        }
                                    }
                                    //存在这条msg 直接滚动到指定位置
                                    if (index != -1) {
                                        mView?.scrollToPosition(index)
                                    }
                                }
                            // Hands the timer's Disposable to the base presenter through
                            // addSubscription.
                            addSubscription(sub)
                        }
                    }

                    override fun gotResultFail(code: Int, errorMsg: String?) {
                        ToastUtils.showShort(errorMsg)
                    }
                })
            }
        }
    }
}
