/*
 * Presenter for the question-and-answer home screen: it resolves the weather channel for the
 * user's country, loads banners, and pages the answer list. Weather comes from a country code
 * cached in shared preferences when that code names a known place channel, and otherwise from the
 * server's country lookup for the given coordinates. A matching server lookup caches the code so
 * later calls skip the network. In both paths the weather text and icon come from the chosen
 * channel entry, and the result is also stored on the application as cityWeather.
 */
package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.qa.contract.QuestionAnswerContract
import com.zennorel.panasia.utils.SPUtils

import io.reactivex.functions.Consumer

class QuestionAnswerPresenterImpl : BaseMvpBridgePresenterImpl<QuestionAnswerContract.View>(), QuestionAnswerContract.Presenter {

    override fun loadWeather(lat: String, lng: String) {
        // a stored country that matches a channel is used without asking the server
        if (SPUtils.contains(mView?.getContext(), "sp_qa_weather")) {
            var key = SPUtils.getString(mView?.getContext(), "sp_qa_weather", "")
            ChannelManager.instance.mPlaceChannels.forEach {
                // Matching ignores case, so a stored "AB" matches en_short_name "ab"; the return
                // ends loadWeather at the first match, while a stored key with no match falls
                // through to the server lookup.
                if (it.en_short_name.toLowerCase() == key.toLowerCase()) {
                    var weather = CityWeatherModel.Weather(it.name, it.getWeather_desc(), it.getWeather_icon())
                    var cityWeatherModel = CityWeatherModel(weather)
                    mView?.currentChannel(it)
                    PanasiaApplication.instance.cityWeather = cityWeatherModel
                    mView?.getWeatherSuccess(cityWeatherModel)
                    return
                }
            }
        }
        // getCountry takes longitude before latitude.
        ApiManager.panasiaService
                .getCountry(lng, lat)
                .compose(applyNetworkSchedulers())
                .map {
                    val channels = ChannelManager.instance.mPlaceChannels
                    for (entity in channels) {
                        if (entity.en_short_name.toLowerCase() == it.data.country.toLowerCase()) {
                            SPUtils.put(mView?.getContext(), "sp_qa_weather", it.data.country)
                            mView?.currentChannel(entity)
                            val weather = CityWeatherModel.Weather(entity.name, entity.getWeather_desc(),
                                    entity.getWeather_icon())
                            return@map CityWeatherModel(weather)
                        }
                    }
                    // When no channel matches the returned country, the first channel is used and
                    // nothing is cached or sent to currentChannel; an empty channel list makes
                    // channels[0] throw inside map, which RxJava turns into an error that reaches
                    // getWeatherFail.
                    val weather = CityWeatherModel.Weather(channels[0].name, channels[0].getWeather_desc(),
                            channels[0].getWeather_icon())
                    return@map CityWeatherModel(weather)
                }
                .loadingBridgeSubscribe({
                    var application = PanasiaApplication.instance
                    application.cityWeather = it
                    mView?.getWeatherSuccess(it)
                }, { mView?.getWeatherFail() })
    }

    override fun loadHomeData() {
        ApiManager.panasiaService
                .getBannerList("7")
                .simpleBridgeSubscribe {
                    mView?.getBannerListFinish(it.data)
                }
    }

    override fun getAnswerList(pageSize: Int, page: Int) {
        addSubscription(
                ApiManager.answerQuestionService.getAnswerList(pageSize, page)
                        .compose(applyNetworkSchedulers())
                        .subscribe(Consumer {
                            // As in the other presenters, page 1 routes to refresh callbacks and
                            // any other page to load-more ones.
                            if (page == 1) {
                                mView?.onRefreshSuccess(it.data)
                            } else {
                                mView?.onLoadmoreSuccess(it.data)
                            }
                        }, Consumer {
                            if (page == 1) {
                                mView?.onRefreshFail()
                            } else {
                                mView?.onLoadmoreFail()
                            }
                        }))
    }
}
