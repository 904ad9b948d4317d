/*
 * Declares a history MVP pair. The presenter saves a list of news and deletes one entry given the
 * NewsHistoryAdapter and a position, and the view receives a history list.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.adapter.NewsHistoryAdapter

class NewsHistoryContract {

    interface View : BaseMvpView {
        fun onHistorySuccess(list: List<NewsListBean>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun saveHistory(list: List<NewsListBean>)

        fun deleteHistory(adapter: NewsHistoryAdapter, position: Int)
    }
}
