/*
 * Links a paged pinned list screen to its presenter. The presenter fills the view's adapter and
 * ends refresh or load-more through the view.
 */
package com.zennorel.panasia.base.pinned

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

object BasePinnedContract {
    interface View : BaseMvpView {
        fun getAdapter(): BasePinnedAdapter<*>
        fun getSmartRefreshLayout(): SmartRefreshLayout?
        fun resetPage(targetPage: Int)
    }

    interface Presenter<V : View> : BaseMvpPresenter<V> {
        fun getPinnedList(page: Int, action: Any = "")
    }
}
