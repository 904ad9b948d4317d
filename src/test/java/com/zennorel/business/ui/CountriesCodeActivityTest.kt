/*
 * Tests CountriesCodeActivity as a picker started for a result. The caller's start request is
 * captured, and CountriesCodeAdapter fills after setup with title rows and country rows. A touch
 * on WaveSideBarView then brings a letter's rows into view. Tapping a country row finishes the
 * activity with RESULT_OK and the code in EXTRA_COUNTRIES_CODE, while tapping a title row leaves
 * it open.
 */
package com.zennorel.business.ui

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.BusinessTestApp
import com.zennorel.business.R
import com.zennorel.business.awaitMain
import com.zennorel.business.model.CountriesCodeBean
import com.zennorel.business.ui.adapter.CountriesCodeAdapter
import com.zennorel.business.view.WaveSideBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
class CountriesCodeActivityTest {

    /**
     * Searches only the children currently attached to the list, so the wanted row must be on
     * screen, which the side-bar jump arranges. first throws NoSuchElementException if no row
     * shows the text.
     */
    private fun RecyclerView.rowShowing(text: String) = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_countries)?.text == text }

    @Test
    fun aLetterOnTheSideBarLeadsToACountryWhoseCodeGoesBackToTheCaller() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CountriesCodeActivity.start(caller)
        val request = shadowOf(caller).nextStartedActivityForResult
        assertEquals(CountriesCodeActivity.REQUEST_CODE, request.requestCode)

        val activity = Robolectric.buildActivity(CountriesCodeActivity::class.java, request.intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        val adapter = list.adapter as CountriesCodeAdapter
        // The adapter's data arrives after setup, so the main looper runs until it is non-empty.
        awaitMain { adapter.data.isNotEmpty() }
        // every country of the asset is listed: the four common ones under one title, the rest
        // under a title row per first letter
        val countries = adapter.data.filter { it.type == 2 }
        assertEquals(27, countries.size)
        assertEquals(listOf("常用", "A"), adapter.data.filter { it.type == 1 }.take(2).map(CountriesCodeBean::title))

        val sideBar = activity.findViewById<WaveSideBarView>(R.id.side_view)
        // The touch assumes 26 equal letter slots and aims at the middle of slot index 9, away
        // from its edges. For a 2600 px bar, y is 950, inside the slot running from 900 to 1000.
        val y = sideBar.height * (9.5f / 26) // the tenth letter, J
        val now = SystemClock.uptimeMillis()
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, y, 0))
        // Runs the main looper once so the jump to the letter is laid out before the rows are
        // searched.
        awaitMain { true }
        list.rowShowing("Japan").performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("+81", shadowOf(activity).resultIntent.getStringExtra(CountriesCodeActivity.EXTRA_COUNTRIES_CODE))
    }

    @Test
    fun aTitleRowIsNotAChoice() {
        // Built with no caller intent. After loading, the first child is a title row, and clicking
        // it must not finish the activity.
        val activity = Robolectric.buildActivity(CountriesCodeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        awaitMain { list.childCount > 0 }
        list.getChildAt(0).performClick()
        assertTrue(!activity.isFinishing)
    }
}
