package com.zennorel.panasia.ui.circle.model

import android.net.Uri

import com.zennorel.panasia.base.contract.BaseAdmireContract
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

class NewsCommentReplyContract {

    /**
     * Paging calls carry page and total so the view can decide between replacing and appending
     * results.
     */
    interface Presenter : BaseAdmireContract.Presenter<View> {
        fun getCommentDetail(position: Int, id: String, page: Int, loadFirst: Boolean, isRefrsh: Boolean = false, isLast: Boolean = false)

        fun getReplyCommentList(id: String, page: Int, total: Int, isRefresh: Boolean = false, partTime: Int)

        /**
         * The position is passed through so the view can update the matching row; isReply
         * separates replies from top-level comments.
         */
        fun addComment(id: String, content: String, image: Uri?, type: String, position: Int, isReply: Boolean = false)

        fun addCityComment(id: String, content: String, filePathList: MutableList<String>)

        fun admireShopComment(id: Int, state: Int)

        fun deleteComment(id: String, position: Int, isReply: Boolean = false)

        fun admireShopComment1(id: Int, state: Int)
    }

    interface View : BaseAdmireContract.View {
        fun onCommentDetailSuccess(bean: CommentDetailBean)

        fun onCommentDetailFail()

        fun onGetCommentReplyList(list: List<NewsCommentListBean>, page: Int, total: Int, isRefresh: Boolean)

        fun onCommentDeleted()

        fun addCommentSuccess(bean: NewsCommentListBean)

        fun addCityCommentSuccess(bean: NewsCommentListBean)

        fun admireShopCommentFinish(position: Int, state: Int)

        /**
         * The flag tells the view whether the comment list also needs refreshing after the detail
         * changes.
         */
        fun onCommentInfoUpdate(detail: CommentDetailBean, isNeedCommentWorld: Boolean)


        fun showEmptyLayout()
        fun hideEmptyLayout()

        /**
         * Removes the row at this position, unlike onCommentDeleted, which carries no position.
         */
        fun onCommentDelete(position: Int)


    }

}
