/*
 * Base presenter for browse lists with pinned headers. Subclasses supply the request for a page
 * and decide how its result enters the adapter. getPinnedList runs the request, clears the adapter
 * for page 1 and hands the result to handlePageResult. It then finishes the view's refresh (page
 * 1) or load-more (any other page).
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.base.pinned.BasePinnedContract
import com.zennorel.panasia.base.pinned.IPinnedContent
import com.zennorel.panasia.base.pinned.IPinnedHeader
import io.reactivex.Observable

/**
 * 浏览列表 基础型 Presenter 实现类
 */

abstract class BaseBrowsePinnedPresenterImpl<H : IPinnedHeader, M : IPinnedContent, V : BasePinnedContract.View> : BaseMvpBridgePresenterImpl<V>(), BasePinnedContract.Presenter<V> {

    /**
     * 获取观察者
     * @param page 页数
     * @param arg 参数
     * @return 返回网络请求观察者
     */
    abstract fun getObservable(page: Int, arg: Any?): Observable<ResultBean<BaseListBean<M>>>


    /**
     * 处理分页请求结果
     * @param result 结果
     */
    abstract fun handlePageResult(result: ResultBean<BaseListBean<M>>)

    /**
     * Empty by default; subclasses may override it to take header results.
     */
    open fun onHeaderLoaded(model: ResultBean<BaseListBean<H>>) {

    }

    override fun getPinnedList(page: Int, action: Any) {
        val observable = getObservable(page, action)
                .compose(applyNetworkSchedulers())
                .map {
                    // Clearing happens before handlePageResult, so page 1 replaces the list while
                    // later pages extend it.
                    if (page == 1) {
                        mView?.getAdapter()?.clearAll()
                    }
                    handlePageResult(it)
                    it
                }

        observable.bridgeSubscribe({
            if (page == 1) {
                mView?.getSmartRefreshLayout()?.finishRefresh()
            } else {
                mView?.resetPage(page)
                mView?.getAdapter()?.loadMoreComplete()
            }

            mView?.getAdapter()?.notifyDataSetChanged()
            // The empty view is set only when the response list and the adapter are both empty and
            // no empty view is set yet.
            if (it.data.list.isEmpty() && mView?.getAdapter()?.data?.isEmpty() == true && mView?.getAdapter()?.emptyViewCount == 0) {
                mView?.getAdapter()?.setEmptyView(R.layout.widget_empty_view)
            }

            // Load-more is ended only when isHaveData in the response reports no further pages.
            if (!it.data.isHaveData) {
                mView?.getAdapter()?.loadMoreEnd(it.data.isHaveData)
            }
        }, {
            // A failed page 1 ends the refresh as failed; a later page calls resetPage and marks
            // load-more failed.
            if (page == 1) {
                mView?.getSmartRefreshLayout()?.finishRefresh(false)
            } else {
                mView?.resetPage(page)
                mView?.getAdapter()?.loadMoreFail()
            }
            mView?.showError(it.message)
        }, true)

    }

}
