/*
 * Declares the recharge-message screen's presenter and view. The presenter loads one recharge
 * message by id, and the view receives either the RechargeMessageBean or an error text.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.RechargeMessageBean

object RechargeMessageContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun loadRechargeMessage(messageId: String)
    }

    interface View : BaseMvpView {
        fun getRechargeMessageSuccess(messageBean: RechargeMessageBean)
        fun getRechargeMessageFail(error: String)
    }
}
