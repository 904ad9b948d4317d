package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.base.mvp.RecordedView
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.circle.contract.impl.CircleMainPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The circle tab's weather presenter against the API stand-in, with a view that records what it is
 * handed (nothing in the app calls loadWeather yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class CircleMainPresenterImplTest {
    private val recorded = RecordedView(CircleMainContract.View::class.java)

    @Test
    fun theLocatedCountryGivesTheViewItsChannelAndWeatherOnTheMainThread() {
        ApiServer.shared().reset()
        ChannelManager.instance.mPlaceChannels += ChannelListBean().apply { name = "Cambodia"; en_short_name = "kh"; weather_desc = "Sunny"; weather_icon = "sun" }
        CircleMainPresenterImpl().apply { attachView(recorded.view) }.loadWeather("104.9", "11.5")
        // The request runs off the calling (main) thread, which Android keeps free of network calls.
        assertFalse(recorded.handed("getWeatherSuccess"))

        assertEquals("Cambodia", (recorded.await("currentChannel")[0] as ChannelListBean).name)
        assertEquals("Sunny", (recorded.await("getWeatherSuccess")[0] as CityWeatherModel).weather.weather_desc)
        assertEquals(emptyList<String>(), recorded.offMain)
        assertEquals("104.9", ApiServer.shared().lastCall("index", "get_country")!!.query["lng"])
    }
}
