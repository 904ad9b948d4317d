/*
 * Drives a refreshable NewsListBean list with three extra actions: deleting history, following a
 * member and recording an article as browsed. Each action has its own view callback.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.circle.model.NewsListBean

interface BrowseArticleContract {
    interface Presenter : BaseRefreshContract.Presenter<NewsListBean, View> {
        fun deleteHistory(id: Int, type: Int)
        fun followMember(userId: String, follow: Boolean, type:Int = 0)
        fun browseArticle(news: NewsListBean)
    }

    interface View : BaseRefreshContract.View<NewsListBean> {
        fun deleteHistorySuc(id: Int)
        /**
         * Receives the userId and follow flag passed to followMember; type defaults to 0 here just
         * as it does on the presenter side.
         */
        fun followMemberSuccess(userId: String, follow: Boolean, type:Int = 0)
        fun updateDataBaseSuccess()
    }
}
