/*
 * Declares the article list presenter and view: the presenter loads article pages, and the view
 * gets separate refresh and load-more outcomes, each a success carrying a list bean of
 * ArticleModel or an argument-free failure.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.model.ArticleModel

interface ArticleContract {

    interface Presenter : BaseMvpPresenter<View> {

        fun loadArticles(page: Int)

        /**
         * Loads a member's articles; the request always uses Global.pageSize, whatever pageSize is
         * passed.
         */
        fun loadChannelArticles(page: Int, pageSize: Int, memberId: String)
    }

    interface View : BaseMvpView {

        fun onRefreshArticleSuccess(listBean: BaseListBean<ArticleModel>)

        fun onRefreshArticleFail()

        fun onLoadMoreArticleSuccess(listBean: BaseListBean<ArticleModel>)

        fun onLoadMoreArticleFail()

    }
}
