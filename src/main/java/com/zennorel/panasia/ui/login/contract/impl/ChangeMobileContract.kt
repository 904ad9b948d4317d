/*
 * Declares the view and presenter contract for changing the bound mobile number: the presenter
 * sends a code, unbinds and rebinds, and the view receives one callback per request.
 */
package com.zennorel.panasia.ui.login.contract.impl

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.login.model.ChangeMobileBean

object ChangeMobileContract {

    interface View: BaseMvpView {

        fun sendBindMobileCodeFinish(msg: String)

        /**
         * Receives the response data of the unbind request.
         */
        fun changeUnbindMobileFinish(bean: ChangeMobileBean)

        fun changeBindMobileFinish()
    }

    interface Presenter: BaseMvpPresenter<View> {

        fun sendChangeMobileCode(mobile_code : String, mobile : String)

        fun unbindMobile(mobile_code : String, mobile : String, verify_code : String)

        /**
         * Takes the same three values as unbindMobile plus a tmpToken.
         */
        fun changeBindMobile(mobile_code : String, mobile : String, verify_code : String, tmpToken : String)

    }
}
