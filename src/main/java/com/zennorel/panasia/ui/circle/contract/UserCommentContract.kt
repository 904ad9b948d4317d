/*
 * Declares the view callbacks and presenter calls for paging a user's comment list, with refresh
 * and load-more outcomes reported separately, on top of the shared admire contract.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.base.contract.BaseAdmireContract
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

class UserCommentContract {
    interface View : BaseAdmireContract.View {
        fun onRefreshCommentSuccess(comment: BaseListBean<NewsCommentListBean>)

        fun onRefreshCommentFail()

        fun onLoadmoreCommentSuccess(comment: BaseListBean<NewsCommentListBean>)

        fun onLoadmoreCommentFail()

    }

    interface Presenter : BaseAdmireContract.Presenter<View> {
        fun loadComments(page: Int)

        /**
         * Takes an explicit member id alongside the page number.
         */
        fun loadCommentsForId(memberId: String, page: Int)


    }
}
