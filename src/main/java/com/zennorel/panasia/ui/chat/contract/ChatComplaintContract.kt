/*
 * Declares the complaint MVP pair: the presenter files images and text, and the view hears
 * success.
 */
package com.zennorel.panasia.ui.chat.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

class ChatComplaintContract {
    interface View : BaseMvpView {
        fun onComplaintSuccess()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun complain(memberId: String, imageList: List<String>, content: String)
    }
}
