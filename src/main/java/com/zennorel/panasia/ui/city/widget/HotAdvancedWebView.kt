package com.zennorel.panasia.ui.city.widget

import android.content.Context
import android.util.AttributeSet
import com.zennorel.business.view.AdvancedWebView

/**
 * The hot-topic page's web view: reports each scroll step so the title bar can fade in.
 */
class HotAdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AdvancedWebView(context, attrs) {

    interface onScrollChangeCallback {
        fun onScrollChanged(dx: Int, dy: Int)
    }

    private var scrollChangeCallback: onScrollChangeCallback? = null

    fun setScrollChangeCallback(callback: onScrollChangeCallback?) {
        scrollChangeCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Passes deltas, not positions. Example: top going from 100 to 160 gives dy 60.
        scrollChangeCallback?.onScrollChanged(l - oldl, t - oldt)
    }
}
