/*
 * Extends the shared admire contract with comment operations on a news item: paging comment lists,
 * posting and deleting. The view adds callbacks for a list page, a posted comment, a count, and
 * posting or deleting success and failure.
 */
package com.zennorel.panasia.ui.news.contract

import android.net.Uri

import com.zennorel.panasia.base.contract.BaseAdmireContract
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

interface NewsAtlasCommentContract {

    interface View : BaseAdmireContract.View {

        fun onCommentListSuccess(data: BaseListBean<NewsCommentListBean>)

        fun onCommentSuccess(comment: NewsCommentListBean)

        fun onCommentCount(count: Int)

        fun onCommentFail()

        fun onCommentDeleteSuccess()

        fun onCommentDeleteFail()
    }

    interface Presenter : BaseAdmireContract.Presenter<View> {
        /**
         * Deletes the comment; position is handed back to the view through onCommentCount.
         */
        fun deleteComment(commentId: Int, position: Int)

        fun loadCommentsByNews(newsId: String, page: Int)

        /**
         * Unlike loadCommentsByNews, this call takes the page size explicitly.
         */
        fun loadCommentsPage(newsId: String, page: Int, pageSize: Int)

        /**
         * The image is optional.
         */
        fun addComment(newsId: String, content: String, imageFile: Uri?, anonymous: String)
    }
}
