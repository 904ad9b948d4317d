/*
 * Hosts a single WebView as one vlayout item, configuring it and loading url on every bind. The
 * supplied WebViewListener acts as the WebViewClient and also hears progress, but only once, the
 * first time a page reaches 100. The webView field keeps the most recently bound view for outside
 * callers. Text zoom comes from a stored preference and is applied after the load is issued.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.utils.UIUtil
import com.blankj.utilcode.util.SPUtils

/**
 * hListenr is assigned to webViewClient, so it has to be a WebViewClient as well as a
 * WebViewListener.
 */
class HotH5DetailAdapter(context: Context, var url: String?, val hListenr: WebViewListener) : SimpleVLayoutAdapter(context, 1, SingleLayoutHelper()) {

    val context: Context

    /**
     * Set on the first 100% progress and never reset in this class, so later loads and rebinds do
     * not report completion again.
     */
    private var loaded: Boolean = false

    /**
     * Null until the first bind, then replaced by the view from each newly bound holder.
     */
    var webView: AdvancedWebView? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    init {
        this.context = context
        // Limits the single-layout helper to position 0, the only item this adapter lays out.
        mLayoutHelper.setRange(0, 0)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        // If the layout has no view with this id, findViewById returns null and the whole
        // configuration block below is skipped.
        webView = holder.itemView.findViewById<AdvancedWebView>(R.id.webView)

        webView?.apply {
            webViewClient = hListenr
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // 只在首次加载完成时通知
                    if (newProgress == 100) {
                        if (!loaded) {
                            loaded = true
                            hListenr.onProgressChanged(view, newProgress)
                        }
                    }
                }
            }

            // The suffix is added to the current user agent rather than replacing it, so the
            // platform part of the string is kept.
            settings?.setUserAgentString(settings.userAgentString + "#AwesomeNews")
            settings?.databaseEnabled = true
            settings?.javaScriptEnabled = true

            //开启 DOM storage API 功能
            settings?.domStorageEnabled = true

            //设置 App Cache 缓存的最大值
            settings?.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
            //设置WebView缓存文件的路径。
            settings?.setAppCachePath(UIUtil.getContext().getCacheDir().getAbsolutePath())
            //设置 WebView 是否支持 file协议
            settings?.setAllowFileAccess(true)
            //设置 WebView 是否使用 应用缓存 Application Cache API 的AppCache
            settings?.setAppCacheEnabled(true)
            settings?.setDefaultTextEncodingName("UTF-8")
            //设置 WebView 的布局排版方式。
            settings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            //图片从网络下载显示开关。
            settings?.blockNetworkImage = false
            //设置 WebView 是否通过概述模式来加载页面
            settings?.loadWithOverviewMode = true
            //设置 WebView 是否尺寸自适应
            settings?.useWideViewPort = true
            settings?.javaScriptCanOpenWindowsAutomatically = true

            //加载网页
            loadUrl(url)
            // The zoom is read from the preference again on each bind, so a changed size setting
            // takes effect the next time the item is bound.
            applyTextSize(settings)
        }

    }

    /**
     * Reads the size index under key "sp_web_text_size", defaulting to 2, and maps 1 to 5 onto
     * textZoom 88, 100, 116, 122 and 130 percent. Any other index leaves textZoom unchanged. The
     * float literals convert exactly; for example, 116.0f.toInt() is 116.
     */
    fun applyTextSize(settings: WebSettings?) {
        val index = SPUtils.getInstance().getInt("sp_web_text_size", 2)
        when (index) {
            1 -> {//一号
                settings?.textZoom = 88.0f.toInt()
            }
            2 -> {//二号
                settings?.textZoom = 100.0f.toInt()
            }
            3 -> {//三号
                settings?.textZoom = 116.0f.toInt()
            }
            4 -> {//四号
                settings?.textZoom = 122.0f.toInt()
            }
            5 -> {//五号
                settings?.textZoom = 130.0f.toInt()
            }
            else -> {
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_hot_h5_detail_layout
    }

    override fun getItemViewType(position: Int): Int {
        // This is a fixed type number rather than a resource value, so it must not match the view
        // type of any other adapter in the same recycler.
        return 200
    }
}
