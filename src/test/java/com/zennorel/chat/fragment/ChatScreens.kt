package com.zennorel.chat.fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.eldatro.imsdk.client.ImTestSupport
import com.zennorel.business.base.SwipeBackActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Hosts a chat fragment the way the app's screens do: in a SwipeBackActivity, signed in to the IM stand-in as alice. */
object ChatScreens {

    fun <F : Fragment> open(fragment: F): F {
        // The utility library needs the application before any of its helpers run in the screen.
        Utils.init(RuntimeEnvironment.getApplication())
        // Signs in before the activity is built, so the fragment starts out logged in.
        ImTestSupport.login()
        val activity = Robolectric.buildActivity(SwipeBackActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets posted work and animations finish before the fragment is handed back.
        idle()
        return fragment
    }

    /** Runs what is due on the main thread, animations included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The row of the list at [position], laid out. */
    fun row(list: RecyclerView, position: Int): View {
        // Measures and lays out at a fixed 1080 x 1920 so view holders are bound. Only rows within
        // that first screenful are found; for any other position the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
