/*
 * Sets the presenter and view pair for a comment detail screen. The presenter loads a comment and
 * its reply pages, posts, deletes and admires comments, and results come back through the View
 * callbacks. The view's empty-layout calls and the page data in onGetCommentReplyList let it
 * switch between an empty state, a fresh list and appended pages.
 */
package com.zennorel.panasia.ui.circle.model

import android.net.Uri

import com.zennorel.panasia.base.contract.BaseAdmireContract
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

class NewsCommentReplyContract {

    /**
     * Paging calls carry page and pageSize so the view can decide between replacing and appending
     * results.
     */
    interface Presenter : BaseAdmireContract.Presenter<View> {
        /**
         * isShopComment and isReply default to false, so callers for plain comments can leave them
         * out.
         */
        fun getCommentDetail(commentId: Int, messageId: String, page: Int, fromList: Boolean, isShopComment: Boolean = false, isReply: Boolean = false)

        /**
         * shopCommentId has no default, so callers must always pass it, and by name when they skip
         * isShopComment.
         */
        fun getReplyCommentList(commentId: String, page: Int, pageSize: Int, isShopComment: Boolean = false, shopCommentId: Int)

        /**
         * A nonzero replyId answers that reply rather than the comment itself; isShopComment sends
         * it to the shop comment endpoints.
         */
        fun addComment(comment_id: String, content: String, uri: Uri?, is_anonym: String, replyId: Int, isShopComment: Boolean = false)

        fun addCityComment(id: String, content: String, filePathList: MutableList<String>)

        fun admireShopComment(id: Int, state: Int)

        fun deleteComment(comment_id: String, position: Int, isFormBusiness: Boolean = false)

        fun admireShopComment1(id: Int, state: Int)
    }

    interface View : BaseAdmireContract.View {
        fun onCommentDetailSuccess(bean: CommentDetailBean)

        fun onCommentDetailFail()

        /**
         * total comes with page so the view can compare the items it has loaded against the full
         * count.
         */
        fun onGetCommentReplyList(list: List<NewsCommentListBean>, page: Int, total: Int, isRefresh: Boolean)

        fun onCommentDeleted()

        fun addCommentSuccess(bean: NewsCommentListBean)

        fun addCityCommentSuccess(bean: NewsCommentListBean)

        /**
         * Returns the list position with the new state so the view can update just that row.
         */
        fun admireShopCommentFinish(position: Int, state: Int)

        fun onCommentInfoUpdate(detail: CommentDetailBean, isNeedCommentWorld: Boolean)


        fun showEmptyLayout()
        fun hideEmptyLayout()

        fun onCommentDelete(position: Int)


    }

}
