/*
 * Declares a one-step flow in which the presenter switches environment and the view hears back
 * through switchSuccess.
 */
package com.zennorel.panasia.ui.login.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface SwitchTestEnvironmentContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun switchEnvironment()
    }

    interface View : BaseMvpView {
        fun switchSuccess()
    }

}
