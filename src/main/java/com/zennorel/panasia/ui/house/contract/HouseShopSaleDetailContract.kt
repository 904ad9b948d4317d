/*
 * Contract for the shop-for-sale detail: loadDetail takes the shop id, and the view receives a
 * Triple whose first element is HouseShopRentDetailModel, the same detail type the rented-shop
 * contract uses, followed by HouseRentContentModel and HouseShopSaleNearList, all in one callback.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.house.model.HouseRentContentModel
import com.zennorel.panasia.ui.house.model.HouseShopRentDetailModel
import com.zennorel.panasia.ui.house.model.HouseShopSaleNearList

object HouseShopSaleDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取出售商铺详情
         * @param result 返回结果
         */
        fun getHouseShopSaleDetailFinish(result: Triple<HouseShopRentDetailModel,HouseRentContentModel, HouseShopSaleNearList>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取出售商铺详情
         * @param id 出售商铺id
         */
        fun loadDetail(id: String)
    }
}
