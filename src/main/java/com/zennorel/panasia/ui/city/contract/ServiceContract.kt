/*
 * Declares a contract in which the presenter fetches a banner for an integer type and the view
 * displays the resulting BannerModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel

object ServiceContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getBanner(type: Int)
    }
    interface View : BaseMvpView {
        fun showBanner(banner: BannerModel)
    }
}
