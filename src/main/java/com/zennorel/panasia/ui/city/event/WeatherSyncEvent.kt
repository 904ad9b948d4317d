package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel

/**
 * 刷新了天气信息的事件
 */
class WeatherSyncEvent(val weather: CityWeatherModel)
