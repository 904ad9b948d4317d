/*
 * Declares a second city-page MVP contract with the same weather, channel and failure callbacks as
 * CityContract. Its banner Triple carries two BannerModel values where CityContract has an
 * exchange-rate list, and it adds a hot-info request.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.HotBusinessModel
import com.zennorel.panasia.ui.city.mvp.model.HotNameModel
import com.zennorel.panasia.ui.news.model.ChannelListBean

object CityContractV2 {

    interface View : BaseMvpView {
        fun getWeatherSuccess(weatherBean: CityWeatherModel)

        fun getWeatherFail()

        fun currentChannel(info: ChannelListBean)

        fun checkHtmlConfigFinish()

        fun getBannerListFinish(pair: Triple<BannerModel, BannerModel, List<CityIconModel>>)

        fun getBusinessBannerFail(message: String)

        /**
         * The Pair holds the HotNameModel first and the HotBusinessModel second.
         */
        fun getHotInfoFinish(info: Pair<HotNameModel, HotBusinessModel>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadWeatherByCity(city: String, county: String)
        fun loadChannel(channelId: Int)
        fun loadCityPage()
        fun loadHotInfo()
    }

}
