package com.zennorel.panasia.ui.main.activity

import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Start: the splash counts down from the stored length, skip goes home at once, the end goes home. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun setUp() {
        ApiServer.shared().reset()
        StartSupport.device()
    }

    @Test
    fun countdownStartsFromTheStoredLengthAndEndsOnTheHomeScreen() {
        SPUtils.getInstance().put("splash_time_tag", 9)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The timer ticks in real time, so a slow start may already have used a tick or two; the default is 3.
        val shown = (4..9).map { splash.getString(R.string.splash_skip, "$it") }
        assertTrue(splash.findViewById<TextView>(R.id.tv_skip).text.toString() in shown)
        var next: String? = null
        StartSupport.await(30) { next = shadowOf(splash).nextStartedActivity?.component?.className; next != null }
        assertEquals(MainActivity::class.java.name, next)
    }

    @Test
    fun skipGoesHomeAtOnce() {
        SPUtils.getInstance().put("splash_time_tag", 30)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<TextView>(R.id.tv_skip).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
