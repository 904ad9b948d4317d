/*
 * Marks messages of a given type as read; msgIds defaults to an empty string when omitted, and the
 * view gets only a success flag.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface MsgHandleContract {

    interface Presenter : BaseMvpPresenter<View> {
        fun readMessages(type: String, msgIds: String = "")
    }

    interface View : BaseMvpView {
        fun readMessagesFinish(success: Boolean)
    }
}
