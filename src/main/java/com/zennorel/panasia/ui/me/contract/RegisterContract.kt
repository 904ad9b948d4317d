/*
 * Registers with a username, password and confirmation password. On success the view receives a
 * name and u_rpwd; on failure it receives an error string.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface RegisterContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun register(username: String, password: String, confirmPassword: String)
    }

    interface View : BaseMvpView {
        fun registerSucFinish(name: String, u_rpwd: String)
        fun registerError(result: String)
    }
}
