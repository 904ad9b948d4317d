/*
 * Declares the MVP contract for the local page, whose single request returns a Pair holding the
 * main list model first and the banner second.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.LocalMainListModel

object LocalContract {

    interface View : BaseMvpView {
        fun getLocalPageDataFinish(data: Pair<LocalMainListModel, BannerModel>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadLocalPage()
    }

}
