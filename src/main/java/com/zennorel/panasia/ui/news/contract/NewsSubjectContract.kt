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

        fun onSubjectDetailFail() {}

        /** The subject is being prepared by the server (code 5004). */
        fun onSubjectLoading()

        fun onSubjectEmpty()

        fun onSubjectFail()
        fun onSubjectCount(count: Int)

        fun onSubjectListFail() {}

        /**
         * Called for a successful result with no items, not for a failure.
         */
        fun onSubjectListEmpty() {}
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun loadArticle(article: ArticleModel)

        fun loadSubject(sid: String)

        /** Collects the subject (page 0) or cancels its collection (page 1). */
        fun loadSubjectPage(sid: String, page: Int)

        /**
         * Requests one page (end) of one section (top) of the subject.
         */
        fun loadSubjectPageRange(sid: String, top: Int, end: Int)
    }
}
