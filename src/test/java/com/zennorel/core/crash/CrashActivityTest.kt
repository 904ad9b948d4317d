/*
 * Tests crash handling as it is installed at process start. startProcess starts CaocInitProvider
 * from the manifest, which leaves a default uncaught-exception handler in place, and finds or
 * registers a launcher activity. An uncaught exception must then start CrashActivity with the
 * stack trace, and its restart button must relaunch the launcher in a cleared task. The crash
 * screen closes when it gets no crash data, and an exception thrown from the crash screen itself
 * goes to the handler installed before.
 */
package com.zennorel.core.crash

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.widget.Button

import com.zennorel.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The launcher the crash screen restarts: the manifest's, or one registered here. */
    private lateinit var launcher: ComponentName

    /** Starts the manifest's CaocInitProvider as Android does at process start. */
    @Before
    fun startProcess() {
        // Provider declarations are read with GET_PROVIDERS so the authority comes from the
        // manifest. single fails unless exactly one entry has CaocInitProvider's class name.
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        val caoc = providers.single { it.name == CaocInitProvider::class.java.name }
        Robolectric.setupContentProvider(CaocInitProvider::class.java, caoc.authority)

        val found = app.packageManager.getLaunchIntentForPackage(app.packageName)?.component
        // When the manifest has no launcher, a component is added with a MAIN/LAUNCHER filter so
        // the restart intent has an activity to resolve.
        launcher = found ?: ComponentName(app.packageName, "com.zennorel.panasia.TestLauncher").also {
            val pm = shadowOf(app.packageManager)
            pm.addActivityIfNotPresent(it)
            pm.addIntentFilterForActivity(it, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @After
    fun endProcess() {
        // The default handler is process-wide. Clearing it keeps the handler from the provider or
        // a test from carrying into the next test.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    @Test
    fun uncaughtExceptionOpensCrashScreenThatRestartsTheLauncher() {
        // Present only because the provider installed a handler during startProcess; the !! fails
        // otherwise.
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

        val crashIntent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, crashIntent.component!!.className)
        assertTrue(CustomActivityOnCrash.getStackTraceFromIntent(crashIntent)!!.contains("boom"))

        val crash = Robolectric.buildActivity(CrashActivity::class.java, crashIntent).setup().get()
        crash.findViewById<Button>(R.id.restart).performClick()

        val restart = shadowOf(crash).nextStartedActivity
        assertEquals(launcher, restart.component)
        // Checked as a bit mask, since the restart intent may carry other flags as well.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(crash.isFinishing)
    }

    @Test
    fun crashScreenWithoutCrashDataCloses() {
        // A bare intent to the screen with no stack-trace extra.
        val crash = Robolectric.buildActivity(CrashActivity::class.java, Intent(app, CrashActivity::class.java)).setup().get()
        assertTrue(crash.isFinishing)
        assertNull(shadowOf(crash).nextStartedActivity)
    }

    @Test
    fun crashInsideTheCrashScreenGoesToThePreviousHandler() {
        var delegated: Throwable? = null
        // Set before install so that install records it as the previous handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> delegated = e }
        CustomActivityOnCrash.install(app)
        val inCrashScreen = RuntimeException("again").apply {
            // The top frame names CrashActivity.onCreate, which marks the exception as thrown
            // inside the crash screen even though no CrashActivity is running.
            stackTrace = arrayOf(StackTraceElement(CrashActivity::class.java.name, "onCreate", "CrashActivity.kt", 12))
        }
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), inCrashScreen)

        assertEquals(inCrashScreen, delegated)
        // No crash screen is started for it, so a crash in the crash screen does not reopen the
        // screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
