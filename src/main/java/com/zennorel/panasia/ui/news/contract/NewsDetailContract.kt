/*
 * Defines the news-detail MVP pair on top of the shared admire contract. The presenter loads the
 * detail, by id or from a NewsDetailModel, and its source. It pages comments and replies, posts,
 * replies to and deletes comments, collects or uncollects the news, and follows members. The view
 * has matching success and failure callbacks, many of them carrying a list position.
 */
package com.zennorel.panasia.ui.news.contract

import android.net.Uri

import com.zennorel.panasia.base.contract.BaseAdmireContract
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.news.model.NewsInitBean

class NewsDetailContract {

    interface View : BaseAdmireContract.View {
        fun getCommentListSuccess(data: BaseListBean<NewsCommentListBean>)

        /**
         * The overloads differ only by a leading Int type, and both are abstract, so every view
         * must implement both.
         */
        fun getCommentListSuccess(type: Int, list: BaseListBean<NewsCommentListBean>)

        fun addCommentSuccess(data: NewsCommentListBean)


        fun collectNewsFail()

        fun cancelCollectNewsFail()

        fun collectNewsSuc()

        fun setCommentCount(count: Int)

        fun getCommlistFail()

        /**
         * position defaults to 0, as it does on followMember. In Kotlin an override inherits that
         * default and cannot declare its own.
         */
        fun followMemberSuccess(userId:String,isFollow: Boolean, position: Int = 0)

        fun onNewsDetailSuccess(data: NewsInitBean)

        fun onNewsSourceDetailSuccess(data: NewsDetailEntity)

        fun onNewsDetailFail()

        fun onNewsSourceDetailFail()

        fun onNewsDelete()

        fun onCommentDelete(comment: NewsCommentListBean, position: Int)

        fun onCommentDelete(position: Int)

        fun onGetCommentReplyList(data: List<NewsCommentListBean>, position: Int)
    }

    interface Presenter : BaseAdmireContract.Presenter<View> {
        /**
         * Both flags default to false; first flattens the replies under their comments, and
         * isOrigin adds origin=3 to the detail request.
         */
        fun loadNewsDetailFlags(nid: String, first: Boolean = false, isOrigin: Boolean = false)

        fun loadNewsDetail(entity: NewsDetailModel)

        fun loadNewsSource(nid: String)

        /**
         * Here the first String is a comment id, while loadCommentsByFlag takes a news id.
         */
        fun loadCommentsPage(commentId: String, page: Int, position: Int)

        fun loadCommentsByFlag(newsId: String, page: Int, first: Boolean = false)

        /**
         * collectNews and cancelCollectNews take the same pair of newsId and CollectType.
         */
        fun collectNews(newsId: String, collectType: CollectType)

        fun addComment(newsId: String, content: String, imageFile: Uri?, anonymous: String, replyId: String)

        fun replyComment(comment: NewsCommentListBean, position: Int)

        fun getCommentReplyList(comment: NewsCommentListBean, page: Int, position: Int)

        fun deleteComment(commentId: Int, position: Int)

        /**
         * deleteComment is overloaded to take either an Int comment id or the whole
         * NewsCommentListBean, each with a position.
         */
        fun deleteComment(comment: NewsCommentListBean, position: Int)

        fun followMember(userId:String, isFollow: Boolean, position: Int = 0)

        fun cancelCollectNews(newsId: String, collectType: CollectType)

    }
}
