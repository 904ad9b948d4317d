/*
 * Decides which place channel and weather the circle main screen shows. loadWeather first tries a
 * country value saved in shared preferences. It asks the server for the country at the given
 * coordinates only when that value is missing or matches no channel. Each successful path stores
 * the weather model on the application object and hands it to the view.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.circle.contract.CircleMainContract
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.utils.SPUtils

class CircleMainPresenterImpl : BaseMvpBridgePresenterImpl<CircleMainContract.View>(), CircleMainContract.Presenter {
    override fun loadWeather(lng: String, lat: String) {
        // a country saved earlier is matched against the local channels before asking the server
        if (SPUtils.contains(mView?.getContext(), "sp_circle_weather")) {
            // The saved value is compared with each channel's en_short_name, ignoring case. For
            // example, a saved "AB" matches a channel whose short name is "ab".
            val loc = SPUtils.get(mView?.getContext(), "sp_circle_weather","")
            ChannelManager.instance.mPlaceChannels.forEach { it ->
                if (it.en_short_name.toLowerCase() == loc.toLowerCase()) {
                    val model = CityWeatherModel(CityWeatherModel.Weather(it.name, it.getWeather_desc(), it.getWeather_icon()))
                    mView?.currentChannel(it)
                    PanasiaApplication.instance.cityWeather = model
                    mView?.getWeatherSuccess(model)
                    // Returning here skips the network request entirely. A saved value that
                    // matches no channel falls through to the request below.
                    return
                }
            }
        }
        val resp = ApiManager.panasiaService.getCountry(lng, lat).compose(applyNetworkSchedulers()).map { c ->
            val mPlaceChannels = ChannelManager.instance.mPlaceChannels
            mPlaceChannels.forEach { it ->
                if (it.en_short_name.toLowerCase() == c.data.country.toLowerCase()) {
                    // Only a country that matches a channel is saved. Later calls can then take
                    // the shortcut above.
                    SPUtils.put(mView?.getContext(), "sp_circle_weather", c.data.country)
                    mView?.currentChannel(it)
                    return@map CityWeatherModel(CityWeatherModel.Weather(it.name, it.getWeather_desc(), it.getWeather_icon()))
                }
            }
            // With no match, the first channel is used. currentChannel is not called and nothing
            // is saved, so the next call queries the server again.
            return@map CityWeatherModel(CityWeatherModel.Weather(mPlaceChannels[0].name, mPlaceChannels[0].getWeather_desc(), mPlaceChannels[0].getWeather_icon()))
        }
        mSubscriptions.add(resp.bridgeSubscribe({
            PanasiaApplication.instance.cityWeather = it
            mView?.getWeatherSuccess(it)
        }, {
            // On failure the view is only told that loading failed. The weather held on the
            // application object is left as it was.
            mView?.getWeatherFail()
        }))
    }
}
