/*
 * Defines the business detail contract. The presenter fetches a business's detail and its
 * description either separately or together. The view has one finish callback per request, and the
 * combined callback receives both results as a Pair.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailDescriptionModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel

/**
 *
 * 文件：BusinessDetailContract
 *
 */
interface BusinessDetailContract {
    interface View : BaseMvpView {
        fun getBusinessDetailFinish(data: BusinessDetailModel)
        fun getBusinessDetailDescriptionFinish(data: BusinessDetailDescriptionModel)
        fun getBusinessDetailAndDescriptionFinish(data: Pair<BusinessDetailModel, BusinessDetailDescriptionModel>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun getBusinessDetail(businessId: String)
        /**
         * Only the description request takes a type argument.
         */
        fun getBusinessDetailDescription(businessId: String, type: Int)
        /**
         * Combines getBusinessDetail and getBusinessDetailDescription into one request flow.
         */
        fun getBusinessDetailAndDescription(businessId: String, type: Int)
    }
}
