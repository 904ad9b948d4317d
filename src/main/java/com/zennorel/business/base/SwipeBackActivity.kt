/*
 * dispatchTouchEvent sees each event before any child view does. A press inside the left edge zone
 * starts a drag, and the moves that follow shift the content view and are kept from children. On
 * release, the drag distance decides between finishing and snapping back.
 */
package com.zennorel.business.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen: keeps the screen in ActivityStack while it lives, and lets a drag that
 * starts at the left edge slide the content away; dragged past a third of the width the screen
 * finishes, else it slides back.
 */
open class SwipeBackActivity : AppCompatActivity() {
    private var swipeBackEnable = true
    private var dragging = false
    private var downX = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }

    /** Screens that must not be swiped away return false. */
    open fun needSwipeBack(): Boolean = true

    fun setSwipeBackEnable(enable: Boolean) {
        swipeBackEnable = enable
    }

    private val content: View?
        get() = findViewById(android.R.id.content)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || !swipeBackEnable || !needSwipeBack()) return super.dispatchTouchEvent(ev)
        // The edge zone is 20 dp in pixels, so it is 60 px at density 3.
        val edge = 20 * resources.displayMetrics.density
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                dragging = ev.rawX < edge
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // coerceAtLeast keeps the content from moving left of its start when the finger
                // returns past the press point.
                content?.translationX = (ev.rawX - downX).coerceAtLeast(0f)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                val view = content
                val moved = view != null && view.translationX > 0f
                // Only a real ACTION_UP can finish the screen; on content 1080 px wide the drag
                // must pass 360 px. A cancel always snaps back.
                if (view != null && ev.actionMasked == MotionEvent.ACTION_UP && view.translationX > view.width / 3f) {
                    finish()
                } else {
                    view?.translationX = 0f
                }
                // Rewriting the event as a cancel stops children from treating the end of a drag
                // as a click.
                if (moved) ev.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
