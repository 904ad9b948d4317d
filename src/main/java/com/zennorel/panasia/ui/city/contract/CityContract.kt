/*
 * Declares the city page's MVP contract: a View that receives weather, channel, banner and failure
 * callbacks, and a Presenter typed on that View whose three load methods request the data behind
 * them. Because BaseMvpPresenter is parameterised with this View, a presenter built on this
 * contract is bound to this file's View type.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import com.zennorel.panasia.ui.news.model.ChannelListBean

object CityContract {

    interface View : BaseMvpView {
        fun getWeatherSuccess(weatherBean: CityWeatherModel)
        fun getWeatherFail()
        fun currentChannel(info: ChannelListBean)
        fun checkHtmlConfigFinish()
        /**
         * Despite the parameter name, this is a Triple: first the banner, then the exchange-rate
         * list bean, then the city icons.
         */
        fun getBannerListFinish(pair: Triple<BannerModel, BaseListBean<ExchangeRateModel>, List<CityIconModel>>)
        fun getBusinessBannerFail(message: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * Both city and county are non-null Strings, so a caller without a county must still pass
         * some String.
         */
        fun loadWeatherByCity(city: String, county: String)
        fun loadChannel(channelId: Int)
        fun loadCityPage()
    }

}
