/*
 * Pairs a presenter that loads home data, weather for a latitude and longitude, and paged answers
 * with a view that receives weather success or failure, a banner, the current channel and answer
 * pages through BaseLoadDataListener.
 */
package com.zennorel.panasia.ui.qa.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.ui.qa.model.base.listener.BaseLoadDataListener

interface QuestionAnswerContract {
    interface Presenter : BaseMvpPresenter<View> {

        /**
         * 加载地区信息，天气
         */
        fun loadHomeData()

        fun loadWeather(latitude: String, longitude: String)

        fun getAnswerList(count: Int = 30, page: Int = 1)
    }

    interface View : BaseMvpView ,BaseLoadDataListener<QuestionAnswerModel> {
        fun getWeatherSuccess(weather: CityWeatherModel)

        fun getWeatherFail()

        fun getBannerListFinish(banner: BannerModel)

        fun currentChannel(channel: ChannelListBean)

    }
}
