/*
 * Drives the city page: it loads the HTML header and footer config, finds the weather for the
 * user's place, and fetches banners, exchange rates and city icons together, reporting each result
 * to the attached view. The weather lookup first compares the country cached under
 * "sp_city_weather" against ChannelManager's place channels, and calls getCountry with coordinates
 * only when that fails. The matched channel's weather becomes a CityWeatherModel that is kept on
 * the application instance and handed to the view. Every view call goes through the nullable
 * mView, so it is skipped when no view is attached.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.contract.CityContract
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.CountryBean
import com.zennorel.panasia.utils.SPUtils

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Function3

class CityPresenterImpl : BaseMvpBridgePresenterImpl<CityContract.View>(), CityContract.Presenter {

    /**
     * CheckConfigConsumer runs in doOnNext, so the config is stored before the response reaches
     * the subscriber that notifies the view.
     */
    override fun loadCityPage() {
        // 获取html配置信息
        ApiManager.panasiaService.getHTMLConfig()
                .doOnNext(CheckConfigConsumer)
                .simpleBridgeSubscribe { mView?.checkHtmlConfigFinish() }

    }

    // 先去新闻频道列表匹配是否有相应天气，如果有直接刷新
    // 如果没有，才去网络请求获取
    override fun loadWeatherByCity(lng: String, lat: String) {
        // A country matched earlier is cached here, and a cache hit skips the network request
        // entirely.
        if (SPUtils.contains(mView?.getContext(), "sp_city_weather")) {
            val loc = SPUtils.getString(mView?.getContext(), "sp_city_weather", "")
            ChannelManager.instance.mPlaceChannels.forEach {
                // Matching ignores case, so a cached "JP" matches a channel whose en_short_name is
                // "jp".
                if (it.en_short_name.toLowerCase() == loc.toLowerCase()) {
                    val cityWeatherModel = CityWeatherModel(CityWeatherModel.Weather(it.name, it.weather_desc, it.weather_icon))
                    PanasiaApplication.instance.cityWeather = cityWeatherModel
                    mView?.currentChannel(it)
                    mView?.getWeatherSuccess(cityWeatherModel)
                    // Returning here stops both the loop and the method, so no request is made; if
                    // no channel matches, control falls through to the coordinate lookup.
                    return
                }
            }
        }
        // Reached when nothing is cached or the cached country no longer matches any place
        // channel.
        ApiManager.panasiaService.getCountry(lng, lat)
                .map(object : Function<ResultBean<CountryBean>, CityWeatherModel> {
                    override fun apply(countryResult: ResultBean<CountryBean>): CityWeatherModel {
                        val mPlaceChannels = ChannelManager.instance.mPlaceChannels
                        mPlaceChannels.forEach {
                            if (it.en_short_name.toLowerCase() == countryResult.data.country
                                            .toLowerCase()) {
                                // Only a country that matches a channel is cached, so the next
                                // call can resolve it without the network.
                                SPUtils.put(mView?.getContext(), "sp_city_weather", countryResult.data.country)
                                mView?.currentChannel(it)
                                return CityWeatherModel(CityWeatherModel.Weather(it.name, it.weather_desc, it.weather_icon))
                            }
                        }
                        // With no match, the first place channel is used as the default and
                        // nothing is cached, so the next call asks the server again.
                        return CityWeatherModel(CityWeatherModel.Weather(mPlaceChannels[0].name, mPlaceChannels[0].weather_desc, mPlaceChannels[0].weather_icon))
                    }
                })
                .bridgeSubscribe({
                    // The weather is kept on the application instance as well as passed to the
                    // view, the same as on the cached path.
                    PanasiaApplication.instance.cityWeather = it
                    mView?.getWeatherSuccess(it)
                }, { mView?.getWeatherFail() })
    }

    override fun loadChannel(appversion_id: Int) {
        // combineLatest emits only after all three requests have produced a value, pairing them
        // into one Triple; an error from any one of them fails the combined stream.
        Observable.combineLatest(
                ApiManager.panasiaService.getBannerList(appversion_id.toString())
                        .map(BannerModelMapper),
                ApiManager.panasiaService.getExchangeRate()
                        .map(ExchangeRateListMapper),
                ApiManager.panasiaService.getCityIcon()
                        .map(CityIconListMapper),
                Function3 { t1: BannerModel, t2: BaseListBean<ExchangeRateModel>, t3: List<CityIconModel> -> Triple(t1, t2, t3) })
                .simpleBridgeSubscribe { mView?.getBannerListFinish(it) }
    }
}
