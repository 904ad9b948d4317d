/*
 * Wraps a city's weather: area name, description text and icon reference.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class  CityWeatherModel(
    val weather: Weather
) {
    data class Weather(
        val area_name: String,
        val weather_desc: String,
        val weather_icon: String
    )
}
