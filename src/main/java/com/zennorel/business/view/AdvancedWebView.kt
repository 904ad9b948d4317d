package com.zennorel.business.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's web view for rich texts and pages inside a screen.
 */
open class AdvancedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr)
