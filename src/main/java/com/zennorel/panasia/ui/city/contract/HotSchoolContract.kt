/*
 * Declares the MVP contract for hot schools, requested by pageNum and delivered to the View as one
 * EducationHotList per page.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.EducationHotList

object HotSchoolContract {

    interface View : BaseMvpView {
        fun getEducationHotListFinish(list: EducationHotList)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadHotSchools(pageNum: Int)
    }

}
