/*
 * Binds the search-history contract to the bridge presenter base class, so a screen can hold this
 * as a presenter typed to the history view.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.circle.model.HistoryModel

/**
 * 圈子：搜索历史impl
 */
class CircleHistoryImpl : BaseMvpBridgePresenterImpl<CircleHistoryContract.View>(), CircleHistoryContract.Presenter {
    override fun getHistory(page: Int) {
    }

    override fun cleanSearchHistory(id: Int, type: String, position: Int) {
    }

    override fun saveSearch(keyword: HistoryModel) {
    }

}
