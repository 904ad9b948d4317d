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
         * sectionId tells apart which section's list request produced this page.
         */
        fun onSubjectListSuccess(sectionId: Int, data: BaseListBean<NewsListBean>)

        fun onSubjectDetailFail() {}

        /** The subject is being prepared by the server (code 5004). */
        fun onSubjectLoading()

        fun onSubjectEmpty()

        fun onSubjectFail()
        fun onSubjectCount(sectionId: Int)

        fun onSubjectListFail() {}

        /**
         * Called for a successful result with no items, not for a failure.
         */
        fun onSubjectListEmpty() {}
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun loadArticle(article: ArticleModel)

        fun loadSubject(sid: String)

        /** Collects the subject (status 0) or cancels its collection (status 1). */
        fun collectSubject(sid: String, status: Int)

        /**
         * Requests one page of one section of the subject.
         */
        fun loadSectionPage(sid: String, sectionId: Int, page: Int)
    }
}
