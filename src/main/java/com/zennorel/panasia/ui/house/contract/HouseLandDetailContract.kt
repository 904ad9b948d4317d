/*
 * Contract for the land detail page: the presenter's loadDetail takes a land id, and the view's
 * callback receives a Pair, so the land detail model and its NewsDetailEntity are delivered
 * together in one call.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.house.model.HouseLandDetailModel

object HouseLandDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取数据
         */
        fun getHouseLandDetailFinish(detail: Pair<HouseLandDetailModel, NewsDetailEntity>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取土地详情
         * @param id id
         */
        fun loadDetail(id: String)
    }
}
