/*
 * Declares the MVP contract for a school detail screen: the school is loaded by a String id and
 * its content separately by URL, and the View has success, failure and deletion callbacks.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.EducationDetailInfoModel

object EducationDetailContract {

    interface View : BaseMvpView {
        fun getEducationDetailFinish(detail: EducationDetailInfoModel)
        fun onSchoolDetailDelete()
        fun getSchoolDetailContentSuccess(detail: NewsDetailEntity)
        fun getSchoolDetailContentFail()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadSchoolDetail(schoolId: String)
        fun loadSchoolDetailContent(url: String)
    }

}
