package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.WeekHotDetailModel

/**
 * Declared as an object but holds nothing except the nested interfaces.
 */
object WeekHotDetailContract {

    /**
     * showNewsList gets the section id back as a String, while loadNewsList takes the page as an
     * Int.
     */
    interface View : BaseMvpView {

        /**
         * 加载结束
         */
        fun finishLoading()

        /**
         * 展示头部
         */
        fun showDetail(detail: WeekHotDetailModel)

        /**
         * 展示标题
         */
        fun showTitle(title: String)

        /**
         * 展示列表
         * @param bean NewsListBean
         */
        fun showNewsList(sectionId: String, bean: BaseListBean<NewsListBean>)

    }

    /**
     * loadDetail needs only an id, but loadNewsList also needs the special and section ids.
     */
    interface Presenter : BaseMvpPresenter<View> {

        /**
         * 加载头部
         */
        fun loadDetail(id: String)

        /**
         * 请求列表
         * @param specialId String
         * @param page Int
         */
        fun loadNewsList(specialId: String, sectionId: String, page: Int)
    }
}
