/*
 * Subclasses AdvancedWebView so that its intent handling and URL handling pass to one optional
 * listener instead of being acted on here. With no listener set, both calls do nothing.
 */
package com.zennorel.panasia.ui.circle.h5

import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.zennorel.business.view.AdvancedWebView

class PhotoWebView:AdvancedWebView {
    // 将 intent 请求转交给监听器
    override fun handleIntent(intent: Intent?) {
        // The intent itself is not passed on, so the listener only learns that one arrived.
        myListener?.onIntentCallback()
    }
    /**
     * Replaces any earlier listener, and null stops all forwarding.
     */
    fun setCallListener(listener: CallListener?) {
        this.myListener = listener
    }
    var myListener: CallListener? = null
    interface CallListener {
        fun onIntentCallback()

        fun onPageUrl(url: String)
    }
    override fun handleUrl(url: String) {
        myListener?.onPageUrl(url)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
