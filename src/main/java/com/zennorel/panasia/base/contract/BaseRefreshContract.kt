/*
 * Defines a paged list contract: the presenter fetches a page for an optional keyword, and the
 * view gets separate success and failure callbacks for refresh and load-more, echoing page and
 * keyword.
 */
package com.zennorel.panasia.base.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

/**
 * 分页查询
 */
object BaseRefreshContract {
    interface Presenter<MODEL, V : View<MODEL>> : BaseMvpPresenter<V> {
        /**
         * @param keyword 关键字
         * @param page 页
         */
        fun getList(page: Int, keyword: Any? = "")
    }

    interface View<MODEL> : BaseMvpView {
        /**
         * Only the refresh callback carries total, and it may be null.
         */
        fun onRefreshListSuccess(page: Int, success: Boolean, total: Long?, list: MutableList<out MODEL>, keyword: Any?)
        fun onRefreshListFail(page: Int, msg: String)

        fun onLoadMoreListSuccess(page: Int, success: Boolean, list: MutableList<out MODEL>, keyword: Any?)
        fun onLoadMoreListFail(page: Int, msg: String)
    }
}
