/*
 * Presents the list of collected news items: it loads pages of collections and deletes a chosen
 * set of them, reporting results through mView. Both requests go through applyNetworkSchedulers
 * and bridgeSubscribe rather than addSubscription.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.news.contract.NewsCollectContract
import com.zennorel.panasia.ui.news.utils.ListUtils

class NewsCollectImpl : BaseMvpBridgePresenterImpl<NewsCollectContract.View>(), NewsCollectContract.Presenter {

    override fun loadCollectList(page: Int) {
        // The request uses the Global.pageSize current at call time, with no subscription kept by
        // this presenter.
        ApiManager.panasiaService
                .getCollectNews(page, Global.pageSize)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    mView?.onCollectListSuccess(it.data)
                }, {
                    mView?.showError(it.message)
                })
    }

    override fun cancelCollect(ids: List<Int>) {
        // Loading is shown before the request; success and failure both hide it, but only success
        // notifies the view, passing back the same ids it was given rather than anything from the
        // response.
        mView?.loading()
        ApiManager.panasiaService
                .delCollect(ListUtils.intListToString(ids))
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    mView?.unloading()
                    mView?.onCollectIdsSuccess(ids)
                }, {
                    // A failed delete only hides the loading indicator; no error message reaches
                    // the view.
                    mView?.unloading()
                })
    }
}
