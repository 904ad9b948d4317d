/*
 * Loads a typed address into an AdvancedWebView for manual checking of web pages. Tapping Go trims
 * the entered text and passes it to loadWebView. On every call, loadWebView sets up the view's
 * client, settings and JavaScript bridge before loading. The activity's pause, resume and destroy
 * events are passed on to the same view.
 */
package com.zennorel.panasia.ui.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.city.component.ImageJavascriptInterface

@LayoutRes(R.layout.activity_web_test)
class WebTestActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WebTestActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.bt_go).setOnClickListener {
            loadWebView(findViewById<EditText>(R.id.et_web).text.toString().trim())
        }

    }

    private fun loadWebView(url: String) {
        // With ?.apply, a layout without the webview id turns the whole load into a no-op.
        findViewById<AdvancedWebView>(R.id.webview)?.apply {

            webViewClient = object : WebViewClient() {
                // Loading the URL in the same view and returning true keeps every followed link
                // inside this WebView instead of handing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url)
                    return true
                }
            }
            settings?.userAgentString = "${settings?.userAgentString}#AwesomeNews"
            settings?.setDatabaseEnabled(true)
            settings?.javaScriptEnabled = true
            settings?.domStorageEnabled = true
            // 8 * 1024 * 1024 = 8,388,608 bytes, i.e. 8 MB.
            settings?.setAppCacheMaxSize((8 * 1024 * 1024).toLong()) // 设置缓冲大小，我设的是8M
            val appCacheDir = UIUtil.getContext().cacheDir.absolutePath
            settings?.setAppCachePath(appCacheDir)
            settings?.allowFileAccess = true
            settings?.setAppCacheEnabled(true)
            settings?.defaultTextEncodingName = "UTF-8"
            settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 支持内容重新布局
            settings?.blockNetworkImage = false;
            settings?.loadWithOverviewMode = true;

            settings?.useWideViewPort = true
            settings?.javaScriptCanOpenWindowsAutomatically = true
            val urls = ArrayList<String>()
            // Registered before loadUrl so the page being loaded can reach it as
            // window.jsCallJavaObj; the list passed in starts empty.
            addJavascriptInterface(ImageJavascriptInterface(this@WebTestActivity, urls), "jsCallJavaObj")
            loadUrl(url)
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwarding the pause lets the WebView suspend its page processing while the activity is
        // in the background.
        findViewById<AdvancedWebView>(R.id.webview)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdvancedWebView>(R.id.webview)?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<AdvancedWebView>(R.id.webview)?.destroy()
    }

}
