/*
 * Shows a web page whose URL, title, description and image URL arrive as intent extras, inside a
 * WebView under a custom title bar that fades in as the page scrolls. start packs the extras;
 * onCreate makes the status bar immersive, pushes the header below it, then loadData reads the
 * extras, configures the WebView and loads the URL. The shared mWebViewListener ends the loading
 * state and, once progress first completes, enables sharing and installs the scroll callback that
 * drives the bar's alpha and the icon cross-fades. Pause, resume and destroy are forwarded to the
 * WebView.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.api.JsInteration
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.city.component.ImageJavascriptInterface
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.contract.HotH5DetailContract
import com.zennorel.panasia.ui.city.mvp.HotH5DetailPresenter
import com.zennorel.panasia.ui.city.widget.HotAdvancedWebView
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.github.zackratos.ultimatebar.UltimateBar
import kotlinx.android.synthetic.main.activity_hot_h5_detail_layout.*

@LayoutRes(R.layout.activity_hot_h5_detail_layout)
@Presenter(HotH5DetailPresenter::class)
class HotH5DetailActivity : PanasiaBaseMvpActivity<HotH5DetailContract.View, HotH5DetailContract.Presenter>(), HotH5DetailContract.View {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBar.newImmersionBuilder().build(this).apply()
        setStatusBarDarkFont(true)
        // Runs after the immersive bar is applied, because content is then drawn under the status
        // bar and the header has to be moved down by its height.
        fixStatusBar()
        initView()
        loadData()
    }

    // Each header view gets a top margin of the status bar height, and bar_bg grows by the same
    // amount so its background also covers the status bar, e.g. a 150px bar under a 72px status
    // bar becomes 222px.
    private fun fixStatusBar() {
        (iv_back.layoutParams as RelativeLayout.LayoutParams)
                .topMargin = Utils.getStatusBarHeight(this)
        (iv_more.layoutParams as RelativeLayout.LayoutParams)
                .topMargin = Utils.getStatusBarHeight(this)
        (tv_title.layoutParams as RelativeLayout.LayoutParams)
                .topMargin = Utils.getStatusBarHeight(this)
        // This is an increment, so the method must run only once per layout or the bar keeps
        // growing.
        bar_bg.layoutParams.height += Utils.getStatusBarHeight(this)
    }

    private fun initView() {
        // With cross-fade on, the first layer fades out while the second fades in, instead of the
        // second being drawn over the first.
        back.isCrossFadeEnabled = true
        more.isCrossFadeEnabled = true
        iv_back.setImageDrawable(back)
        iv_more.setImageDrawable(more)
        //渐变滚动大距离
        alphaHeight = bar_bg.layoutParams.height * 3
        //设置为透明
        bar_bg.alpha = 0f
        // alphaHeight above is based on the already enlarged bar height, so fixStatusBar must run
        // before initView.
        tv_title.alpha = 0f
        //返回按钮
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Skips a second finish when the activity is already closing.
                if (!isFinishing) {
                    finish()
                }
            }
        })
    }

    private fun loadData() {

        val jsInteraction = JsInteration()
        // Page scripts reach these methods through the interface registered below; a business id
        // opens its detail screen tagged with the "HotH5" source.
        jsInteraction.callBack = object : JsInteration.SimpleCallBack() {
            override fun openBusinessDetail(id: String) {
                BusinessDetailActivityV2.start(this@HotH5DetailActivity, "", id, "HotH5")
            }

            override fun close() {
                finish()
            }
        }

        if (intent != null) {
            hotUrl = intent.getStringExtra(HOT_URL)
            hotTitle = intent.getStringExtra(HOT_TITLE)
            hotDescription = intent.getStringExtra(HOT_DESCRIBE)
            hotImgUrl = intent.getStringExtra(HOT_IMG_URL)
            // Only a non-empty URL starts loading and sets the title; otherwise the screen stays
            // blank and only a debug log is written.
            if (hotUrl.isEmpty().not()) {
                loading()
                tv_title.text = hotTitle
                hot_webView?.apply {
                    webViewClient = mWebViewListener
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            // The success flag forwards only the first 100% progress report to the
                            // listener, so the completion work runs once even when later
                            // navigations reach 100 again.
                            if (newProgress == 100 && !success) {
                                success = true
                                mWebViewListener.onProgressChanged(view, newProgress)
                            }
                        }
                    }
                    //初始化Setting
                    val setting = settings
                    if (setting != null) {
                        // Appends a marker to the existing user agent rather than replacing it, so
                        // the page still sees the normal WebView identity.
                        setting.userAgentString = setting.userAgentString + "#AwesomeNews"
                    }
                    //启用数据库
                    settings?.databaseEnabled = true
                    settings?.javaScriptEnabled = true
                    //设置可以使用localStorage
                    settings?.domStorageEnabled = true
                    //设置应用缓存内容的最大值
                    settings?.setAppCacheMaxSize((8 * 1024 * 1024).toLong())
                    val appCachePath = UIUtil.getContext().cacheDir.absolutePath
                    //设置 Application Caches 缓存目录
                    settings?.setAppCachePath(appCachePath)
                    //可以读取文件缓存
                    settings?.allowFileAccess = true
                    //启用 Application Caches 缓存机制
                    settings?.setAppCacheEnabled(true)
                    //设置编码格式
                    settings?.defaultTextEncodingName = "UTF-8"

                    settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    //大视图模式
                    settings?.loadWithOverviewMode = true
                    // 不阻塞网络图片
                    settings?.blockNetworkImage = false
                    settings?.useWideViewPort = true
                    settings?.javaScriptCanOpenWindowsAutomatically = true


                    // Exposes jsInteraction to page JavaScript under the name held in
                    // JsInteration.control.
                    addJavascriptInterface(jsInteraction, JsInteration.control)
                    //添加对js的接口
                    addJavascriptInterface(ImageJavascriptInterface(this@HotH5DetailActivity, arrayListOf<String>()), "jsCallJavaObj")
                    loadUrl(hotUrl)
                }
            } else {
                LogUtils.d("热点链接为空")
            }
        }
    }

    /**
     * Activity 同步 网页状态
     */
    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity.
        hot_webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        hot_webView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView when the activity is destroyed.
        hot_webView?.destroy()
    }


    fun initFontSize(settings: android.webkit.WebSettings?) {
        // Maps the stored level to a text zoom percentage: 1→88, 2→100, 3→116, 4→122, 5→130, with
        // 2 as the default. Any other stored value, or null settings, leaves the zoom unchanged.
        when (SPUtils.getInstance().getInt("sp_web_text_size", 2)) {
            1 -> settings?.let {
                it.textZoom = 88
            }
            2 -> settings?.let {
                it.textZoom = 100
            }

            3 -> settings?.let {
                it.textZoom = 116
            }

            4 -> settings?.let {
                it.textZoom = 122
            }
            5 -> settings?.let {
                it.textZoom = 130
            }
            else -> {
            }

        }
    }


    // Layer one is the icon shown over the transparent bar, layer two the one shown once the bar
    // is opaque. Both drawables are built as soon as the activity object is constructed.
    val back = TransitionDrawable(
            arrayOf<Drawable>(getDrawableWithBounds(R.drawable.icon_optimization_back),
                    getDrawableWithBounds(R.drawable.ic_hoth5_back))
    )

    val more = TransitionDrawable(
            arrayOf<Drawable>(getDrawableWithBounds(R.drawable.icon_optimization_share),
                    getDrawableWithBounds(R.drawable.icon_business_share))
    )

    companion object {
        const val HOT_URL: String = "hot_url"
        const val HOT_TITLE: String = "hot_title"
        const val HOT_DESCRIBE: String = "hot_describe"
        const val HOT_IMG_URL: String = "hot_img_url"


        // The extra keys here must match those read in loadData.
        fun start(context: Context, hotUrl: String, hotTitle: String, hotDescription: String, hotImgUrl: String) {
            val intent = Intent(context, HotH5DetailActivity::class.java)
            intent.putExtra(HOT_TITLE, hotTitle)
            intent.putExtra(HOT_DESCRIBE, hotDescription)
            intent.putExtra(HOT_URL, hotUrl)
            intent.putExtra(HOT_IMG_URL, hotImgUrl)
            context.startActivity(intent)
        }
    }

    private var hotImgUrl: String? = null
    private var hotDescription: String? = null
    private var hotTitle: String? = null

    // Starts empty rather than null, so the isEmpty check in loadData works before any extra is
    // read.
    private var hotUrl: String = ""

    // Lazy, so the dialog is built on the first share tap, after loadData has filled the fields;
    // missing texts become empty strings.
    val shareDialog: ShareDialog by lazy {
        ShareDialog(this@HotH5DetailActivity, hotUrl, hotDescription
                        ?: "", hotImgUrl ?: "", hotTitle ?: "", "", 0, false
        )
    }


    private var success = false
    private var lastDy: Int = 0
    // Keeps startTransition from restarting on every scroll event while the bar stays opaque.
    private var iconsTransitioned = false
    // Running total of vertical scroll, in pixels, since the callback was installed.
    private var scrollDis: Int = 0
    private var alphaHeight: Int = 0

    // Every load outcome ends the loading state, so an error never leaves the loading indicator
    // showing.
    val mWebViewListener = object : WebViewListener() {
        override fun onPageLoadStart() {

        }

        override fun onPageLoadFinish() {
            unloading()
        }

        override fun onLoadError() {
            unloading()
        }

        override fun onProgressComplete() {
            unloading()
            // The share button is wired only after the page first completes, so tapping it earlier
            // does nothing.
            iv_more.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    shareDialog.show()
                }
            })

            hot_webView.setScrollChangeCallback(
                    object : HotAdvancedWebView.onScrollChangeCallback {
                        override fun onScrollChanged(dx: Int, dy: Int) {
                            // alpha is the accumulated scroll over alphaHeight minus the bar
                            // height, e.g. 222 * 3 - 222 = 444px of range, so 222px scrolled gives
                            // 0.5. Nothing clamps the value, so it can go above 1 or below 0.
                            scrollDis += dy
                            //根据累计滚动距离计算标题栏透明度
                            val alpha = scrollDis.toFloat() / (alphaHeight - bar_bg.height)
                            bar_bg.alpha = alpha
                            tv_title.alpha = alpha
                            // Math.round turns the fade into a 0.5 threshold, and the check uses
                            // the previous event's dy. Scrolling up near the top resets the icons
                            // to layer one; scrolling down past halfway plays the 500ms fade once.
                            if (Math.round(alpha) == 0 && lastDy < 0) {
                                //恢复撤消当前过渡， 从第一层重新开始。
                                back.resetTransition()
                                more.resetTransition()
                                iconsTransitioned = false
                            } else if (Math.round(alpha) == 1 && lastDy > 0 && !iconsTransitioned) {
                                //启动transition播放的时间
                                back.startTransition(500)
                                more.startTransition(500)
                                iconsTransitioned = true
                            }
                            lastDy = dy
                        }

                    })

        }

        // Keeps every link inside this WebView by loading it here and returning true; the loading
        // state is ended first.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            unloading()
            webView.loadUrl(url)
            return true
        }
    }


}
