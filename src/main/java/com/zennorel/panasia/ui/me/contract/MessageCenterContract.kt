/*
 * Fetches message counts as an AllMessageModel and marks messages as read; each presenter request
 * has exactly one matching view callback.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.me.bean.AllMessageModel

interface MessageCenterContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getMessageNum()
        fun readMessages()
    }

    interface View : BaseMvpView {
        fun onGetMessageNumFinished(message: AllMessageModel)
        fun readMessagesFinish()
    }
}
