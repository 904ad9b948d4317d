/*
 * Pairs a presenter that submits complaint text against an id with a view that is told only of
 * success, as no failure callback is declared.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

/**
 * 圈子：投诉Contract
 */
object CircleComplaintContract {
    interface Presenter : BaseMvpPresenter<View> {

        /*投诉*/
        fun submitComplaint(id: String, content: String)
    }

    interface View : BaseMvpView {
        fun showComplaintSuccess()
    }
}
