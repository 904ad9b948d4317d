/*
 * Logs out and sets a reply notice status. Logout reports only completion, while the notice change
 * reports either success or an error message.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface SettingContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun logout()
        fun setReplyNotice(status: Int)
    }

    interface View : BaseMvpView {
        fun logoutSucFinish()
        fun setReplyNoticeSuc()
        fun setReplyNoticeError(message: String)
    }
}
