/*
 * Presenter for the private chat screen: block and unblock go through IM client callbacks, while
 * the follow check and follow changes go through the app API with Rx. Block and unblock wrap the
 * call in loading() and unloading() and pass on the returned chat bean, while the follow calls
 * report back through showFollowStatus or followMemberSuccess.
 */
package com.zennorel.panasia.ui.chat.contract

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.client.LMClient

class PrivateChatImpl : BaseMvpBridgePresenterImpl<PrivateChatContract.View>(), PrivateChatContract.Presenter {
    override fun blockChat(chat_id: String) {
        mView?.loading()
        LMClient.chatBlack(chat_id, object : LMBeanCallback<LMChatBean>() {
            override fun gotResultSuccess(ob: LMChatBean?) {
                // A null result reaches onBlockSuccess as null.
                onSuccess(ob)
            }

            // A null message skips showMessage, but unloading() still runs, so the loading state
            // is cleared on every failure.
            override fun gotResultFail(code: Int, message: String?) {
                if (message != null) {
                    mView?.showMessage(message)
                }
                mView?.unloading()
            }

            fun onSuccess(bean: LMChatBean?) {
                mView?.unloading()
                mView?.onBlockSuccess(bean)
            }
        })
    }

    override fun unblockChat(chat_id: String) {
        mView?.loading()
        LMClient.chatRemoveBlack(chat_id, object : LMBeanCallback<LMChatBean>() {
            override fun gotResultSuccess(ob: LMChatBean?) {
                onSuccess(ob)
            }

            override fun gotResultFail(code: Int, message: String?) {
                if (message != null) {
                    mView?.showMessage(message)
                }
                mView?.unloading()
            }

            fun onSuccess(bean: LMChatBean?) {
                mView?.unloading()
                mView?.onUnblockSuccess(bean)
            }
        })
    }

    /**
     * Only a successful response reaches the view; a non-success response is dropped, and errors
     * are handed to apiError with an empty block.
     */
    override fun checkMyFans(member_id: String) {
        addSubscription(ApiManager.panasiaService.isMyFocus(member_id)
                .compose(applyComputeSchedulers())
                .subscribe({
                    if (it.isSuccess()) {
                        mView?.showFollowStatus(it.data.status)
                    }
                },
                        { error -> error.apiError(){} }))
    }
    /**
     * Chooses addFocus when follow is true and delFocus otherwise; on success member_id, follow
     * and type are passed back unchanged, so the view can tell which member and action finished.
     */
    override fun followMember(member_id: String, follow: Boolean,type: Int) {
        (if (follow) ApiManager.panasiaService.addFocus(member_id)
            else ApiManager.panasiaService.delFocus(member_id)).bridgeSubscribe(
            //成功
            {
                mView?.followMemberSuccess(member_id,follow,type)
                mView?.unloading()
            },
            //错误
            {
                mView?.showMessage(it.message)
                mView?.unloading()
            }
        )
    }

}
