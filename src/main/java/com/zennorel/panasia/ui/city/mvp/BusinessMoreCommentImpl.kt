/*
 * Backs a shop's paged comment list and the liking of a single comment. A list result reaches the
 * view as empty, success or failure. A like result is posted as an event carrying the comment id,
 * so the view's callbacks are not used on success.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.AdmireCommentEvent
import com.zennorel.panasia.ui.city.contract.BusinessMoreCommentContract

class BusinessMoreCommentImpl : BaseMvpBridgePresenterImpl<BusinessMoreCommentContract.View>(),
    BusinessMoreCommentContract.Presenter {

    // 获取点评列表
    override fun getBusinessComments(shop_id: String, page: Int) {
        ApiManager.panasiaService.getBusinessCommentList(shop_id, page, Global.pageSize)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                // Only an empty first page counts as empty. An empty page 3, say, still goes to
                // onGetListSuccess.
                if (it.data.list.isEmpty() && page == 1) {
                    mView?.onGetListEmpty()
                } else {
                    mView?.onGetListSuccess(it.data)
                }
            }, {
                mView?.onGetListFail()
            })
    }

    override fun loadCommentPage(commentId: Int, admireFlag: Int) {
        ApiManager.panasiaService.admireShopComment(commentId, admireFlag)
            .compose(applyComputeSchedulers())
            .bridgeSubscribe({
                postEvent(AdmireCommentEvent(commentId))
            }, {
                mView?.showError(it.message)
            })
    }
}
