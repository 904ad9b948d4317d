/*
 * Checks password input for setting a first password and for changing an existing one, then calls
 * the matching ApiManager.panasiaService endpoint through simpleBridgeSubscribe. Blank or
 * too-short input goes to the view through showError and makes no request. On success,
 * PassWordStateChangeEvent.changeState runs before the view's success callback.
 */
package com.zennorel.panasia.ui.login.contract.impl

import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.login.contract.PassWordContract
import com.zennorel.panasia.ui.news.event.PassWordStateChangeEvent

/**
 * Description : UpdatePassword
 */
class UpdatePasswordImpl : BaseMvpBridgePresenterImpl<PassWordContract.View>(), PassWordContract.Presenter {
    override fun setPassword(password: String, confirmPassword: String) {

        // The blank check runs before the length check, so six spaces get password_input_hint
        // rather than password_error_hint.
        if (password.isBlank() || confirmPassword.isBlank()) {
            mView?.showError(R.string.password_input_hint.getString4())
            return
        }
        // Both values need at least 6 characters, so "abc12" (5) gets password_error_hint. The two
        // strings are not compared here; both go into the request.
        if (password.length >= 6 && confirmPassword.length >= 6) {
            ApiManager.panasiaService.setPassword(password, confirmPassword)
                    .simpleBridgeSubscribe {
                        PassWordStateChangeEvent.changeState()
                        mView?.setPasswordSuc()
                    }
        } else {
            mView?.showError(R.string.password_error_hint.getString4())
        }


    }

    override fun updatePassword(oldPassword: String, newPassword: String, confirmPassword: String) {

        // Unlike setPassword, a new password that differs from its confirmation is caught here and
        // gets the same hint as a blank field.
        if (oldPassword.isBlank() || confirmPassword.isBlank() || newPassword.isBlank() || newPassword != confirmPassword) {
            mView?.showError(R.string.password_input_hint.getString4())
            return
        }
        if (oldPassword.length >= 6 && newPassword.length >= 6 && confirmPassword.length >= 6) {
            // Only the old and new passwords are sent; confirmPassword serves the local checks
            // alone.
            ApiManager.panasiaService.updatePassword(oldPassword, newPassword)
                    .simpleBridgeSubscribe {
                        PassWordStateChangeEvent.changeState()
                        mView?.updatePasswordSuc()
                    }
        } else {
            mView?.showError(R.string.password_error_hint.getString4())
        }
    }

}
