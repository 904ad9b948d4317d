/*
 * Declares the search-history presenter and view: the presenter fetches history by page, clears
 * entries by id with optional type and position, and saves a HistoryModel keyword, and each call
 * has a matching view success callback.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.HistoryModel

/**
 * 圈子：搜索历史contract
 */
object CircleHistoryContract {
    interface Presenter : BaseMvpPresenter<View> {

        /*获取搜索历史*/
        fun getHistory(page: Int)

        /*清除搜索历史*/
        fun cleanSearchHistory(id: Int, type: String = "", position: Int = -1)

        /*保存搜索历史*/
        fun saveSearch(keyword: HistoryModel)

    }

    interface View : BaseMvpView {
        fun getHistorySuccess(list: List<HistoryModel>)
        fun cleanSearchHistorySuccess(list: List<HistoryModel>, type: Int)
        fun saveSearchSuccess(keyword: HistoryModel)
    }
}
