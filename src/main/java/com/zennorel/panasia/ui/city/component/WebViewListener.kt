/*
 * Turns WebViewClient callbacks into four empty hooks that subclasses override: load start, load
 * finish, load error and progress complete. Flags make sure a finish is reported at most once per
 * load and never after an error. Call reset() before reusing the listener for another page,
 * because the flags otherwise keep blocking start and finish.
 */
package com.zennorel.panasia.ui.city.component

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView 加载监听类
 */
open class WebViewListener : WebViewClient() {
    /**
     * Either onReceivedError overload sets this, and from then on onPageFinished reports nothing.
     */
    private var errorOccurred: Boolean = false
    private var pageFinished: Boolean = false
    private var finishHandled: Boolean = false
    private var mainFrameLoaded: Boolean = false

    /**
     * Once a finish has been recorded, later navigations in the same WebView report no new start
     * until reset().
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (pageFinished) {
            return
        }
        onPageLoadStart()
        Log.d("charco", "onPageStarted")
    }

    /**
     * Example: start, then a main-frame error, then finished reports only onPageLoadStart and
     * onLoadError. Without an error, the first finished call fires onPageLoadFinish and later
     * calls are dropped.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("charco", "onPageFinished")
        if (pageFinished || errorOccurred) {
            return
        }
        pageFinished = true
        if (finishHandled) {
            return
        }
        finishHandled = true
        onPageLoadFinish()
    }

    /**
     * Not an override of WebViewClient; it must be forwarded from a WebChromeClient. It calls
     * onProgressComplete only once newProgress reaches 100.
     */
    fun onProgressChanged(view: WebView?, newProgress: Int) {
        Log.d("WebViewListener", "onPageFinished")
        if (newProgress >= 100) {
            onProgressComplete()
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // On API 23 and above this overload returns at once, so errors there are handled only by
        // the request-based overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0 及以上的错误由带 WebResourceRequest 的重载处理
            return
        }
        errorOccurred = true
        onLoadError()
        Log.d("charco", "onPageFinished")
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    @TargetApi(23)
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        if (request.isForMainFrame) {
            // 只有 mainFrame 出错才视为加载失败
            errorOccurred = true
            onLoadError()
            Log.d("charco", "onPageFinished")
        }
        super.onReceivedError(view, request, error)
    }

    /**
     * Clears every flag so the next load can report start, finish and error again.
     */
    fun reset() {
        pageFinished = false
        finishHandled = false
        errorOccurred = false
        mainFrameLoaded = false
    }

    open fun onPageLoadStart() {

    }

    open fun onPageLoadFinish() {

    }

    open fun onLoadError() {

    }

    open fun onProgressComplete() {

    }
}
