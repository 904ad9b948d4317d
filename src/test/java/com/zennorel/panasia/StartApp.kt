package com.zennorel.panasia

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.zennorel.panasia.server.ApiServer
import imserver.ImServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the API and IM stand-ins on
 * this machine, launches the manifest's launcher activity with the app's own Application, lets
 * the splash count down to the home screen, prints the texts on each screen and writes a
 * screenshot of the home screen (target/start-screen.png, or -Dscreenshot=<path>).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    companion object {
        /** Before the app is created: its start-up reads the IM host once and keeps it. */
        @BeforeClass @JvmStatic
        fun servers() {
            ApiServer.start()
            ImServer.start()
        }
    }

    @Test
    fun start() {
        // a device creates the manifest's content providers at process start; Robolectric does not
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.zennorel.panasia.firebaseinitprovider")
        val app: Application = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // a device grants the manifest's normal permissions (INTERNET ...) at install, and the user
        // allows the runtime ones the splash asks for
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // requestedPermissions is null when the manifest requests none; here the `!!` would throw.
        shadowOf(app).grantPermissions(*requested!!)
        // The `!!` fails if the manifest has no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = start(launch)
        printTexts(activity)
        // follow each screen the app starts until the home screen is up
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.javaClass.simpleName != "MainActivity" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val next: Intent? = shadowOf(activity).nextStartedActivity
            // Only starts with an explicit component are followed; others are skipped.
            if (next?.component != null) {
                activity = start(next)
                printTexts(activity)
            } else {
                Thread.sleep(100)
            }
        }
        // About one second of idling (20 × 50 ms) lets the home screen's replies arrive before its
        // texts and picture are taken.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        printTexts(activity)
        val file = File(System.getProperty("screenshot") ?: "target/start-screen.png")
        screenshot(activity, file)
        println("Screenshot: ${file.absolutePath}")
        assertEquals("MainActivity", activity.javaClass.simpleName)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        // The class named in the intent is loaded by name; the cast assumes it is an Activity.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        println("Started ${activity.javaClass.simpleName}")
        return activity
    }

    private fun printTexts(activity: Activity) {
        println("--- ${activity.javaClass.simpleName} ---")
        texts(activity.window.decorView).forEach { println(it) }
    }

    private fun texts(view: View): List<String> = when {
        // isShown also checks the ancestors, so a hidden subtree contributes nothing.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // createBitmap throws on a zero size, so a decor view that was never laid out still gives
        // a 1x1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // absoluteFile gives even a bare file name a parent directory to create.
        file.absoluteFile.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
