/*
 * Connects the circle tab's presenter, which requests weather for a longitude and latitude, with a
 * view that gets a CityWeatherModel or a failure signal and is also told the current news channel.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.model.ChannelListBean

/**
 * 圈子：圈子tab contract
 */
object CircleMainContract {

    /**
     * lng and lat are passed as Strings.
     */
    interface Presenter : BaseMvpPresenter<View> {
        fun loadWeather(lng: String, lat: String)
    }

    interface View : BaseMvpView {
        fun getWeatherSuccess(weather: CityWeatherModel)
        fun getWeatherFail()
        fun currentChannel(channel: ChannelListBean)
    }

}
