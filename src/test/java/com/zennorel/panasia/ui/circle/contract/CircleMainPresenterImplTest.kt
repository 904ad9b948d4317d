package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.base.mvp.RecordedView
import com.zennorel.panasia.base.mvp.assertLocatedChannelAndWeather
import com.zennorel.panasia.ui.circle.contract.impl.CircleMainPresenterImpl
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
        recorded.assertLocatedChannelAndWeather {
            CircleMainPresenterImpl().apply { attachView(recorded.view) }.loadWeather("104.9", "11.5")
        }
    }
}
