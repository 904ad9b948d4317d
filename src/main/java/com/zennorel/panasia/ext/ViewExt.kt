package com.zennorel.panasia.ext

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/** Runs click for the first tap of each half second, so a double tap opens one screen. */
fun View.setOnRxClickListener(click: () -> Unit) {
    RxView.clicks(this).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe { click() }
}

/** The settings the app's HTML pages need: scripts, DOM storage, and the page fitted to the width. */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.prepareWebView() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
}

/** Empties a reused web view before new content is loaded into it. */
fun WebView.clearWebView() {
    stopLoading()
    loadUrl("about:blank")
    clearHistory()
}

/** Shows an HTML body with the app's configured header and footer around it. */
fun WebView.loadHtml(content: String) {
    loadDataWithBaseURL(null, com.zennorel.panasia.global.HtmlConfig.wrapContent(content), "text/html", "UTF-8", null)
}
