/*
 * Shows one URL in an embedded web view, titles the screen, and can open the main screen when it
 * closes. The companion's start puts the URL, return flag and title into the intent. onCreate
 * reads them back, preferring a saved bundle after recreation, then configures the view, shows the
 * loading indicator and loads the URL. The chrome client hides that indicator near the end of
 * loading, and the view client keeps links in the same view. Lifecycle callbacks are forwarded to
 * the web view, and finish decides whether the main screen is launched first.
 */
package com.zennorel.panasia.ui.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.zennorel.business.view.AdvancedWebView
import com.zennorel.panasia.R
import com.zennorel.panasia.api.JsInteration
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.prepareWebView

import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
open class WebActivity : PanasiaBaseUnMvpActivity(),
    JsInteration.CallBack {

    /**
     * Resolved on first access, so it must not be read before the activity's layout is in place.
     */
    protected val mWebView: AdvancedWebView by lazy { findViewById<AdvancedWebView>(R.id.webview) }

    protected var pageTitle: String = R.string.app_name.getString4()

    protected var detailUrl: String = ""

    protected var returnMain: Boolean = false

    override fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bundle wins over the intent, so a recreated activity keeps its state. Missing
        // keys fall back to an empty title, an empty URL and false.
        if (savedInstanceState != null) {
            pageTitle = savedInstanceState.getString(titleKey, "")
            detailUrl = savedInstanceState.getString(detailUrlKey, "")
            returnMain = savedInstanceState.getBoolean(returnMainKey, false)
        } else {
            // Each field changes only if its extra is present, so otherwise the defaults above
            // remain. start always puts all three extras.
            intent.let {
                if (it.hasExtra(titleKey))
                    pageTitle = it.getStringExtra(titleKey)
                if (it.hasExtra(detailUrlKey))
                    detailUrl = it.getStringExtra(detailUrlKey)
                if (it.hasExtra(returnMainKey))
                    returnMain = it.getBooleanExtra(returnMainKey, false)
            }
        }
        setupWebView()
        loading()
        mWebView.prepareWebView()
        mWebView.loadUrl(detailUrl)
        setTitle(pageTitle)
    }

    companion object {
        val detailUrlKey = "detail_url"
        val returnMainKey = "return_main"
        val titleKey = "title"

        /**
         * Every parameter has a default, so start(context) alone opens an empty URL titled with
         * the app name and no return to main.
         */
        fun start(context: Context, detailUrl: String = "", returnMain: Boolean = false, title: String = R.string.app_name.getString4()) {
            Intent(context, WebActivity::class.java).run {
                putExtra(detailUrlKey, detailUrl)
                putExtra(returnMainKey, returnMain)
                putExtra(titleKey, title)
                context.startActivity(this)
            }
        }
    }


    /**
     * Stores the same three keys that onCreate reads back when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(detailUrlKey, detailUrl)
        outState.putBoolean(returnMainKey, returnMain)
        outState.putString(titleKey, pageTitle)
    }


    override fun onResume() {
        super.onResume()
        mWebView.onResume()
    }

    /**
     * The web view is paused before the base pause and resumed after the base resume, so the two
     * calls mirror each other.
     */
    override fun onPause() {
        mWebView.onPause()
        super.onPause()
    }

    /**
     * Default back handling, which finishes the activity, runs only when the web view's
     * onBackPressed returns true; otherwise the press is consumed.
     */
    override fun onBackPressed() {
        if (mWebView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun finish() {
        // MainActivity is launched only when returnMain is true and shouldReturnToMain returns
        // false, so a subclass returning true suppresses the launch.
        if (!shouldReturnToMain() && returnMain) {
            MainActivity.launch(this)
        }
        super.finish()
    }

    override fun onDestroy() {
        mWebView.onDestroy()
        super.onDestroy()
    }

    /**
     * Hook for subclasses. The base returns false, so returnMain alone decides what finish does.
     */
    open fun shouldReturnToMain() : Boolean {
        return false
    }

    private fun setupWebView() {
        mWebView.prepareWebView()
        // Registers a bridge object under the name JsInteration.control, and this activity
        // receives its callbacks.
        mWebView.addJavascriptInterface(JsInteration().also { it.callBack = this },
            JsInteration.control)
        mWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Hides the loading indicator once progress passes 90. Every later update, such as
                // 95 or 100, calls unloading again.
                if (newProgress > 90)
                    unloading()
            }
        })
        mWebView.setWebViewClient(object : WebViewClient() {

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?,
                                            error: SslError?) {
                // Any certificate error cancels the request, so the page is not loaded over that
                // connection.
                handler?.cancel()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Network images are blocked while the page loads and re-enabled in
                // onPageFinished, so they are fetched after the rest of the page.
                mWebView.settings.blockNetworkImage = true
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mWebView.settings.blockNetworkImage = false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // activity instead of handing it to another app.
                view?.loadUrl(url)
                return true
            }
        })
    }


    override fun getLayoutResource(): Int = R.layout.activity_web


    /**
     * Messages appear in a dialog rather than a toast, and both buttons only dismiss it.
     */
    override fun showToast(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.ok, { dialog, _ -> dialog.dismiss() })
            .setNegativeButton(R.string.cancel, { dialog, _ -> dialog.dismiss() })
            .show()
    }

    override fun getLanguage(): String {
        // Returns the default locale's language code, for example en.
        return Locale.getDefault().language
    }

    override fun showError(message: String?) {
        super.showError(message)
        // Also dismisses the loading dialog so it does not stay on screen after an error.
        loadDialog.dismiss()
    }

    /**
     * These bridge callbacks do nothing here; because the class is open and overrides stay open,
     * subclasses can override them.
     */
    override fun openNativeDetail(id: String, type: Int) {
    }

    override fun openBusinessDetail(id: String) {
    }

    override fun discloseSubmit() {
    }

    override fun openLocation(location: String) {
    }

    override fun bindPhone() {
    }

    override fun jumpToLogin(code: String) {
    }

    override fun registerH5Callback(h5Callback: String) {
    }

    override fun onImageClick(urls: String, index: Int) {

    }
}
