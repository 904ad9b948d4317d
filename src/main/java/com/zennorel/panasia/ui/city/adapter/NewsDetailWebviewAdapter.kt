/*
 * Shows one HTML article in a WebView as a single item of a vlayout list. bindPage sets up the
 * WebView once: it attaches the client and progress callback, applies settings and the saved text
 * zoom, registers a JavaScript bridge that holds the article's image URLs, and loads the wrapped
 * content. loadContent and reloadContent later replace or redraw the page in that same WebView.
 * Once the page has loaded, injectImageClick routes a click on each img element to the bridge's
 * openImage with its src and index.
 */
package com.zennorel.panasia.ui.city.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.global.HtmlConfig
import com.zennorel.panasia.ui.city.component.ImageJavascriptInterface
import com.zennorel.panasia.ui.city.component.JqStrUtil
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.blankj.utilcode.util.SPUtils

open class NewsDetailWebviewAdapter(activity: Activity, content: String, listenr: WebViewListener) :
        SimpleVLayoutAdapter(activity, 1, SingleLayoutHelper()) {

    companion object {
        /**
         * The bridge is registered under this name, and the script in injectImageClick calls
         * window.jsCallJavaObj, so the two names must stay the same.
         */
        const val JS_INTERFACE_NAME = "jsCallJavaObj"
    }

    var activity = activity
    var content = content
    val listener = listenr
    var webView: AdvancedWebView? = null
    /**
     * This flag makes bindPage configure and load the WebView only on the first bind. Later binds,
     * such as those caused by notifyDataSetChanged, return early and keep the existing page.
     */
    var initialized = false
    /**
     * This flag is set on the first 100% progress and never reset, so listener.onProgressChanged
     * fires at most once for this adapter, even after loadContent or reloadContent.
     */
    var pageFinished = false

    init {
        // Restricts the single layout helper to position 0.
        mLayoutHelper.setRange(0, 0)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        if (initialized) return
        initialized = true
        super.bindPage(holder, i)
        webView = holder.itemView.findViewById(R.id.webview)
        // The listener also serves as the WebViewClient, so navigation callbacks go to it, while
        // the chrome client below forwards progress.
        webView?.webViewClient = listener
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Notify the listener only once, when loading reaches 100%
                if (newProgress == 100 && !pageFinished) {
                    pageFinished = true
                    listener.onProgressChanged(view, newProgress);
                }
            }
        }
        webView?.settings?.run {
            // Appends a marker to the default user agent instead of replacing it.
            userAgentString = userAgentString + "#ExampleReader"
            setDatabaseEnabled(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            // Caps the app cache at 1024 * 1024 * 8 = 8,388,608 bytes, kept in the app's cache
            // directory.
            setAppCacheMaxSize(1024 * 1024 * 8);

            val appCachePath = UIUtil.getContext().cacheDir.absolutePath;
            setAppCachePath(appCachePath);
            allowFileAccess = false;
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setAppCacheEnabled(true);
            defaultTextEncodingName = "UTF-8" //设置默认
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            blockNetworkImage = false
            javaScriptCanOpenWindowsAutomatically = true

            // Applies the saved text zoom together with the other settings, before the first load.
            applyTextSize(this)
        }
        // Image URLs are taken from the raw content, before HtmlConfig wraps it.
        val imgUrls = JqStrUtil.getImageUrls(content)
        // The bridge is added before the page loads so that the page's scripts can reach it.
        webView?.addJavascriptInterface(ImageJavascriptInterface(activity, imgUrls), JS_INTERFACE_NAME)
        // Loads with a null base URL and a null history URL.
        webView?.loadDataWithBaseURL(null, HtmlConfig.wrapContent(content), "text/html", "UTF-8", null)
        webView?.onResume()
    }

    @Suppress("DEPRECATION")
    fun applyTextSize(settings: WebSettings?) {
        // Stored levels 1 to 5 map to a zoom percentage; level 4, for example, gives 122. An unset
        // value defaults to 2, which gives 100. Any other stored value leaves textZoom unchanged.
        when (SPUtils.getInstance().getInt("sp_web_text_size", 2)) {
            1 -> settings?.textZoom = 88.toFloat().toInt()
            2 -> settings?.textZoom = 100.toFloat().toInt()
            3 -> settings?.textZoom = 116.toFloat().toInt()
            4 -> settings?.textZoom = 122.toFloat().toInt()
            5 -> settings?.textZoom = 130.toFloat().toInt()
        }
    }

    /**
     * Stores and loads new content, and gives the interface the image URL list of that content.
     */
    fun loadContent(content: String) {
        this.content = content;
        // Registers a new bridge under the same name with the new content's image list, then loads
        // the new content.
        webView?.addJavascriptInterface(ImageJavascriptInterface(activity, JqStrUtil.getImageUrls(content)), JS_INTERFACE_NAME)
        webView?.loadData(HtmlConfig.wrapContent(content), "text/html; charset=UTF-8", null)
    }

    fun injectImageClick() {
        // evaluateJavascript exists from API 19, so on older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= 19) {

            // The script stores each img element's document order in pos, and a click sends src
            // and pos; for example, the third image sends index 2. It only sees images already in
            // the DOM, so it has to run after the page has loaded.
            webView?.evaluateJavascript("javascript:(function(){" +
                    "var imgs=document.getElementsByTagName(\"img\");" +
                    "for(var i=0;i<imgs.length;i++){" +
                    "imgs[i].pos = i;" +
                    "imgs[i].onclick=function(){" +
                    "window.jsCallJavaObj.openImage(this.src,this.pos);" +
                    "}" +
                    "}" +
                    "})()", object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {
                    //处理注入js函数
                    handleResult(value)
                }

                private fun handleResult(s: String?) {}
            })
        }
    }

    fun reloadContent() {
        // Redraws the stored content without registering the bridge again. The rebind that
        // notifyDataSetChanged causes returns early in bindPage because initialized is set.
        webView?.loadData(HtmlConfig.wrapContent(content), "text/html; charset=UTF-8", null)
        notifyDataSetChanged();
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_webview
    }
}
