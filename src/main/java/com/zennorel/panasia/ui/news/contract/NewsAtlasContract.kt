/*
 * Declares an MVP pair for atlas news. The presenter loads an article from an ArticleModel or a
 * detail by news id, runs loadNewsComments with an integer action, and adds comments. The view
 * receives the detail, follow success or failure, and a posted comment.
 */
package com.zennorel.panasia.ui.news.contract

import android.net.Uri

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.model.NewsDetailBean

class NewsAtlasContract {

    interface View : BaseMvpView {

        fun onNewsDetailSuccess(data: NewsDetailBean)

        fun onFollowSuccess()

        fun onFollowFail()

        fun onCommentSuccess(comment: NewsCommentListBean)
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun loadArticle(articleModel: ArticleModel)

        fun loadNewsDetail(newsId: String)

        /**
         * Collects the news (action 0) or cancels its collection (any other action).
         */
        fun loadNewsComments(newsId: String, action: Int)

        /**
         * Unlike the atlas comment contract, this addComment takes a parentId and no anonymous
         * flag.
         */
        fun addComment(newsId: String, parentId: String, imageFile: Uri?, content: String)
    }
}
