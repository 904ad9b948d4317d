/*
 * Extends the base news detail contract for car news. The presenter adds loading the detail,
 * loading related items together with a comment page, and hiding news. The view receives these on
 * top of every base callback.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetail
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetailRcomList
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean

object CarNewsDetailContract {
    interface View : BaseNewsDetailContract.View {
        /**
         * 车讯详情
         */
        fun getCarNewsDetailFinish(result: CarNewsDetail)

        /**
         * 推荐信息及评论
         */
        fun getNewsRelativeDetailFinish(result: Pair<CarNewsDetailRcomList, BaseListBean<NewsCommentListBean>>)

        /**
         * 屏蔽新闻
         */
        fun shieldNewsFinish(msg: String)
    }

    interface Presenter : BaseNewsDetailContract.Presenter<View> {
        /**
         *   车讯详情
         */
        fun getCarNewsDetail(id: String)

        /**
         *   推荐信息
         */
        fun getNewsRelativeDetail(nid: String, newsPage: Int)

        /**
         *   屏蔽新闻
         */
        fun shieldNews(ids: String)
    }
}
