/*
 * Loads the message icon list and marks messages as read through the coroutine service. Each runs
 * in its own launch block and reports to the view on the main thread.
 */
package com.zennorel.panasia.ui.message.presenter

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.main
import com.zennorel.panasia.ui.message.contract.MessageContract

class MessageNotificationPresenter : BaseMvpBridgePresenterImpl<MessageContract.MessageNotificationView>(),
    MessageContract.MessageNotificationPresenter {

    override fun loadMessageIcons() {
        launch {
            val service = panasiaCoroutinesService
            val result = service.getMessageIconList()
            mView?.main {
                // The !! throws if the service returned null, so the view callback is skipped.
                getMessageIconListFinish(result!!.data.list)
            }
        }
    }

    override fun markMessagesRead() {
        launch {
            val service = panasiaCoroutinesService
            // The result is discarded, and the view is told only that the call returned.
            service.readMessage()
            mView?.main {
                readMessagesFinish()
            }
        }
    }
}
