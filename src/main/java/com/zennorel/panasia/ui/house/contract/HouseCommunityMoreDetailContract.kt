/*
 * Contract for the fuller community or office-building detail: loadDetail takes the id, and the
 * view's single callback receives one HouseCommunityDetailModel, with no extra lists or news
 * content bundled alongside it.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.house.model.HouseCommunityDetailModel

object HouseCommunityMoreDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取小区/写字楼详情
         */
        fun getHouseCommunityMoreDetailFinish(detail: HouseCommunityDetailModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取小区/写字楼详情
         * @param id 小区/写字楼id
         */
        fun loadDetail(id: String)
    }
}
