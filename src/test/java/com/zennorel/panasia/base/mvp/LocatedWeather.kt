package com.zennorel.panasia.base.mvp

import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse

/**
 * A weather presenter's country lookup: [loadWeather] asks for the phone at lng 104.9, lat 11.5 (the
 * stand-in answers Cambodia, a place channel here). The request runs off the calling (main) thread,
 * which Android keeps free of network calls, and the view gets the channel and its weather on the
 * main thread.
 */
fun <V : Any> RecordedView<V>.assertLocatedChannelAndWeather(loadWeather: () -> Unit) {
    ApiServer.shared().reset()
    ChannelManager.instance.mPlaceChannels += ChannelListBean().apply { name = "Cambodia"; en_short_name = "kh"; weather_desc = "Sunny"; weather_icon = "sun" }
    loadWeather()
    assertFalse(handed("getWeatherSuccess"))

    assertEquals("Cambodia", (await("currentChannel")[0] as ChannelListBean).name)
    assertEquals("Sunny", (await("getWeatherSuccess")[0] as CityWeatherModel).weather.weather_desc)
    assertEquals(emptyList<String>(), offMain)
    assertEquals("104.9", ApiServer.shared().lastCall("index", "get_country")!!.query["lng"])
}
