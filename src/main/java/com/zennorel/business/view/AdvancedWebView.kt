package com.zennorel.business.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's web view for rich texts and pages inside a screen.
 */
open class AdvancedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {
    /**
     * Goes one page back when it can and returns false; true means there is no page to go back to,
     * so the screen itself handles back.
     */
    fun onBackPressed(): Boolean {
        if (canGoBack()) {
            goBack()
            // False means the page used the back press.
            return false
        }
        return true
    }

    fun onDestroy() {
        // The WebView must not be used after this.
        destroy()
    }

    /** A link the page follows that is not a web address, as the intent it names (circle part). */
    open fun handleIntent(intent: Intent?) {}

    /** A web address the page navigates to (circle part). */
    open fun handleUrl(url: String) {}
}
