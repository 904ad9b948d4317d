package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.NewsDetailBean

class NewsSubjectContract {

    interface View : BaseMvpView {
        fun onSubjectDetailSuccess(data: NewsDetailBean)

        /**
         * type tells apart which list request produced this page.
         */
        fun onSubjectListSuccess(type: Int, data: BaseListBean<NewsListBean>)

        fun onSubjectDetailFail()
        fun onSubjectCount(count: Int)

        fun onSubjectListFail()

        /**
         * Called for a successful result with no items, not for a failure.
         */
        fun onSubjectListEmpty()
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun loadArticle(article: ArticleModel)

        fun loadSubject(sid: String)

        fun loadSubjectPage(sid: String, page: Int)

        /**
         * Requests the items between top and end instead of a single page.
         */
        fun loadSubjectPageRange(sid: String, top: Int, end: Int)
    }
}
