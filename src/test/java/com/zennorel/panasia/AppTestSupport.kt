package com.zennorel.panasia

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.server.ApiServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** What the app's screen tests share: the API stand-in, waiting on the main looper, list rows. */
object AppTestSupport {
    val api: ApiServer get() = ApiServer.shared()

    /** Runs the main looper until [done] holds, for up to ten seconds. */
    fun await(done: () -> Boolean) {
        // The wall clock, not the looper's, because replies arrive on other threads.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The sleep gives the background threads time between idles.
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** The row of [list] at [position], laid out. */
    fun row(list: RecyclerView, position: Int): View {
        // An exact 1080x1920 measure and layout binds the rows; without it
        // findViewHolderForAdapterPosition returns null and the `!!` throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
