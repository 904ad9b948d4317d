/*
 * MVP contracts for the news main screen and its country filter. The main presenter fetches
 * weather by longitude and latitude strings, the member's self-media state, search notices and the
 * channel list. Each result comes back through the matching view callback, and weather has
 * separate success and failure paths. The filter presenter resolves a country code from nullable
 * coordinates and posts the chosen filter, with one success callback for each.
 */
package com.zennorel.panasia.ui.news_v2.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.news.model.SearchNoticeBean

object NewsContract {
    interface NewsMainView: BaseMvpView {
        fun fetchNewsChannelsFinish(isSuccess: Boolean)

        fun onSearchNoticeSuccess(response: SearchNoticeBean)
        fun getWeatherSuccess(response: CityWeatherModel)
        fun getWeatherFail()

        fun getMemberSelfMediaStateFinish(memberSelfMediaState: MemberSelfMediaState)
    }
    interface NewsMainPresenter: BaseMvpPresenter<NewsMainView> {

        fun getWeather(lng: String, lat: String)
        fun getMemberSelfMediaState()
        fun changeSelectChannel(position: Int, sort_channels: String)
        /**
         * Both channel calls default isRefresh to true, so a caller that omits it asks for a
         * refresh.
         */
        fun checkNewsChannels(isRefresh: Boolean = true)
        fun syncNewsChannels(isRefresh: Boolean = true)
        fun searchNotice()
    }
    interface NewsCountryFilterView: BaseMvpView {
        fun getCountryCodeSuc(countryCode: String)
        fun postFilterCountrySuc()
    }
    interface NewsCountryFilterPresenter: BaseMvpPresenter<NewsCountryFilterView> {
        fun postFilterCountry(filterCountry: String)
        fun getCountryCode(lng: String?, lat: String?)
    }
}
