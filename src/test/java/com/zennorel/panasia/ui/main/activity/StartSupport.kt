package com.zennorel.panasia.ui.main.activity

import android.content.pm.PackageManager
import android.os.Looper
import com.zennorel.business.base.ActivityStack
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helpers of the start part (splash, home, sign-in). */
object StartSupport {
    /** What a device does before the app runs: creates the manifest's providers, grants its permissions. */
    fun device() {
        // a new process has no screens: the app's static ActivityStack outlives earlier tests here
        ActivityStack.getInstance().finishAll()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.zennorel.panasia.firebaseinitprovider")
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested!!)
    }

    /** Runs the main looper until done() holds (the app's background work answers on it). */
    fun await(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }
}
