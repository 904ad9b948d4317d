/*
 * Defines the presenter and view for a circle post's comment screen, built on the base circle
 * contract typed to NewsCommentListBean so follow, shield, admire and delete callbacks come with
 * it. The presenter loads comments by message, page and type, loads one comment's detail, admires
 * or un-admires a comment or sub-comment by index, and removes, publishes and reports comments.
 * The view gets the post detail, comments, counts, notices and publish results.
 */
package com.zennorel.panasia.ui.circle.contract

import android.net.Uri
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

/**
 * @desc :CircleCommentContract
 */
object CircleCommentContract {

    interface View : CircleBaseContract.View<NewsCommentListBean> {

        fun showCircleDetail(circleModel: CircleModel)

        fun showComment(commentBean: NewsCommentListBean)

        fun showMessage2(message: String)

        /**
        刷新评论数量
         */
        fun setCommentCount2(count: Int)

        fun setLikeCount(count: Int)

        fun showNotice(content:String, emptyText: String)
        /**
         * comment result
         */
        fun onCommentResult(result: ResultBean<Any>, type: Int, isPublish: Boolean)

        /**
         * Gets a page of comments together with its page number and a success flag, so one
         * callback covers both outcomes of a load.
         */
        fun showComments(
            comments: List<NewsCommentListBean>,
            page: Int,
            isSuccess: Boolean
        )


    }

    interface Presenter : CircleBaseContract.Presenter<NewsCommentListBean, View> {

        fun loadComments(
            messageId: String,
            page: Int,
            type: Int
        )

        /**
         * 加载评论详情
         */
        fun loadCommentDetail(commentId: String)

        /**
         * 点赞评论 .
         * @param commentId .
         */
        fun admireComment2(commentId: String, index: Int, isSub: Boolean)

        /**
         *取消点赞评论 .
         * @param commentId .
         * @param index 子项position
         */
        fun cancelAdmireComment2(commentId: String, index: Int, isSub: Boolean)

        /**
         * 删除评论 .
         * @param commentId .
         */
        fun removeComment(messageId: Int, commentId: Int)

        /**
         * 发表评论 .
         */
        fun publishComment(
            url: String,
            content: String,
            media: Uri?,
            belong: String,
            replyId: String
        )

        /**
         * 举报 .
         * @param reason 举报原因
         */
        fun reportComment(id: Int, reason: Int)

    }
}
