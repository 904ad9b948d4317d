package com.zennorel.panasia.ui.news.contract

import android.net.Uri

import com.zennorel.panasia.base.contract.BaseAdmireContract
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

interface NewsAtlasCommentContract {

    /**
     * Extends the admire (like) view, so it also receives those callbacks.
     */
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
         * Comment lookups are keyed by an Int news id here and by a String news id in the other
         * two methods.
         */
        fun loadComments(page: Int, newsId: Int)

        fun loadCommentsByNews(newsId: String, type: Int)

        fun loadCommentsPage(newsId: String, page: Int, pageSize: Int)

        /**
         * The image is optional; parentId names the comment being replied to.
         */
        fun addComment(newsId: String, parentId: String, imageFile: Uri?, content: String)
    }
}
