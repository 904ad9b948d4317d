/*
 * Declares a search-history presenter taking the page as a String and an Int refresh flag, with a
 * view that declares no callbacks of its own.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

/**
 * 搜索历史Presenter
 */
object HistoryContract {

    interface Presenter : BaseMvpPresenter<View> {

        /*获取搜索历史*/
        fun searchHistory(page: String, isRefresh: Int)
    }

    interface View : BaseMvpView
}
