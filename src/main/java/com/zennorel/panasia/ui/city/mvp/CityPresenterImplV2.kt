/*
 * Presenter for the city page: each load method starts an RxJava request through
 * ApiManager.panasiaService and hands the result to the nullable mView through the base class's
 * bridge subscribe helpers. HTML config and the located weather are also kept on
 * PanasiaApplication.instance and in SharedPreferences, where other code can read them.
 * loadWeatherByCity reads the "sp_city_weather" key that its own network path writes, so a matched
 * country skips the request on later calls. loadChannel and loadHotInfo run several requests side
 * by side and deliver them together as one tuple.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.CityContractV2
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.HotBusinessModel
import com.zennorel.panasia.ui.city.mvp.model.HotNameModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.utils.SPUtils
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

class CityPresenterImplV2 : BaseMvpBridgePresenterImpl<CityContractV2.View>(), CityContractV2.Presenter {
    override fun loadCityPage() {
        ApiManager.panasiaService.getHTMLConfig()
                .doOnNext {
                    // Header and footer are saved only when non-blank, so an empty field in the
                    // response leaves the earlier saved value in place.
                    if (!it.data.html_header.isNullOrBlank()) {
                        SPUtils.put(PanasiaApplication.instance, "key_html_config_header", it.data.html_header)
                    }
                    if (!it.data.html_footer.isNullOrBlank()) {
                        SPUtils.put(PanasiaApplication.instance, "key_html_config_footer", it.data.html_footer)
                    }
                    // The whole config replaces the app's configModel only when it carries a
                    // non-empty profession list; otherwise the previous model stays.
                    if (!it.data.member_profession_list.isNullOrEmpty()) {
                        PanasiaApplication.instance.configModel = it.data
                    }
                }
                .simpleBridgeSubscribe {
                    // doOnNext runs before this callback, so the values are already stored when
                    // the view hears the config is done.
                    mView?.checkHtmlConfigFinish()
                }
    }

    override fun loadWeatherByCity(lng: String, lat: String) {
        // A cached country that matches a channel is used without asking the server
        if (SPUtils.contains(mView?.getContext(), "sp_city_weather")) {
            // The match ignores case, so a cached "AB" matches a channel whose en_short_name is
            // "ab".
            val loc = SPUtils.getString(mView?.getContext(), "sp_city_weather", "")
            for(item in ChannelManager.instance.mPlaceChannels) {
                if (item.en_short_name.toLowerCase() == loc.toLowerCase()) {
                    // Same steps as the network path: store the weather on the app, report the
                    // channel, then the weather. The return skips the request; with no match the
                    // code falls through to getCountry.
                    val cityWeather = CityWeatherModel(CityWeatherModel.Weather(item.name, item.getWeather_desc(), item.getWeather_icon()))
                    PanasiaApplication.instance.cityWeather = cityWeather
                    mView?.currentChannel(item)
                    mView?.getWeatherSuccess(cityWeather)
                    return
                }
            }
        }
        ApiManager.panasiaService.getCountry(lng, lat)
                .map {
                    val mPlaceChannels = ChannelManager.instance.mPlaceChannels
                    for(item in mPlaceChannels) {
                        if (item.en_short_name.toLowerCase() == it.data.country.toLowerCase()) {
                            // The country is cached only when a channel matches, so the fallback
                            // below never writes the cache.
                            SPUtils.put(mView?.getContext(), "sp_city_weather", it.data.country)
                            mView?.currentChannel(item)
                            return@map CityWeatherModel(CityWeatherModel.Weather(item.name, item.getWeather_desc(), item.getWeather_icon()))
                        }
                    }
                    // No channel matches the country: fall back to the first one
                    return@map CityWeatherModel(CityWeatherModel.Weather(
                            mPlaceChannels[0].name,
                            mPlaceChannels[0].getWeather_desc(),
                            mPlaceChannels[0].getWeather_icon()
                    ))
                }
                .bridgeSubscribe({
                    // The app keeps the latest weather, whether matched or the first-channel
                    // fallback.
                    PanasiaApplication.instance.cityWeather = it
                    mView?.getWeatherSuccess(it)
                }, {
                    // Any error in the request or in the map above ends here.
                    mView?.getWeatherFail()
                })
    }

    override fun loadChannel(channelId: Int) {
        val bannerObservable = ApiManager.panasiaService.getBannerList(channelId.toString())
                .map { result -> result.data }
        // The fixed id's banners become the second element of the Triple, after the channel's own
        // banners.
        val advertisementObservable = ApiManager.panasiaService.getBannerList("15")
                .map { result -> result.data }
        val cityObservable = ApiManager.panasiaService.getCityIcon()
                .map { result -> result.data }
        // combineLatest emits only after all three sources have emitted at least once.
        Observable.combineLatest(bannerObservable, advertisementObservable, cityObservable, Function3 { t1: BannerModel, t2: BannerModel, t3: List<CityIconModel> -> Triple(t1, t2, t3) })
                .simpleBridgeSubscribe {
                    mView?.getBannerListFinish(it)
                }
    }

    override fun loadHotInfo() {
        val hotNameObservable = ApiManager.panasiaService.getHotName()
                .map { result -> result.data }
        val hotListObservable = ApiManager.panasiaService.getHotBusinessList()
                .map { result -> result.data }
        // As above, the Pair reaches the view only once both the hot names and the business list
        // have arrived.
        Observable.combineLatest(hotNameObservable, hotListObservable, BiFunction { t1: HotNameModel, t2: HotBusinessModel -> Pair(t1, t2)  })
                .simpleBridgeSubscribe {
                    mView?.getHotInfoFinish(it)
                }
    }
}
