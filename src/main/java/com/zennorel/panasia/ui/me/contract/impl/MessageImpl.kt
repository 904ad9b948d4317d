/*
 * Fetches message-notice data and sends the lists of ids to switch on and off, reporting each
 * result to the view if one is attached.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.MessageContract

class MessageImpl :
    BaseMvpBridgePresenterImpl<MessageContract.View>(),
    MessageContract.Presenter {
    override fun getMessageList() {
        ApiManager.panasiaService.getMessageNotice()
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                mView?.getMessageListFinish(it.data)
            }, { })
    }

    /**
     * type and position are not sent to the server. They are passed back to the view on success.
     */
    override fun setReplyNotice(openIds: String, closeIds: String, type: Int, position: Int) {
        ApiManager.panasiaService.sendMessageNotice(openIds, closeIds)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                // A reply that arrives with a nonzero code is still a failure, and the server's
                // msg is shown.
                if (it.code == 0) {
                    mView?.setReplyNoticeSuc(type, position)
                } else {
                    mView?.setReplyNoticeError(it.msg)
                }
            }, {
                mView?.setReplyNoticeError(it.message)
            })
    }
}
