/*
 * Fetches a single Int status. The view receives that status on success or a message string on
 * failure.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface SingInStatusContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getSingInStatus()
    }

    interface View : BaseMvpView {
        fun getSingInStatusFinish(status: Int)
        fun getSingInStatusFail(message: String)
    }
}
