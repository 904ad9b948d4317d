/*
 * Declares the hot-list MVP pair. The presenter loads a page by number, and the view has separate
 * callbacks for success, load-more success, failure and an empty result.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean

class HotListContract {

    interface View : BaseMvpView {
        fun onHotListSuccess(data: BaseListBean<NewsListBean>)

        fun onHotListMoreSuccess(data: BaseListBean<NewsListBean>)

        fun onHotListFail()

        fun onHotListEmpty()
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun loadHotList(page: Int)
    }
}
