/*
 * Defines the business home list. The presenter loads one list by type, and the view receives
 * banners with the list as a Pair. The view also declares separate banner success and failure
 * callbacks, and the failure carries a message.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessHomeModel

/**
 *
 * 文件：CityBusinessListContract
 *
 */
interface CityBusinessListContract {
    interface View : BaseMvpView {
        fun getBusinessHomeTypeListFinish(data: Pair<BannerModel, BaseListBean<BusinessHomeModel>>)
        fun getBusinessBannerFinish(banners: List<BannerModel.Banner>)
        fun getBusinessBannerFail(message: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun getBusinessHomeTypeList(type: Int)
    }
}
