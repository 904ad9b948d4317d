/*
 * Pairs a search view and presenter: the presenter loads one result page per keyword, and the view
 * receives a SearchListBean list, an empty state or an error.
 */
package com.zennorel.panasia.ui.search.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news.model.SearchListBean

interface NewsResultContract {
    interface View : BaseMvpView {
        fun showSearchList(bean: SearchListBean)
        fun showEmpty(keyword: String)
        fun showSearchError(keyword: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        //搜索接口
        fun loadSearch(keyword: String, pageNumer: Int)
    }
}
