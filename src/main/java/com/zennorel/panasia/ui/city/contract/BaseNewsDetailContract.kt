/*
 * Pairs a presenter and a view for a news detail screen. The presenter loads the detail, its
 * source and paged comments and replies, and it handles collecting, liking, deleting and
 * publishing comments. The view receives each result or failure through its own callback.
 * Presenter is generic over the view type, so screen-specific contracts can extend both
 * interfaces.
 */
package com.zennorel.panasia.ui.city.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel

object BaseNewsDetailContract {
    interface Presenter<T : View> : BaseMvpPresenter<T> {
        fun loadNewsDetail(newsBean: NewsDetailModel, type: Int)
        fun getNewsSourceDetail(sourceUrl: String)
        fun getCommentList(id: String, pageNum: Int, loadContent: Boolean = false)
        fun getCommentReplyList(id: String, replyPageNum: Int, pageSize: Int)
        /**
         * The view declares collectSuc, collectNewsFail and cancelCollectNewsFail but has no
         * success callback for cancelling a collect.
         */
        fun collectNews(id: String, collectType: CollectType)
        fun deleteComments(deleteIds: List<String>)
        fun loadMoreReplies(commentsBean: NewsCommentListBean, type: Int, position: Int)
        fun admireComment(id: Int, type: Int)

        fun cancelCollectNews(newId: String, collectType: CollectType)

        fun cancelAdmireComment(id: Int, type: Int)

        /**
         * Deletes one comment and carries its list position; deleteComments takes a batch of ids
         * and no position.
         */
        fun deleteComment(commentId: Int, position: Int)

        /** A replyId other than the id replies to that comment. */
        fun publishComment(id: String, content: String, imagePath: Uri?, key: String, eventName: String, replyId: String = id)
    }

    interface View : BaseMvpView {
        fun getCommentListSuccess(data: BaseListBean<NewsCommentListBean>)

        /**
         * This overload also carries the page number, so the view knows which page the data
         * belongs to.
         */
        fun getCommentListSuccess(pageNum: Int, data: BaseListBean<NewsCommentListBean>)

        fun getCommlistFail()
        fun onNewsSourceDetailSuccess(sourceBean: NewsDetailEntity)

        fun onNewsSourceDetailFail()

        fun onNewsDetailFail()

        fun onCommentDelete(index: Int)

        fun addCommentSuccess(comment: NewsCommentListBean)

        fun admireCommentFail(position: Int)

        fun cancelAdmireCommentFail(position: Int)

        fun collectSuc()

        fun collectNewsFail()

        fun cancelCollectNewsFail()

        fun setCommentCount(count: Int)
        /**
         * hasMore is an Int flag, not a Boolean.
         */
        fun onGetCommentReplyList(commentList: List<NewsCommentListBean>, hasMore: Int)

        fun onNewsDelete()
    }
}
