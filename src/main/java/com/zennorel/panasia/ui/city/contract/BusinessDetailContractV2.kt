/*
 * Extends the business detail contract with banners, collecting, liking the business and its
 * comments, and a paged comment list. The combined request returns detail, banner and description
 * as a Triple and, unlike the first version, takes no type. The view gets separate finish and fail
 * callbacks for collect, cancel-collect and like. It also gets onBusinessUndercarriage, which
 * carries a String.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessAdmireCommentResultModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessAdmireResultModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessCommentModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailDescriptionModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel

interface BusinessDetailContractV2 {
    interface View : BaseMvpView {
        fun getBusinessDetailFinish(data: BusinessDetailModel)
        fun getBusinessDetailDescriptionFinish(data: BusinessDetailDescriptionModel)
        fun getBusinessDetailAndDescriptionFinish(data: Triple<BusinessDetailModel, BannerModel, BusinessDetailDescriptionModel>)
        fun getAdvertisingBannerListSuccess(data: BannerModel)
        fun onCollectBusinessFinish(data: ResultBean<Any>)
        fun onCollectBusinessFail()
        fun onCancelCollectBusinessFinish(data: ResultBean<Any>)
        fun onCancelCollectBusinessFail()
        fun onAdmireSuccess(data: BusinessAdmireResultModel)
        fun onAdmireFail()
        fun onBusinessUndercarriage(data: String)
        fun onAdmireShopCommentSuccess(data: BusinessAdmireCommentResultModel)
        /**
         * The comment list has separate callbacks for a filled list, an empty list and a failure.
         */
        fun onGetListSuccess(data: BaseListBean<BusinessCommentModel>)
        fun onGetListEmpty()
        fun onGetListFail()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun getBusinessDetail(businessId: String, type: Int, requestType: String)
        fun getBusinessDetailAndDescription(businessId: String)
        fun getAdvertisingBannerList(type: Int, position: Int)
        fun collectBusiness(businessId: String)
        fun cancelCollectBusiness(businessId: String)
        /**
         * isDoAdmire is an Int flag shared with admireShopComment. Shop comments are addressed by
         * an Int id, while businesses use a String id.
         */
        fun admireBusiness(businessId: String, isDoAdmire: Int)
        fun admireShopComment(commentId: Int, isDoAdmire: Int)
        fun getBusinessCommentList(businessId: String, page: Int)

    }
}
