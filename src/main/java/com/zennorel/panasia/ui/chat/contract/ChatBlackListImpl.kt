/*
 * Presenter for the blacklist screen that forwards requests to the LMClient IM SDK and relays each
 * asynchronous callback to the attached view. Loading passes the SDK's list, possibly null,
 * straight to showBlackList, or calls onLoadFailed on failure. Removal calls onBlackRemoved on
 * success, and on failure only shows the SDK message as a toast. Callbacks do nothing while mView
 * is null.
 */
package com.zennorel.panasia.ui.chat.contract

import android.text.TextUtils
import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.ui.chat.manager.HeadImgManager
import com.blankj.utilcode.util.ToastUtils
import com.eldatro.imsdk.bean.LMBlackUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.client.LMClient
import io.reactivex.Observable

class ChatBlackListImpl : BaseMvpPresenterImpl<ChatBlackListContract.View>(),
    ChatBlackListContract.Presenter {
    override fun loadBlackList() {
        LMClient.chatBlackList(object : LMListCallback<LMBlackUserBean>() {
            override fun gotResultSuccess(list: List<LMBlackUserBean>?) {
                mView?.showBlackList(list)
            }

            // The error code and message are dropped here, unlike in removeBlack.
            override fun gotResultFail(code: Int, msg: String?) {
                mView?.onLoadFailed()
            }
        })
    }

    private fun loadHeadImgs(list: List<LMBlackUserBean>) {
        addSubscription(Observable.just(list)
            .map { it.mapNotNull { it.avatar }.filter { !TextUtils.isEmpty(it) }.distinct() }
            .filter { it.isNotEmpty() }
            .concatMap {
                var ids = StringBuffer()

                it.forEachIndexed { i, s ->
                    ids.append(s)
                    if (i != it.size - 1) {
                        ids.append(",")
                    }
                }


                ApiManager.panasiaService
                    .getHeadImg(
                        ids.toString())
            }
            .map {
                HeadImgManager.saveHeadImgs(it.data.list)
                it
            }
            .compose(applyComputeSchedulers())
            .subscribe({
                mView?.showHeadImgs(it.data.list)
            }, {
            }))
    }

    /**
     * The returned chat bean is ignored, so the view must refresh its own list after
     * onBlackRemoved.
     */
    override fun removeBlack(chat_id: String) {
        LMClient.chatRemoveBlack(chat_id, object : LMBeanCallback<LMChatBean>() {
            override fun gotResultSuccess(chat: LMChatBean?) {
                mView?.onBlackRemoved()
            }

            override fun gotResultFail(code: Int, msg: String?) {
                ToastUtils.showShort(msg)
            }
        })
    }
}
