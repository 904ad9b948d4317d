package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news.model.SearchListBean

/**
 * Declares the same search(keyword, type) signature as the history presenter, so both screens take
 * identical search arguments.
 */
interface SearchResultContract {
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 搜索
         * @param keyword String
         * @param type Int
         */
        fun search(keyword: String, type: Int)
    }

    /**
     * An empty first page goes through showNoResult with the keyword rather than through the
     * result bean.
     */
    interface View : BaseMvpView {
        /**
         * 显示数据
         * @param bean SearchListBean
         */
        fun showSearchResult(bean: SearchListBean)

        /**
         * 显示错误
         * @param keyword String
         */
        fun showNoResult(keyword: String)

        /**
         * 显示关键字
         * @param keyword String
         */
        fun showKeyword(keyword: String)
    }
}
