/*
 * Defines the car service home page. One call loads banners with the page data as a Pair. Three
 * sized calls fetch new car recommendations, secondhand recommendations, or both as cards.
 * getRecomCardFinish receives the secondhand list first and the new car model second, the reverse
 * of the presenter's method order.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.NewCarRecomModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList

object CarServiceContract {
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 用来获取车服务首页的所需数据
         */
        fun getCarServicePageData()
        /**
         * 获取新车车型
         */
        fun getNewCarRecom(size: Int)
        /**
         * 获取二手车源
         */
        fun getSecondhandRecom(size: Int)
        /**
         * 获取卡片
         */
        fun getRecomCard(size: Int)
    }

    interface View : BaseMvpView {
        /**
         * 加载数据成功的回调
         */
        fun getCarServicePageDataFinish(result: Pair<BannerModel, CityPageModel>)
        /**
         * 获取新车车型成功的回调
         */
        fun getNewCarRecomFinish(result: NewCarRecomModel)
        /**
         * 获取二手车源成功的回调
         */
        fun getSecondhandRecomFinish(result: SecondhandCarModelList)
        /**
         * 获取两个卡片数据
         */
        fun getRecomCardFinish(result: Pair<SecondhandCarModelList, NewCarRecomModel>)
    }
}
