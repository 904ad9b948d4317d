/*
 * Groups two password-reset flows, one by email and one by phone, each with its own presenter and
 * view, nested inside an object rather than an interface. In each flow, one call requests a
 * verification code and findPassword then takes that code along with the new password. Every step
 * reports back to its view as a message string.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

object FindPassWordContract {
    interface EmailPresenter : BaseMvpPresenter<EmailView> {
        fun findPassword(email: String, code: String, password: String)
        fun getEmailCode(email: String)
    }

    interface EmailView : BaseMvpView {
        fun getEmailCodeFinish(message: String)
        fun findPasswordFinish(message: String)
    }

    interface PhonePresenter : BaseMvpPresenter<PhoneView> {
        fun getPhoneCode(phone: String, areaCode: String)
        /**
         * Unlike the email flow, the phone flow takes a second password value, u_rpwd, alongside
         * password.
         */
        fun findPassword(vcode: String, phone: String, password: String, u_rpwd: String)
    }

    interface PhoneView : BaseMvpView {
        fun getPhoneCodeFinish(message: String)
        fun findPasswordFinish(message: String)
    }
}
