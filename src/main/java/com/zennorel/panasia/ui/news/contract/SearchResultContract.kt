package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news.model.SearchListBean

/**
 * Declares search(keyword, Int) in the same shape as the history presenter; here the Int is the
 * page.
 */
interface SearchResultContract {
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 搜索
         * @param keyword String
         * @param page Int
         */
        fun search(keyword: String, page: Int)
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
