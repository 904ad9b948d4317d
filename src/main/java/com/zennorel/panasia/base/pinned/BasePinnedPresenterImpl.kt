/*
 * Loads one page of grouped results and flattens it into the view's adapter. The map step adds the
 * rows before onSuccess runs, so the adapter already holds them when it is notified. Page 1 clears
 * the adapter first, and later pages append. On success or failure, page 1 ends the refresh
 * layout, and other pages call resetPage and end load-more.
 */
package com.zennorel.panasia.base.pinned

import com.zennorel.core.error.ApiException
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import io.reactivex.Observable

abstract class BasePinnedPresenterImpl<H : IPinnedHeader, M : IPinnedContent, V : BasePinnedContract.View> :
    BaseMvpBridgePresenterImpl<V>(), BasePinnedContract.Presenter<V> {

    override fun getPinnedList(page: Int, action: Any) {
        val observable = getObservable(page, action)
            .compose(applyNetworkSchedulers())
            .map { model ->
                if (page == 1) {
                    mView?.getAdapter()?.clearAll()
                }
                // Each group adds its header row, unless it repeats the previous key, followed by
                // all of its content rows in order.
                for (header in model.data.list) {
                    mView?.getAdapter()?.addHeader(header)
                    for (content in header.contentList) {
                        mView?.getAdapter()?.addItem(content)
                    }
                }
                model
            }
        val onSuccess: (ResultBean<BaseListBean<H>>) -> Unit = { model ->
            if (page == 1) {
                mView?.getSmartRefreshLayout()?.finishRefresh()
            } else {
                mView?.resetPage(page)
                mView?.getAdapter()?.loadMoreComplete()
            }
            mView?.getAdapter()?.notifyDataSetChanged()
            if (model.data.list.isEmpty()) {
                // Sets the empty view only if this page returned no groups, the adapter holds no
                // rows and no empty view is attached yet.
                if (mView?.getAdapter()?.data?.isEmpty() == true && mView?.getAdapter()?.emptyViewCount == 0) {
                    mView?.getAdapter()?.setEmptyView(R.layout.widget_empty_view)
                }
            }
            mView?.getAdapter()?.loadMoreEnd(model.data.isHaveData)
        }
        val onError: (ApiException) -> Unit = { exception ->
            if (page == 1) {
                mView?.getSmartRefreshLayout()?.finishRefresh(false)
            } else {
                mView?.resetPage(page)
                mView?.getAdapter()?.loadMoreFail()
            }
            mView?.showError(exception.message)
        }
        observable.bridgeSubscribe(onSuccess, onError)
    }

    open fun onPinnedListLoaded(model: ResultBean<BaseListBean<H>>) {

    }

    /**
     * Subclasses return the request for the page, and each list entry becomes one group of rows.
     */
    abstract fun getObservable(page: Int, action: Any?): Observable<ResultBean<BaseListBean<H>>>
}
