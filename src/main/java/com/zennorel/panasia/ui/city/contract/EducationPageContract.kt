/*
 * Declares the MVP contract for the education landing page, whose one request returns a Pair with
 * the news model first and the banner second.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel

object EducationPageContract {

    interface View : BaseMvpView {
        fun getEducationPageDataFinish(pair: Pair<EducationNewsModel, BannerModel>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadEducationPage()
    }

}
