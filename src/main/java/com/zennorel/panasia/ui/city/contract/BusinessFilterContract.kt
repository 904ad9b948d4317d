/*
 * Defines a one-call contract. The presenter fetches banners and filter options for a type and
 * city together, and the view receives both as one Pair.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessFilterInfoModel

interface BusinessFilterContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getBannerAndFilterInfo(type: Int, city: String)
    }

    interface View : BaseMvpView {
        fun getBannerAndFilterInfoSuc(map: Pair<BannerModel, BusinessFilterInfoModel>)
    }
}
