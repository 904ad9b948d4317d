/*
 * Defines the MVP contract for the community detail screen: the presenter's loadDetail takes a
 * community id, and the view's one callback receives a Triple, so the detail model, community list
 * and news entity arrive together.
 */
package com.zennorel.panasia.ui.house.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.house.model.HouseCommunityDetailModel
import com.zennorel.panasia.ui.house.model.HouseCommunityList

object HouseCommunityDetailContract {
    interface View : BaseMvpView {
        /**
         * 获取小区详情
         */
        fun getHouseCommunityDetailFinish(detail: Triple<HouseCommunityDetailModel,HouseCommunityList,NewsDetailEntity>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 获取小区详情
         * @param id 小区id
         */
        fun loadDetail(id: String)
    }
}
