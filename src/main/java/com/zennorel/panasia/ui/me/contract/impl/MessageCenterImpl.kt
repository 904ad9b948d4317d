package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ui.me.contract.MessageCenterContract

class MessageCenterImpl :
    BaseMvpBridgePresenterImpl<MessageCenterContract.View>(),
    MessageCenterContract.Presenter {
    override fun getMessageNum() {
        // Both callbacks call unloading, so the indicator clears on success and on error.
        mView?.loading()
        ApiManager.panasiaService.getMessageUnreadNum()
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                mView?.unloading()
                mView?.onGetMessageNumFinished(it.data)
            }, {
                mView?.unloading()
                mView?.showError(it.message)
            })
    }

    override fun readMessages() = launch {
        panasiaCoroutinesService.readMessage()
        // Runs only after readMessage returns normally, switched to the main thread through main.
        mView?.main { readMessagesFinish() }
    }

}
