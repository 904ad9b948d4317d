package com.zennorel.panasia.ui.qa.contract

import com.zennorel.panasia.base.mvp.RecordedView
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.qa.contract.impl.QuestionAnswerPresenterImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Q&A home's weather presenter (QaFragment's; nothing hosts that page) against the API
 * stand-in, with a view that records what it is handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class QuestionAnswerPresenterImplTest {
    private val recorded = RecordedView(QuestionAnswerContract.View::class.java)

    @Test
    fun theLocatedCountryGivesTheViewItsChannelAndWeatherOnTheMainThread() {
        ApiServer.shared().reset()
        ChannelManager.instance.mPlaceChannels += ChannelListBean().apply { name = "Cambodia"; en_short_name = "kh"; weather_desc = "Sunny"; weather_icon = "sun" }
        QuestionAnswerPresenterImpl().apply { attachView(recorded.view) }.loadWeather("11.5", "104.9")

        assertEquals("Cambodia", (recorded.await("currentChannel")[0] as ChannelListBean).name)
        assertEquals("Sunny", (recorded.await("getWeatherSuccess")[0] as CityWeatherModel).weather.weather_desc)
        assertEquals(emptyList<String>(), recorded.offMain)
        assertEquals("104.9", ApiServer.shared().lastCall("index", "get_country")!!.query["lng"])
    }
}
