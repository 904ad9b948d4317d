/*
 * Presenter for a weekly hot detail screen: it fetches either the detail with its sections or one
 * section's paged news list. Prepare runs on every news item inside map, before
 * applyNetworkSchedulers, so the view receives items that are already prepared. Subscriptions go
 * into mSubscriptions, and a failure in either call invokes the view's loading().
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.news.contract.WeekHotDetailContract
import com.zennorel.panasia.ui.news.ext.prepare

class WeekHotDetailImpl : BaseMvpBridgePresenterImpl<WeekHotDetailContract.View>(),
    WeekHotDetailContract.Presenter {

    override fun loadDetail(id: String) {
        val observable = ApiManager.panasiaService
            .getWeekHotDetailList(id)
            .map {
                // Nested loops visit each section and each news entry in it. An empty section_list
                // passes the response through unchanged.
                it.data.section_list.forEach { s ->
                    s.news_list.forEach { news ->
                        news.prepare()
                    }
                }
                it
            }
            .compose(applyNetworkSchedulers())
        mSubscriptions.add(observable.subscribe(BridgeNextConsumer {
            mView?.showDetail(it.data)
        }, BridgeErrorConsumer<Any>(true, {
            mView?.loading()
        })))
    }

    override fun loadNewsList(specialId: String, sectionId: String, pageNo: Int) {
        val observable = ApiManager.panasiaService
            .getSectionNewsList(specialId, sectionId, pageNo)
            .map {
                it.data.list.forEach { bean ->
                    bean.prepare()
                }
                it
            }
            .compose(applyNetworkSchedulers())
        mSubscriptions.add(observable.subscribe(BridgeNextConsumer {
            // sectionId is passed along so the view can tell which section this page belongs to.
            mView?.showNewsList(sectionId,it.data)
        }, BridgeErrorConsumer<Any>(true, {
            mView?.loading()
        })))
    }
}
