/*
 * Declares the password actions. updatePassword needs the old password plus a new one entered
 * twice, while setPassword needs only the new one twice; each has its own success callback.
 */
package com.zennorel.panasia.ui.login.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

/**
 * 密码相关合约类
 */
interface PassWordContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun updatePassword(oldPassword: String, newPassword: String, confirmPassword: String)
        fun setPassword(password: String, confirmPassword: String)
    }

    interface View : BaseMvpView {
        fun setPasswordSuc()
        fun updatePasswordSuc()
    }
}
