package com.zennorel.panasia.ui.main.activity

import android.content.pm.PackageManager
import android.os.Looper
import com.zennorel.business.base.ActivityStack
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.ui.news.model.IndexBean
import java.io.File

/** Test helpers of the start part (splash, home, sign-in). */
object StartSupport {
    /** What a device does before the app runs: creates the manifest's providers, grants its permissions. */
    fun device() {
        // a new process has no screens: the app's static ActivityStack outlives earlier tests here
        ActivityStack.getInstance().finishAll()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.zennorel.panasia.firebaseinitprovider")
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // All permissions the manifest requests are granted up front. This fails if the manifest
        // requests none.
        shadowOf(app).grantPermissions(*requested!!)
    }

    /** Runs the main looper until done() holds (the app's background work answers on it). */
    /** Sets the index the splash loads; the splash sets it long after the stored one has loaded (in the background at start). */
    fun splashIndex() {
        // The stored index is loaded first so that it does not replace the remote one set next.
        PanasiaApplication.instance.newsHelper.getLocalIndexBean()
        // The path is relative to the directory the tests run in.
        val index = File("stubs/servers/com/zennorel/panasia/server/data/index/news_index_config.json").readText()
        PanasiaApplication.instance.newsHelper.setRemoteIndexBean(Gson().fromJson(index, IndexBean::class.java))
    }

    /**
     * The condition is checked after each idle. Rounds are 30 ms apart until the limit, which
     * defaults to 10 seconds.
     */
    fun await(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        // A timeout throws, so a hang fails the test instead of passing silently.
        throw AssertionError("timed out")
    }
}
