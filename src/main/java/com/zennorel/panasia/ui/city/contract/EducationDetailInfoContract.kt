/*
 * Declares a single-request MVP contract: the Presenter loads a school's detail info by a String
 * schoolId, and the View receives it as an EducationDetailInfoModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.EducationDetailInfoModel

object EducationDetailInfoContract {

    interface View : BaseMvpView {
        fun getEducationDetailInfoFinish(detail: EducationDetailInfoModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadEducationDetailInfo(schoolId: String)
    }

}
