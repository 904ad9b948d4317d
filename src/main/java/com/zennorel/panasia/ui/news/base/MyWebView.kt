package com.zennorel.panasia.ui.news.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * The web page card inside the news list. While a finger is on the page, the list does not take
 * the gesture, so the page itself can be scrolled and tapped.
 */
class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Asked again on every down because the parent clears this request when a gesture starts
        // and ends. It therefore holds for one gesture only.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // The page still handles every event, so it scrolls and takes taps.
        return super.onTouchEvent(event)
    }
}
