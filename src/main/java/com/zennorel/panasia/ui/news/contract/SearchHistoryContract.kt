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
         * Loads the hot keywords (showKeywords).
         */
        fun loadKeywords()

        /**
         * Clears the search history of this search type.
         */
        fun removeHistory(searchType: Int)

        /**
         * Deletes this one history entry.
         */
        fun deleteHistory(entity: SearchHistoryEntity)

        /**
         * Saves a searched keyword as the newest history entry of this search type (showHistoryItem).
         */
        fun search(keyword: String, type: Int)

        /**
         * Loads the search history of this search type (showHistory).
         */
        fun loadHistory(searchType: Int)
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
        fun showKeywords(keywords: MutableList<KeywordListBean>)
    }
}
