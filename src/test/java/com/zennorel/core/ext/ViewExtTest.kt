/*
 * Runs three View extensions inside a resumed activity and advances the main looper's clock with
 * idleFor, so layout passes and animations run before the checks: margins set on an already
 * laid-out child, sildeInBottom with a listener, and animateShow on a GONE view.
 */
package com.zennorel.core.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewExtTest {

    @Test
    fun aMarginSetOnALaidOutViewMovesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val child = View(activity)
        parent.addView(child, FrameLayout.LayoutParams(10, 10))
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Baseline: before any margin the FrameLayout places the child at its left edge.
        assertEquals(0, child.left)

        child.setMarginLeft(30)
        child.setMarginTop(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The child only moves if the margin change leads to a new layout pass, which the 100 ms
        // idle lets run.
        assertEquals(30, child.left)
        assertEquals(20, child.top)
    }

    @Test
    fun slidingBackInFromBelowReportsItsEndToTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        view.translationY = 100f
        var ended = false
        view.sildeInBottom(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) { ended = true }
        })
        // 500 ms of looper time must cover the whole slide, or onAnimationEnd is never called and
        // translationY is not yet back at 0 from 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertTrue(ended)
        assertEquals(0f, view.translationY)
    }

    @Test
    fun showingAGoneViewOfNormalScaleKeepsItsSize() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        view.visibility = View.GONE
        view.animateShow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1f, view.scaleX)
        assertEquals(1f, view.scaleY)
    }
}
