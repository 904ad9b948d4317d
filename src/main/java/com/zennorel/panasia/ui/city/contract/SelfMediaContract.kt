/*
 * Declares the contract for reading a member's self-media state, where the presenter takes no
 * arguments and the state comes back in a single view callback.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState

object SelfMediaContract {
    interface Presenter : BaseMvpPresenter<SelfMediaContract.View> {
        fun getMemberSelfMediaState()
    }

    interface View : BaseMvpView {
        /**
         * Called with the member's self-media state once getMemberSelfMediaState completes.
         */
        fun getMemberSelfMediaStateFinish(result: MemberSelfMediaState)
    }
}
