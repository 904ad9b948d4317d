package com.zennorel.panasia.ui.login.activity

import android.app.AlarmManager
import android.os.Process
import android.widget.RadioGroup
import com.zennorel.core.Config
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.HostStrategy
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.main.activity.SplashActivity
import com.zennorel.panasia.ui.me.activity.AboutActivity
import com.zennorel.panasia.ui.main.activity.StartSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/** Switch the API environment (a long press on About's version opens it): the chosen host is stored, read back, and the app restarts on it. */
@RunWith(RobolectricTestRunner::class)
class SwitchTestEnvironmentActivityTest {
    @Test
    fun chosenEnvironmentIsStoredReadBackAndTheAppRestarts() {
        // This class has no @Before, so the server reset and device setup happen here.
        ApiServer.shared().reset()
        StartSupport.device()
        // a long press on the About screen's version opens the switch
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<android.view.View>(R.id.tv_version_name).performLongClick()
        val opened = shadowOf(about).nextStartedActivity
        assertEquals(SwitchTestEnvironmentActivity::class.java.name, opened.component?.className)
        val screen = Robolectric.buildActivity(SwitchTestEnvironmentActivity::class.java, opened).setup().get()
        val group = screen.findViewById<RadioGroup>(R.id.rg_env)
        // Before any choice is made, rb_api is the checked option.
        assertEquals(R.id.rb_api, group.checkedRadioButtonId)
        group.check(R.id.rb_test)
        // Checking the option alone stores the choice. No restart is needed for the stored host to
        // change.
        assertEquals(Config.stateActive, HostStrategy.getConfigHost())
        // the host the app's clients (LMClient.init, the splash's ad cache) read, shown again on reopening
        val again = Robolectric.buildActivity(SwitchTestEnvironmentActivity::class.java).setup().get()
        // A fresh instance reads the stored choice back.
        assertEquals(R.id.rb_test, again.findViewById<RadioGroup>(R.id.rg_env).checkedRadioButtonId)

        screen.findViewById<android.view.View>(R.id.bt_restart).performClick()
        // Restart kills the process asynchronously, so wait for the kill.
        StartSupport.await { ShadowProcess.wasKilled(Process.myPid()) }
        // The relaunch happens through an alarm that targets SplashActivity.
        val alarm = shadowOf(screen.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertEquals(SplashActivity::class.java.name, shadowOf(alarm!!.operation).savedIntent.component?.className)
        assertNull(PanasiaApplication.instance.currentMember)
        assertTrue(screen.isFinishing)
        // The chosen host survives the restart.
        assertEquals(Config.stateActive, HostStrategy.getConfigHost())
    }
}
