/*
 * Checks that a font size chosen on the scale is saved and applied to screens launched afterwards.
 * It also checks that a first visit with nothing saved starts at 1.0.
 */
package com.zennorel.panasia.ui.me.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class UpdateFontActivityTest {

    @Test
    fun aLargerSizeIsSavedAndTheScreensFollowIt() {
        signInMember()
        val font = launch(UpdateFontActivity::class.java)
        val scale = font.findViewById<View>(R.id.fs_view)
        // Gives the scale an exact 1000 by 200 size and layout so that touch coordinates map to
        // positions on it.
        scale.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        scale.layout(0, 0, 1000, 200)
        val now = SystemClock.uptimeMillis()
        // A single up event near the right end picks the step at the far end of the scale.
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 990f, 190f, 0))
        // Menu item 1 confirms the choice. The size is saved under font_size, and a newly launched
        // screen starts with that font scale.
        font.onOptionsItemSelected(RoboMenuItem(1))

        assertEquals(1.22f, SPUtils.getInstance().getFloat("font_size"))
        assertEquals(1.22f, launch(AboutActivity::class.java).resources.configuration.fontScale)
    }

    @Test
    fun theFirstVisitStartsAtTheNormalSize() {
        signInMember()
        // Removing the saved size makes this the first visit.
        SPUtils.getInstance().remove("font_size")
        // the scale that confirming saves
        assertEquals(1.0f, launch(UpdateFontActivity::class.java).fontScale)
    }
}
