/*
 * Defines paging of a business's comments. The two presenter entry points differ in taking the
 * business id as a String or an Int. The view has one callback each for a filled list, an empty
 * list and a failure.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.BusinessCommentModel

object BusinessMoreCommentContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getBusinessComments(businessId: String, page: Int)
        fun loadCommentPage(businessId: Int, page: Int)
    }

    interface View : BaseMvpView {
        fun onGetListSuccess(data: BaseListBean<BusinessCommentModel>)
        fun onGetListEmpty()
        fun onGetListFail()
    }
}
