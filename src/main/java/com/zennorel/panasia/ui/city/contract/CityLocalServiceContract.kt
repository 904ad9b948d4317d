/*
 * Declares the MVP contract for a local-service city page: the Presenter requests the page, a
 * category, a paged list or one detail, and the View receives page, banner, car-news or combined
 * results.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

object CityLocalServiceContract {

    interface View : BaseMvpView {
        fun getMainIndexResult(data: CityPageModel)
        fun getBannerListFinish(pair: BannerModel)
        fun getCarNewsListFinish(carNews: CarNewsList)
        /**
         * Triple order is banner first, then page model, then car news.
         */
        fun getCarNewsInfoFinish(data: Triple<BannerModel, CityPageModel, CarNewsList>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadLocalServicePage()
        fun loadLocalServiceCategory(channelId: Int)
        fun loadLocalServiceList(channelId: Int, pageNum: Int)
        fun loadLocalServiceDetail(serviceId: Int)
    }

}
