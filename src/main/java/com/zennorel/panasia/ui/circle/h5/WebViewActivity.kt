/*
 * Loads the address from the start extras and keeps the toolbar title and the current address in
 * step with the page. onCreate reads the extras and configures the view through initListener
 * before loading, so the first request already uses the cache mode and clients. Subclasses can
 * override initListener, setTopBatTitle and showRecord. setCache only takes effect when called
 * before initListener reads useCache.
 */
package com.zennorel.panasia.ui.circle.h5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity

/**
 * The app's web page screen: loads "url" in a PhotoWebView, shows the page's title in the
 * toolbar (or the "title" extra when given) and, with "can_go_back", steps back through the
 * page's history before closing.
 */
open class WebViewActivity : PanasiaBaseUnMvpActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, title: String? = "", canGoBack: Boolean = false, selectNum: Int = 20) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("can_go_back", canGoBack)
                .putExtra("select_num", selectNum)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Starts as the "url" extra, then follows each finished page through showRecord.
     */
    protected var mUrl: String = ""
    private var useCache = true
    /**
     * Read on the first back press, not at creation.
     */
    private val canGoBack by lazy { intent.getBooleanExtra("can_go_back", false) }
    protected val webView: PhotoWebView by lazy { findViewById<PhotoWebView>(R.id.web_view) }

    override fun getLayoutResource(): Int = R.layout.activity_new_web_view

    /** Called before onCreate by screens whose pages must always be fetched fresh. */
    fun setCache(cache: Boolean) {
        useCache = cache
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "url" extra loads an empty address.
        mUrl = intent.getStringExtra("url").orEmpty()
        // An empty "title" extra is ignored, so the page's own title fills the toolbar later.
        intent.getStringExtra("title")?.takeIf { it.isNotEmpty() }?.let { title = it }
        // Runs before loadUrl so the settings and both clients apply to the first page.
        initListener(webView)
        webView.loadUrl(mUrl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun initListener(mWebView: PhotoWebView) {
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        // With useCache false, every page is fetched from the network, bypassing the cache.
        mWebView.settings.cacheMode = if (useCache) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links starting with http (including https) go to handleUrl, and returning false
                // lets the WebView load them itself.
                if (url.startsWith("http")) {
                    mWebView.handleUrl(url)
                    return false
                }
                // Any other scheme is parsed as an intent URI, or null when parsing fails.
                // Returning true keeps the WebView from loading it.
                mWebView.handleIntent(try { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) } catch (e: Exception) { null })
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                showRecord(url)
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                setTopBatTitle(title)
            }
        }
    }

    /** The page's own title, shown unless the caller gave one. */
    open fun setTopBatTitle(title: String?) {
        // A caller's title always wins, and a null or empty page title changes nothing.
        if (intent.getStringExtra("title").isNullOrEmpty() && !title.isNullOrEmpty()) setTitle(title)
    }

    /** Called with each page's address once it has loaded. */
    open fun showRecord(record: String?) {
        if (record != null) mUrl = record
    }

    override fun onBackPressed() {
        // Steps back only when the caller asked for it and the page has history. Otherwise the
        // screen closes.
        if (canGoBack && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
