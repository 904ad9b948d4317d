/*
 * Loads what the news main view needs: channel configuration, the search notice, weather and
 * self-media state, and hands each result to mView. The coroutine methods make their requests
 * inside launch and switch to Dispatchers.Main before calling the view. changeSelectChannel and
 * getWeather go through the Rx bridge subscriptions instead. Channel state is shared through
 * newsHelper: checkNewsChannels fills the remote index bean when none is cached, and
 * syncNewsChannels later replaces it and tells the view only when the selected channel ids differ.
 * Weather comes from a matching place channel in ChannelManager, with reverse geocoding when none
 * matches.
 */
package com.zennorel.panasia.ui.news_v2.mvp

import android.location.Address
import android.location.Geocoder
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.cMain
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news_v2.contract.NewsContract
import com.zennorel.panasia.utils.SPUtils
import com.blankj.utilcode.util.LogUtils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsMainPresenterImpl : BaseMvpBridgePresenterImpl<NewsContract.NewsMainView>(),
    NewsContract.NewsMainPresenter {

    /**
     * 修改指定位置的频道数据
     */
    override fun changeSelectChannel(position: Int, sort_channels: String) {
        // The success lambda is empty, so the response is ignored and the caller gets no
        // confirmation.
        ApiManager.panasiaService
            .changeSelectChannel(position, sort_channels)
            .simpleBridgeSubscribe { }
    }

    override fun searchNotice() {
        launch(loading = false) {
            // A null response makes the !! throw, so onSearchNoticeSuccess is not called.
            val searchNoticeBean = panasiaCoroutinesService.searchNotice(1)!!.data
            withContext(Dispatchers.Main){
                mView?.onSearchNoticeSuccess(searchNoticeBean)
            }
        }
    }


    /**
     * The local channel ids are sent at position 0 before the remote channel and area data for the
     * stored country code is fetched. The remote index bean is replaced in both branches below.
     */
    override fun syncNewsChannels(fetchNextChannelsAndCache: Boolean) {
        launch(loading = false, func = {
            panasiaCoroutinesService.changeSelectChannel(
                0, ChannelManager.instance.joinNewsChannelIds())
            val newsChannelAndAreaBean = panasiaCoroutinesService.getChannelAndArea(newsHelper.getCountryCode())!!.data
            if (newsHelper.getRemoteIndexBean() != null) {
                val cacheIndexBean = newsHelper.getRemoteIndexBean()!!
                val changeSelectChannelIds = cacheIndexBean.select_news_channel.split(",")
                val selectChannelIds = newsChannelAndAreaBean.select_news_channel.split(",")
                // The new bean is stored only after the previous ids were taken on the line above,
                // so the comparison is between the old remote state and the new one.
                newsHelper.setRemoteIndexBean(newsChannelAndAreaBean)
                // The view is told to refetch only when an earlier remote bean existed and its
                // selection differs. A first sync just stores the bean.
                if (channelsChanged(changeSelectChannelIds, selectChannelIds)) {
                    withContext(Dispatchers.Main){
                        mView?.fetchNewsChannelsFinish(fetchNextChannelsAndCache)
                    }
                }
            } else {
                newsHelper.setRemoteIndexBean(newsChannelAndAreaBean)
            }

        })
    }


    /**
     * Compares the ids by size and membership, ignoring order. For example, "1,2,3" against
     * "3,1,2" gives false, and "1,2" against "1,2,3" gives true. Duplicates can hide a change: old
     * "1,1,2" against new "1,2,2" has equal sizes and every new id present, so it gives false.
     */
    private fun channelsChanged(changeSelectChannelIds: List<String>, selectChannelIds: List<String>): Boolean {
        if (changeSelectChannelIds.size != selectChannelIds.size) {
            return true
        }
            for (selectChannelId in selectChannelIds) {
                if (!changeSelectChannelIds.contains(selectChannelId)) {
                    return true
                }
            }

        return false
    }


    /**
     * 检查是否存在本地频道数据, 不存在需要从服务器拉取并保存
     */
    override fun checkNewsChannels(fetchNextChannelsAndCache: Boolean) {
        // On failure the loading state is cleared, and the view is notified only if local channel
        // data exists, so it can continue with that.
        launch(loading = false, onError = {
            mView?.unloading()
            if (newsHelper.getLocalIndexBean() != null) {
                mView?.fetchNewsChannelsFinish(fetchNextChannelsAndCache)
            }
        }, func = {
            LogUtils.d("UpdateChannel", "checkNewsChannels remoteIndexBean " + newsHelper.getRemoteIndexBean())
            if (newsHelper.getRemoteIndexBean() != null) {
                withContext(Dispatchers.Main){
                    mView?.fetchNewsChannelsFinish(fetchNextChannelsAndCache)
                }
            } else {
                cMain {
                    mView?.loading()
                }
                // NewsHelper keeps the location as (lat, lng).
                val countryBean = panasiaCoroutinesService.getCountry(
                    newsHelper.getLocation()?.second?:"",
                    newsHelper.getLocation()?.first?:""
                )!!.data
                // The (lat, lng) pair is passed to getCountry as (lng, lat), the same order
                // getWeather uses, and a missing location sends empty strings. The country code is
                // stored here so that syncNewsChannels can reuse it.
                newsHelper.setCountryCode(countryBean.country)
                LogUtils.d("UpdateChannel", "country.country " + countryBean.country)
                val newsChannelAndAreaBean = panasiaCoroutinesService.getChannelAndArea(
                    countryBean.country)!!.data
                newsHelper.setRemoteIndexBean(newsChannelAndAreaBean)
                LogUtils.d("UpdateChannel", "country.country " + newsChannelAndAreaBean)
                // unloading pairs with the loading shown through cMain earlier in this branch.
                withContext(Dispatchers.Main){
                    mView?.unloading()
                    mView?.fetchNewsChannelsFinish(fetchNextChannelsAndCache)
                }
            }
        })
    }

    /**
     * 请求天气
     */
    override fun getWeather(lng: String,lat: String) {
        // Only when both coordinates are empty does this use the place channel whose en_short_name
        // matches "KH", ignoring case. If no channel matches, the view gets no callback.
        if(lat.isNullOrEmpty() && lng.isNullOrEmpty()){
            ChannelManager.instance.mPlaceChannels.forEach {
                if(it.en_short_name.toLowerCase() == "KH".toLowerCase()){
                    val weather = CityWeatherModel.Weather(it.name,it.getWeather_desc(),it.getWeather_icon())
                    val weatherModel = CityWeatherModel(weather)
                    PanasiaApplication.instance.cityWeather = weatherModel
                    mView?.getWeatherSuccess(weatherModel)
                    // This return leaves getWeather itself, not only the forEach lambda, so only
                    // the first match is used.
                    return
                }
            }
        } else {
            LogUtils.d("red_wall_weather","getCountry-->lng:$lng----lat:$lat")
            ApiManager.panasiaService.getCountry(lng,lat)
                .map {
                    // The server's country code is matched against the place channels ignoring
                    // case. The first match is saved under "sp_city_weather" and becomes the
                    // result, with "未知" used when its description is empty.
                    for (channel in ChannelManager.instance.mPlaceChannels) {
                        val abbr = channel.en_short_name.toLowerCase()
                        if(abbr == it.data.country.toLowerCase()){
                            //保存城市
                            SPUtils.put(mView?.getContext(),"sp_city_weather",it.data.country)
                            val weather = CityWeatherModel.Weather(channel.name,
                                if(channel.getWeather_desc().isNotEmpty()) channel.getWeather_desc() else "未知"
                                , channel.getWeather_icon())
                            return@map CityWeatherModel(weather)
                        }
                    }
                    // With no matching channel, the name comes from reverse geocoding, with an
                    // unknown description and an empty icon.
                    var weatherModel:CityWeatherModel? = null
                    val cityName = getAddress(lat.toDouble(),lng.toDouble())
                    if(cityName != null){
                        val weather = CityWeatherModel.Weather(cityName,"未知","")
                        weatherModel = CityWeatherModel(weather)
                    }
                    return@map weatherModel
                }
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    if (it != null) {
                        // The model is stored on PanasiaApplication.cityWeather as well as passed
                        // to the view.
                        PanasiaApplication.instance.cityWeather = it
                        mView?.getWeatherSuccess(it)
                    }
                }, {
                    mView?.getWeatherFail()
                    LogUtils.d("red_wall_weather","getWeatherFail")
                })
        }
    }

    /**
     * 获取位置信息
     */
    fun getAddress(lat: Double?,lng: Double?):String?{
        LogUtils.d("red_wall_weather","getAddress")
        //用于获取地理编码.提供了将经度和纬度数据转换成街道地址的正向和反向地理编码支持
        val geocoder = Geocoder(PanasiaApplication.instance)
        var cityName = ""
        var country : List<Address>?
        try {
            // At most one result is requested, and null coordinates become 0.0. The loop below
            // concatenates the countryName of each result, and a null or empty list leaves the
            // empty string.
            country = geocoder.getFromLocation(lat?:0.0,
                lng?:0.0, 1)
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.d("red_wall_weather","IOException:$e")
            // An IOException returns an empty string rather than null.
            return ""
        }
        if(country != null){
            if(country.isNotEmpty()){
                for (element in country) {
                    val result = element.countryName
                    cityName += result
                }
            }
        }
        LogUtils.d("red_wall_weather","cityName:$cityName")
        return cityName
    }

    /**
     * 获取开启朋友圈现况
     */
    override fun getMemberSelfMediaState() {
        // Unlike the other launch calls here, this one uses launch's default loading setting.
        launch {
            val selfMediaState = panasiaCoroutinesService.getMemberSelfMediaState()!!.data
            withContext(Dispatchers.Main){
                mView?.getMemberSelfMediaStateFinish(selfMediaState)
            }
        }
    }
}
