package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.adapter.NewsHistoryAdapter
import com.zennorel.panasia.ui.news.contract.NewsHistoryContract
import io.reactivex.Observable

class NewsHistoryImpl : BaseMvpBridgePresenterImpl<NewsHistoryContract.View>(), NewsHistoryContract.Presenter {

    /** Takes the removed news out of the reading history; the feed's cached rows stay. */
    override fun saveHistory(list: List<NewsListBean>) {
        Observable.defer {
            list.forEach {
                it.readTime = 0
                DatabaseHelper.newsListDao.updateNewsList(it)
            }
            Observable.just(Unit)
        }.simpleBridgeSubscribe {
        }
    }

    /** Loads page [position] of the news the member read (stamped by the feed) into the adapter. */
    override fun deleteHistory(adapter: NewsHistoryAdapter, position: Int) {
        Observable.defer {
            Observable.just(DatabaseHelper.newsListDao.getReadNewsList(Global.pageSize, position * Global.pageSize))
        }.simpleBridgeSubscribe { list ->
            list.forEach { adapter.addNews(it) }
            mView?.onHistorySuccess(list)
        }
    }


}
