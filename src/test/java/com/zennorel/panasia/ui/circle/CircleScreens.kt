package com.zennorel.panasia.ui.circle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.Gson
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.me.bean.MemberInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the circle tests: the API stand-in, a signed-in member, waiting, reading screens. */
object CircleScreens {

    fun api(): ApiServer = ApiServer.shared().also { it.reset() }

    /** The home screen on its circle tab (a device creates the Firebase provider at process start). */
    fun circleTab(): MainActivity {
        // The Firebase provider is set up only while no FirebaseApp exists, so a second call in
        // the same process does not set it up again.
        if (FirebaseApp.getApps(PanasiaApplication.instance).isEmpty()) Robolectric.setupContentProvider(
            FirebaseInitProvider::class.java, "com.zennorel.panasia.firebaseinitprovider")
        val main = open(MainActivity::class.java)
        // Tab index 1 is the circle tab.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        settle()
        return main
    }

    /** Signs in the member of the stand-in's member/login.json, as the login screen does. */
    fun signIn() {
        val member = Gson().fromJson(
            "{\"id\":\"1001\",\"account\":\"mia\",\"nickname\":\"Mia\",\"token\":\"token-1001\",\"level_id\":1,\"status\":1}",
            MemberInfo::class.java)
        PanasiaApplication.instance.saveMemberInfo(member)
    }

    /** Runs the main looper until [done] holds (requests run on Rx threads), at most ~5 s. */
    fun settle(done: () -> Boolean = { false }): Boolean {
        // 100 rounds of 50 ms give about 5 s. With the default condition, settle() always waits
        // the full time and returns false.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        // One more idle after the loop, so a reply that came in during the last sleep is still
        // handled.
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    fun texts(view: View): List<String> = when {
        view is RecyclerView -> {
            // Until it is measured, a RecyclerView here has no size and binds no rows. A fixed
            // 1080×5000 area binds the rows that fit.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 5000)
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Blank texts are left out, so lists hold only what is visibly written.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /**
     * This takes the intent off the queue, and gives null when nothing was started.
     */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
