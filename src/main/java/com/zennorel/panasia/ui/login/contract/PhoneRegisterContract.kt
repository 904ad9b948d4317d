/*
 * Groups two request and response pairs, one for phone registration and one for binding a mobile.
 * In each, a verification code is sent and then submitted, and each step has its own Finish
 * callback.
 */
package com.zennorel.panasia.ui.login.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

object PhoneRegisterContract {

    interface Presenter : BaseMvpPresenter<View> {
        fun sendRegisterCode(mobile_code: String, mobile: String)

        fun register(mobile_code: String, mobile: String, verify_code: String, password: String)
    }

    interface View : BaseMvpView {

        fun sendRegisterCodeFinish(msg: String)

        fun phoneRegisterFinish()
    }

    interface BindPresenter : BaseMvpPresenter<BindView> {

        fun sendBindMobileCode(mobile_code: String, mobile: String)

        /**
         * BindMobilePresenterImpl receives verify_code last here but passes it first to the
         * service call.
         */
        fun bindMobile(mobile_code: String, mobile: String, verify_code: String)
    }

    interface BindView : BaseMvpView {

        fun sendBindMobileCodeFinish(msg: String)

        fun bindMobileFinish(msg: String)
    }
}
