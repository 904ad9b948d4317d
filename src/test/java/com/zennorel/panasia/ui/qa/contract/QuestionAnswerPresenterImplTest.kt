package com.zennorel.panasia.ui.qa.contract

import com.zennorel.panasia.base.mvp.RecordedView
import com.zennorel.panasia.base.mvp.assertLocatedChannelAndWeather
import com.zennorel.panasia.ui.qa.contract.impl.QuestionAnswerPresenterImpl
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
        recorded.assertLocatedChannelAndWeather {
            QuestionAnswerPresenterImpl().apply { attachView(recorded.view) }.loadWeather("11.5", "104.9")
        }
    }
}
