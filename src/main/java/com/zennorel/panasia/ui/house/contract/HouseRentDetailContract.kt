/*
 * Contract for the rental house detail: loadDetail takes the rental id, and the view receives a
 * Pair bundling the RentHouseDetailModel with a NewsDetailEntity, so both parts reach the view in
 * a single callback.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.house.model.RentHouseDetailModel

object HouseRentDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取出租房详情
         */
        fun getHouseRentDetailFinish(detail: Pair<RentHouseDetailModel,NewsDetailEntity>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取出租房详情
         * @param id 出租房id
         */
        fun loadDetail(id: String)
    }
}
