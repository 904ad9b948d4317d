package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.adapter.NewsHistoryAdapter
import com.zennorel.panasia.ui.news.contract.NewsHistoryContract

class NewsHistoryImpl : BaseMvpBridgePresenterImpl<NewsHistoryContract.View>(), NewsHistoryContract.Presenter {

    override fun saveHistory(list: List<NewsListBean>) {
    }

    override fun deleteHistory(adapter: NewsHistoryAdapter, position: Int) {
    }


}
