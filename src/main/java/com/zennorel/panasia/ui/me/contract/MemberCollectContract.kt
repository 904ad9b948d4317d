/*
 * Manages a paged list of collected NewsListBean articles without the shared refresh contract.
 * refreshArticles takes an explicit page and type, and the view has separate success and failure
 * callbacks for refresh and for load more.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.NewsListBean

interface MemberCollectContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun refreshArticles(page: Int, type:Int)

        fun deleteNewsCollect(id: String,position: Int, type: Int)
    }

    interface View : BaseMvpView {
        fun onRefreshArticleFail()

        fun onRefreshArticleSuccess(list: BaseListBean<NewsListBean>)

        fun onLoadMoreArticleFail()
        fun onLoadMoreArticleSuccess(list: BaseListBean<NewsListBean>)

        /**
         * Receives the same position value given to deleteNewsCollect, so the affected row can be
         * addressed.
         */
        fun deleteNewsCollectFinish(result: ResultBean<Any>,position: Int)
    }
}
