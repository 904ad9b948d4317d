/*
 * Exposes native actions to JavaScript running in a WebView. Each @JavascriptInterface method
 * either returns a value to the page directly or forwards the call to the host-supplied CallBack
 * on the main thread. When callBack is null, forwarded calls do nothing and localLanguage falls
 * back to "zh". SimpleCallBack gives empty defaults, so a host overrides only the events it
 * handles and takes the language from the device locale.
 */
package com.zennorel.panasia.api

import android.webkit.JavascriptInterface
import com.zennorel.core.commonext.runOnMainThread
import com.zennorel.panasia.ui.city.entity.WebDetailBean
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import java.util.Locale

/**
 * Returns the default locale's lowercase language code, for example "en" for an English (US)
 * locale, with no region part.
 */
fun getDeviceLanguage(): String {
    return Locale.getDefault().language
}

class JsInteration {
    /**
     * Set by the host screen before the page calls in. The posted blocks read it when they run,
     * not when JavaScript called, so clearing it in between drops the event.
     */
    var callBack: CallBack? = null


    @JavascriptInterface
    fun toastMessage(message: String) {
        // WebView runs bridge methods on a background thread rather than the UI thread, so
        // anything that touches UI is posted here.
        runOnMainThread {
            callBack?.showToast(message)
        }
    }

    @JavascriptInterface
    fun localLanguage(): String {
        // Not posted, because the value must be returned to the page synchronously, so the host's
        // getLanguage runs on the bridge thread.
        return callBack?.getLanguage() ?: "zh"
    }

    @JavascriptInterface
    fun clickOnImage(urls: String, index: Int) {
        runOnMainThread {
            callBack?.onImageClick(urls, index)
        }
    }

    /**
     * 引导用户绑定手机号
     */
    @JavascriptInterface
    fun invokeBindPhone() {
        runOnMainThread {
            callBack?.bindPhone()
        }
    }

    @JavascriptInterface
    fun getCookie(): String {
        var settings = ""
        settings += "{"
        return settings
    }

    @JavascriptInterface
    fun h5CallRegister(h5Callback: String) {
        runOnMainThread {
            callBack?.registerH5Callback(h5Callback)
        }
    }

    @JavascriptInterface
    fun closejclick() {
        runOnMainThread {
            callBack?.close()
        }
    }

    /**
     * 用户已完成信息披露提交
     */
    @JavascriptInterface
    fun onDiscloseSubmit() {
        runOnMainThread {
            callBack?.discloseSubmit()
        }
    }

    @JavascriptInterface
    fun jumpLogin(code: String) {
        runOnMainThread {
            callBack?.jumpToLogin(code)
        }
    }

    //跳转详情
    @JavascriptInterface
    fun gotoNativeDetail(params: String) {
        // Parsing happens on the bridge thread before anything is posted. A null result, as Gson
        // gives for an empty string, ends the call without forwarding anything.
        val bean = Gson().fromJson(params, WebDetailBean::class.java) ?: return
        runOnMainThread {
            callBack?.openNativeDetail(bean.id, bean.styleNum)
        }
    }

    @JavascriptInterface
    fun gotoBusinessDetail(id: String) {
        runOnMainThread {
            // Logs the id under this tag on the main thread, before the call is forwarded.
            LogUtils.d("red_wall_gotoBusinessDetail", id)
            callBack?.openBusinessDetail(id)
        }
    }


    /**
     * Implemented by the host. Every method except getLanguage is reached only through a
     * runOnMainThread block.
     */
    interface CallBack {
        fun getLanguage(): String

        fun showToast(message: String)

        fun onImageClick(urls: String, index: Int)

        fun bindPhone()

        fun openLocation(location: String)

        fun openNativeDetail(id: String, styleNum: Int)

        fun close()

        fun registerH5Callback(h5Callback: String)

        fun discloseSubmit()

        fun openBusinessDetail(id: String)

        fun jumpToLogin(code: String)
    }

    /**
     * Every method except getLanguage is empty, so a subclass overrides only the events it needs.
     */
    open class SimpleCallBack : CallBack {

        override fun getLanguage(): String {
            return getDeviceLanguage()
        }

        override fun showToast(message: String) {
        }

        override fun onImageClick(urls: String, index: Int) {

        }

        override fun bindPhone() {
        }

        override fun openLocation(location: String) {

        }

        override fun openNativeDetail(id: String, styleNum: Int) {

        }

        override fun close() {
        }

        override fun registerH5Callback(h5Callback: String) {
        }

        override fun discloseSubmit() {
        }

        override fun openBusinessDetail(id: String) {
        }

        override fun jumpToLogin(code: String) {
        }
    }


    companion object
    {
        // With a private setter, these values can be read anywhere but changed only inside
        // JsInteration.
        var control = "control"
            private set
        var newsTag = "  #SampleFeed"  //标签里加空格
            private set
        var currencyPrefix = " currency-"
            private set
        var langPrefix = " lang-"
            private set
    }
}
