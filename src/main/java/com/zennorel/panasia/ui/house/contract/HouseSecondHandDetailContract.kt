/*
 * Contract for the second-hand house detail: loadDetail takes the house id, and the view's single
 * callback receives a Fourth typed with HouseSecondHandDetailModel, HouseRentContentModel,
 * HouseSecondHandSameList and HouseSecondHandLocationList, so all four models reach the view
 * together in one call rather than separately.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.house.Fourth
import com.zennorel.panasia.ui.house.model.HouseRentContentModel
import com.zennorel.panasia.ui.house.model.HouseSecondHandDetailModel
import com.zennorel.panasia.ui.house.model.HouseSecondHandLocationList
import com.zennorel.panasia.ui.house.model.HouseSecondHandSameList

object HouseSecondHandDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取二手房详情
         */
        fun getHouseSecondHandDetailFinish(detail: Fourth<HouseSecondHandDetailModel, HouseRentContentModel, HouseSecondHandSameList, HouseSecondHandLocationList>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取二手房详情
         * @param id 二手房id
         */
        fun loadDetail(id: String)
    }
}
