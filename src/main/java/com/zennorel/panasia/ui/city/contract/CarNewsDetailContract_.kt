/*
 * Defines a car news detail contract separate from the base news detail one. The presenter has
 * three independent requests for detail, content and recommendations, and the view has a matching
 * show method for each. Unlike CarNewsDetailContract, nothing here handles comments or combines
 * results into a Pair.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetail
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetailContent
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetailRcomList

object CarNewsDetailContract_ {
    interface View : BaseMvpView {
        /**
         * 车讯详情
         */
        fun showCarNewsDetail(newsDetail: CarNewsDetail)
        /**
         * 车讯详情内容
         */
        fun showCarNewsDetailContent(newsDetailContent: CarNewsDetailContent)

        /**
         * 推荐信息list
         */
        fun showCarNewsDetailRcomList(newsDetailRcomList: CarNewsDetailRcomList)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         *   车讯详情
         */
        fun getCarNewsDetail(id: String)
        /**
         *   车讯详情内容
         */
        fun getCarNewsDetailContent(id: String)
        /**
         *   推荐信息list
         */
        fun getCarNewsDetailRcomList(nid: String)
    }
}
