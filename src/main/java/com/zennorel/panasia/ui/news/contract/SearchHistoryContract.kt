package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import com.zennorel.panasia.ui.news.model.KeywordListBean

/**
 * Pairs the search-history presenter with its view, so each side is typed only against the methods
 * declared here.
 */
interface SearchHistoryContract {
    /**
     * Bound to this contract's View, so the presenter can only reach the history, single-item and
     * keyword display methods below.
     */
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取历史记录
         */
        fun loadHistory()

        /**
         * 删除某条历史记录
         * @param position Int
         */
        fun removeHistory(position: Int)

        /**
         * 添加某条历史纪录
         * @param entity SearchHistoryEntity
         */
        fun addHistory(entity: SearchHistoryEntity)

        /**
         * 搜索
         * @param keyword String
         * @param type Int
         */
        fun search(keyword: String, type: Int)

        /**
         * 获取热词
         * @param type Int
         */
        fun loadKeywords(type: Int)
    }

    /**
     * Gets the full history list, a single entry and the hot keywords as separate calls, so each
     * can be refreshed on its own.
     */
    interface View : BaseMvpView {
        /**
         * 显示历史记录
         * @param list List<SearchHistoryEntity>
         */
        fun showHistory(list: List<SearchHistoryEntity>)

        /**
         * 显示某条历史记录
         * @param entity SearchHistoryEntity
         */
        fun showHistoryItem(entity: SearchHistoryEntity)

        /**
         * 显示热词
         * @param keywords List<KeywordListBean>
         */
        fun showKeywords(keywords: List<KeywordListBean>)
    }
}
