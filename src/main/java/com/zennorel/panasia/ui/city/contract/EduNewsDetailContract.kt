/*
 * Declares the MVP contract for an education news detail screen, covering the article, its source
 * page, related news, comments with replies and likes, collecting and deleting. Most failure
 * callbacks carry no payload, while the comment-level ones pass back a commentId so the view can
 * tell which comment's action failed.
 */
package com.zennorel.panasia.ui.city.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsDetailModel
import com.zennorel.panasia.ui.city.mvp.model.EducationRecomListModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel

object EduNewsDetailContract {

    interface View : BaseMvpView {
        /**
         * The Pair holds the recommended education items first and a list bean of comments second.
         */
        fun getNewsRelativeDetailFinish(pair: Pair<EducationRecomListModel, BaseListBean<NewsCommentListBean>>)
        fun collectNewsFail()
        fun cancelCollectNewsFail()
        fun onNewsDetailFail()
        fun onNewsSourceDetailSuccess(detail: NewsDetailEntity)
        fun onNewsSourceDetailFail()
        /**
         * commentId names the parent comment whose replies these are, since the reply list alone
         * does not say.
         */
        fun onGetCommentReplyList(replies: List<NewsCommentListBean>, commentId: Int)
        fun admireCommentFail(commentId: Int)
        fun cancelAdmireCommentFail(commentId: Int)
        fun getEducationNewsDetailFinish(detail: EducationNewsDetailModel)
        fun addCommentSuccess(comment: NewsCommentListBean)
        fun onCommentDelete(commentId: Int)
        fun onNewsDelete()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadCommentReplyList(commentId: Int, page: Int)
        fun replyComment(comment: NewsCommentListBean, commentId: Int, position: Int)
        fun loadNewsDetail(model: NewsDetailModel)
        fun loadNewsSourceDetail(url: String)
        fun loadCommentList(objectId: String, page: Int)
        /**
         * The picture may be null for a text-only comment; parentId is passed as a String. A replyId
         * other than objectId replies to that comment.
         */
        fun addComment(
            objectId: String,
            content: String,
            picture: Uri?,
            parentId: String,
            replyId: String = objectId,
        )

        fun admireComment(commentId: Int, page: Int)
        fun cancelAdmireComment(commentId: Int, page: Int)
        /**
         * Takes a list of String ids, so several items can be deleted in one call.
         */
        fun deleteNews(ids: List<String>)
        /**
         * The CollectType tells what kind of object objectId refers to, and the same pair of
         * arguments is needed to cancel the collection.
         */
        fun collectNews(objectId: String, type: CollectType)
        fun cancelCollectNews(objectId: String, type: CollectType)
        fun loadRelativeNews(objectId: String)
    }

}
