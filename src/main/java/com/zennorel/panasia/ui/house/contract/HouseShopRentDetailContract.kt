/*
 * Contract for the rented shop detail: loadDetail takes the shop id, and the view's one callback
 * receives a Triple of HouseShopRentDetailModel, HouseRentContentModel and HouseShopRentNearList,
 * so the detail, its content and nearby list are handed over at once.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.house.model.HouseRentContentModel
import com.zennorel.panasia.ui.house.model.HouseShopRentDetailModel
import com.zennorel.panasia.ui.house.model.HouseShopRentNearList

object HouseShopRentDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取出租商铺详情
         */
        fun getHouseShopRentDetailFinish(detail: Triple<HouseShopRentDetailModel,HouseRentContentModel,HouseShopRentNearList>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取出租商铺详情
         * @param id 出租商铺id
         */
        fun loadDetail(id: String)
    }
}
