/*
 * Declares the self-media detail contract, where the presenter loads the info or cancels an audit,
 * neither taking arguments, and the view gets one callback for each.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.SelfMediaInfoModel
import com.zennorel.panasia.ui.me.bean.MemberInfo

object SelfMediaDetailContract {
    interface Presenter : BaseMvpPresenter<SelfMediaDetailContract.View> {
        fun getSelfMediaInfo()
        fun cancelAudit()
    }
    interface View: BaseMvpView{
        fun getSelfMediaInfoFinish(result:SelfMediaInfoModel)
        /**
         * Cancelling an audit returns both the member info and a result string.
         */
        fun cancelAuditFinish( bean: MemberInfo,result: String)
    }
}
