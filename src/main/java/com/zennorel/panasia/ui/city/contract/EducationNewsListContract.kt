/*
 * Declares the MVP contract for a paged education news list: only pageNum is passed, and each page
 * reaches the View as an EducationNewsListModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsListModel

object EducationNewsListContract {

    interface View : BaseMvpView {
        fun getEducationNewsListFinish(list: EducationNewsListModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadEducationNewsList(pageNum: Int)
    }

}
