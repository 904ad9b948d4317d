/*
 * Loads one page of a list from the subclass's getObservable and hands it to the view. Page 1 is
 * treated as a refresh and every other page as load-more, for both success and failure.
 */
package com.zennorel.panasia.base.mvp

import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.contract.BaseRefreshContract
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

abstract class BaseRefreshImpl<MODEL, V : BaseRefreshContract.View<MODEL>> : BaseMvpBridgePresenterImpl<V>(), BaseRefreshContract.Presenter<MODEL, V> {
    /**
     * Builds the request for a page; action is only passed through to the view callbacks.
     */
    abstract fun getObservable(page: Int, action: Any?): Observable<ResultBean<BaseListBean<MODEL>>>
    open fun mapObservable(model: ResultBean<BaseListBean<MODEL>>, action: Any?) {

    }

    /**
     * 获取列表数据
     * @param page 页数
     */
    override fun getList(page: Int, action: Any?) {
        mSubscriptions.add(
                Observable.timer(100L, TimeUnit.MILLISECONDS)
                        .flatMap {
                            getObservable(page = page, action = action)
                        }
                        .compose(applyNetworkSchedulers())
                        .map {
                            // The hook's return value is ignored, and the same result is passed on
                            // to the subscriber.
                            mapObservable(it, action)
                            it
                        }
                        .subscribe(
                                { bean ->
                                    if (page == 1) {
                                        // Only the refresh callback receives the total count; for
                                        // example, page 2 goes to onLoadMoreListSuccess without
                                        // it.
                                        mView?.onRefreshListSuccess(page, bean.data.isHaveData(), bean.data.count, bean.data.list, action)
                                    } else {
                                        mView?.onLoadMoreListSuccess(page, bean.data.isHaveData(), bean.data.list, action)
                                    }
                                },
                                { e ->
                                    e.apiError(needLogin = false) {
                                        if (page == 1) {
                                            mView?.onRefreshListFail(page, it.message)
                                        } else {
                                            mView?.onLoadMoreListFail(page, it.message)
                                        }
                                    }
                                }
                        )
        )
    }
}
