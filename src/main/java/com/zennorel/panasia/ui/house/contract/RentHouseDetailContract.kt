/*
 * Contract for the shared-house detail: loadDetail takes the house id, and the view's single
 * callback receives a Fourth typed with RentHouseDetailModel, HouseRentContentModel,
 * RentHouseSameList and HouseRentModel, so all four models reach the view together in one call
 * instead of in separate steps.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.house.Fourth
import com.zennorel.panasia.ui.house.model.HouseRentContentModel
import com.zennorel.panasia.ui.house.model.HouseRentModel
import com.zennorel.panasia.ui.house.model.RentHouseDetailModel
import com.zennorel.panasia.ui.house.model.RentHouseSameList

object RentHouseDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取分享房详情
         */
        fun getRentHouseDetailFinish(detail: Fourth<RentHouseDetailModel, HouseRentContentModel, RentHouseSameList, HouseRentModel>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取分享房详情
         * @param id 分享房id
         */
        fun loadDetail(id: String)
    }
}
