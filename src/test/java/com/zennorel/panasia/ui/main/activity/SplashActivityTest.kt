package com.zennorel.panasia.ui.main.activity

import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Start: the splash counts down from the stored length, skip goes home at once, the end goes home (signed out on a first launch). */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun setUp() {
        ApiServer.shared().reset()
        StartSupport.device()
    }

    @Test
    fun countdownStartsFromTheStoredLengthAndEndsOnTheHomeScreen() {
        // 9 replaces the default length of 3.
        SPUtils.getInstance().put("splash_time_tag", 9)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The timer ticks in real time, so a slow start may already have used a tick or two; the default is 3.
        val shown = (4..9).map { splash.getString(R.string.splash_skip, "$it") }
        assertTrue(splash.findViewById<TextView>(R.id.tv_skip).text.toString() in shown)
        var next: android.content.Intent? = null
        // The countdown runs in real time, so the 30-second limit covers the 9 seconds with
        // margin.
        StartSupport.await(30) { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)

        // a first launch: the home screen's token sign-in is refused, so the Me tab offers sign-in
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        StartSupport.await { ApiServer.shared().lastCall("member_center", "token_user_info") != null }
        // Twenty rounds of idling with 50 ms sleeps (about 1 s) let the refused sign-in's answer
        // reach the screens before the Me tab is checked.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // Tab 4 is the Me page.
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(android.view.View.VISIBLE, main.findViewById<android.view.View>(R.id.tv_me_login).visibility)
        assertFalse(com.zennorel.panasia.PanasiaApplication.instance.isLoggedIn())
    }

    @Test
    fun skipGoesHomeAtOnce() {
        // 30 seconds is far longer than the test runs, so only the skip can explain an immediate
        // start.
        SPUtils.getInstance().put("splash_time_tag", 30)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<TextView>(R.id.tv_skip).performClick()
        // The skip starts the home screen synchronously, with no await.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
