/*
 * Shows one business's details. It is started with a page URL and a business id, asks the
 * presenter for the detail record and its HTML description together, then fills the header views,
 * the feature grid and an embedded web view. A loading indicator is shown in loadData and hidden
 * by the combined result, by showError, or by the web listener when a page completes or fails. The
 * address and phone rows act only once the detail model has arrived. Share, report and collect are
 * reachable from both a popup and the options menu, and all of them read localServiceDetailModel.
 * The current web view is kept in webview and recreated on each load, and the activity forwards
 * its pause, resume and destroy calls to it.
 */
package com.zennorel.panasia.ui.city.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.makeVisible
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ext.setLeftDrawable
import com.zennorel.panasia.global.HtmlConfig
import com.zennorel.panasia.ui.circle.OpenLocationActivity
import com.zennorel.panasia.ui.circle.ext.isLocationEnabled
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.adapter.BannerBusinessDetailAdapter
import com.zennorel.panasia.ui.city.adapter.BusinessTagAdapter
import com.zennorel.panasia.ui.city.component.ImageJavascriptInterface
import com.zennorel.panasia.ui.city.component.JqStrUtil
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.contract.BusinessDetailContract
import com.zennorel.panasia.ui.city.mvp.BusinessDetailImpl
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailDescriptionModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailModel
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.MenuItem
import com.zennorel.panasia.ui.main.activity.MapsActivity
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.utils.UIUtil
import com.blankj.utilcode.util.SPUtils
import com.tmall.ultraviewpager.UltraViewPager
import com.yanzhenjie.permission.AndPermission

import kotlinx.android.synthetic.main.activity_city_business_detail.*

@LayoutRes(R.layout.activity_city_business_detail)
@Presenter(BusinessDetailImpl::class)
class BusinessDetailActivity :
    PanasiaBaseMvpActivity<BusinessDetailContract.View, BusinessDetailContract.Presenter>(),
    BusinessDetailContract.View {


    companion object {

        /**
         * Extra keys written by start and read back in onCreate.
         */
        const val BUSINESS_DETAIL_URL = "business_detail_url"
        const val BUSINESS_ID_TAG = "business_detail_id"

        /**
         * Entry point: puts the page URL and the business id into the intent, and onCreate reads
         * them back under the same keys.
         */
        fun start(context: Context, url: String, id: String) {
            val intent = Intent(context, BusinessDetailActivity::class.java)
            intent.putExtra(BUSINESS_DETAIL_URL, url)
            intent.putExtra(BUSINESS_ID_TAG, id)
            context.startActivity(intent)
        }
    }

    // Created on first use; onCreate records the start time before any data is requested.
    val dayPvUtils: DayPvUtils by lazy { DayPvUtils() }

    // Adapter for the two-column feature grid; its data is replaced whenever a detail model
    // arrives.
    val mAdapter by lazy { BusinessTagAdapter() }

    // Assigned only in getBusinessDetailFinish, so the address and phone click handlers check
    // isInitialized first, since a tap can come before the presenter answers.
    private lateinit var businessDetailModel: BusinessDetailModel

    // Holds the same object as businessDetailModel once loaded, but is nullable so it can be read
    // safely before then.
    var businessModel: BusinessDetailModel? = null
    // Drives share, report and collect; is_collect == 1 means collected, and while this is null
    // share and report do nothing and collect is treated as not collected.
    var localServiceDetailModel: LocalServiceDetailModel? = null
    // Vertical offset of scroll_view saved on landscape and reapplied 300 ms after each web view
    // is attached; it starts at 0.
    private var scrollDis = 0
    // Page URL from the start intent, reloaded by loadWebView when the screen returns to portrait.
    var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        dayPvUtils.recordStartTime()
        title = ""
        iv_more.makeVisible()

        // The detail request is sent before any click listeners are set; the URL is only stored
        // here and not loaded yet.
        intent?.let {
            val businessDetailId = it.getStringExtra(BUSINESS_ID_TAG)
            loadData(businessDetailId)


            val url = it.getStringExtra(BUSINESS_DETAIL_URL)
            this.url = url
        }

        iv_back.setOnClickListener {
            // Skips finish when the activity is already finishing, so repeated taps do not finish
            // it twice.
            if (!isFinishing) {
                finish()
            }
        }
        iv_more.setOnClickListener {
        }
        tv_address.setOnClickListener {
            // Ignores taps until the detail model has loaded, because the coordinates come from
            // it.
            if (!::businessDetailModel.isInitialized) {
                return@setOnClickListener
            }
            // Requests both location permissions; if they are denied, or granted while location
            // services are off, the user goes to OpenLocationActivity instead of the map.
            AndPermission.with(this@BusinessDetailActivity)
                .runtime()
                .permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onGranted { permissions: MutableList<String?>? ->
                    if (isLocationEnabled(this@BusinessDetailActivity)) {
                        // Coordinates come from the loaded model, while the map label is the
                        // address text currently shown, trimmed.
                        val latitude = businessDetailModel.lat.toDouble()
                        val longitude = businessDetailModel.lng.toDouble()
                        val name = tv_address.text.trim().toString()
                        MapsActivity.start(
                            this@BusinessDetailActivity,
                            latitude,
                            longitude,
                            name
                        )
                    } else {
                        OpenLocationActivity.start(this)
                    }
                }.onDenied { permissions: MutableList<String?>? ->
                    OpenLocationActivity.start(this)
                }.start()
        }
        cl_telephone.setOnClickListener {
            // No call is placed before the model loads or when its phone number is blank.
            if (!::businessDetailModel.isInitialized || businessDetailModel.telphone.isBlank()) {
                return@setOnClickListener
            }
            Utils.callPhone(this@BusinessDetailActivity, businessDetailModel.telphone)
        }
        // Two columns per row for the feature tags.
        rv_list.layoutManager = GridLayoutManager(this, 2)
        rv_list.adapter = mAdapter
    }

    // Passed to the complaint screen by onComplain; both types default to HOTEL.
    var complaintType: ComplaintType = ComplaintType.HOTEL
    var collectType: CollectType = CollectType.HOTEL

    // Builds a popup with share (id 0), report (id 1) and collect (id 3). The collect icon
    // reflects the current is_collect value at the moment the popup is built, and the popup is
    // anchored to the tapped view with no offset.
    fun onMoreClick(v: View) {
        ActionBarPopMenu(this)
            .addItemByRes(0, R.string.news_detail_share, R.drawable.ic_detail_share)
            .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
            .addItemByRes(
                3,
                R.string.news_detail_collect,
                if (localServiceDetailModel != null && localServiceDetailModel!!.is_collect == 1) R.drawable.ic_detail_collected else R.drawable.ic_detail_collect
            )
            .refreshItems()
            .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                override fun onMenuClick(item: MenuItem) {
                    when (item.id) {
                        0 -> {
                            localServiceDetailModel?.let {
                                onSendEmail(it.title, it.copy_url)
                            }
                        }

                        1 -> {
                            localServiceDetailModel?.let {
                                // Report needs a loaded model first; only then is login required,
                                // and the complaint screen opens only if requireLogin returns
                                // true.
                                if (PanasiaApplication.instance.requireLogin()) {
                                    onComplain(it.id)
                                }
                            }
                        }

                        3 -> {
                            if (PanasiaApplication.instance.requireLogin()) {
                                // Toggles on the current value: a null model counts as not
                                // collected, so onCollect is chosen.
                                if (localServiceDetailModel?.is_collect == 1) {
                                    onCancelCollect()
                                } else {
                                    onCollect()
                                }
                            }
                        }
                    }
                }
            })
            .showWithOffset(v, 0)
    }

    // Runs again after each invalidateOptionsMenu from onCollect or onCancelCollect. The
    // collection item always keeps the same icon; only its title changes, to cancel_collect when
    // is_collect == 1 and to collect otherwise, including before any model exists.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        localServiceDetailModel?.let {
            if (it.is_collect == 1) {
                menu?.run {
                    findItem(R.id.action_menu_collection).setIcon(R.drawable.ic_menu_collection)
                        .setTitle(R.string.cancel_collect)
                }
            } else {
                menu?.run {
                    findItem(R.id.action_menu_collection).setIcon(R.drawable.ic_menu_collection)
                        .setTitle(R.string.collect)
                }
            }
        } ?: let {
            menu?.run {
                findItem(R.id.action_menu_collection).setIcon(R.drawable.ic_menu_collection)
                    .setTitle(R.string.collect)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    // Mirrors the popup actions for the toolbar menu; every handled id returns true, and unknown
    // ids go to the superclass.
    override fun onOptionsItemSelected(item: android.view.MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_menu_share -> {
                localServiceDetailModel?.let {
                    onSendEmail(it.title, it.copy_url)
                }
                true
            }
            R.id.action_menu_report -> {
                localServiceDetailModel?.let {
                    if (PanasiaApplication.instance.requireLogin()) {
                        onComplain(it.id)
                    }
                }
                true
            }
            // Consumed with no action, so it never reaches the superclass.
            R.id.action_menu_shield -> {
                true
            }
            R.id.action_menu_collection -> {
                if (PanasiaApplication.instance.requireLogin()) {
                    if (localServiceDetailModel?.is_collect == 1) {
                        onCancelCollect()
                    } else {
                        onCollect()
                    }
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Shows the banner pager for a non-empty list of image strings and hides it for an empty one.
    private fun setBannerList(list: List<String>) {
        if (list.isNotEmpty()) {
            findViewById<UltraViewPager>(R.id.viewpager).run {
                showView()
                // Scroll mode, indicator, auto-scroll and looping are set only while the pager has
                // no adapter, so they run on the first call; later calls just swap in a new
                // adapter.
                if (adapter == null) {
                    setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                    initIndicator()
                    indicator.apply {
                        setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                            .setFocusResId(R.drawable.ic_banner_sel)
                            .setNormalResId(R.drawable.ic_banner_nor)
                            .setMargin(0, 0, 0, scaleByConfig(8))
                        setGravity(Gravity.CENTER or Gravity.BOTTOM)
                        build()
                    }
                    // Auto-scroll interval in milliseconds, so each banner shows for 3 seconds.
                    setAutoScroll(3000)
                    setInfiniteLoop(true)


                }
                adapter = BannerBusinessDetailAdapter(list) {
                }
            }
        } else {
            findViewById<UltraViewPager>(R.id.viewpager).hideView()
        }
    }

    // Fills the header from the detail record. Both the feature grid and its header image are
    // hidden when features is null or empty.
    override fun getBusinessDetailFinish(model: BusinessDetailModel) {
        businessDetailModel = model
        if (model.features.isNullOrEmpty()) {
            rv_list.hideView()
            iv_business_features.hideView()
        } else {
            mAdapter.setNewData(model.features)
            rv_list.showView()
            iv_business_features.showView()
        }

        businessModel = model
        tb_title.text = getString(R.string.business_detail_title)
        tv_detail_title.text = model.name
        // With an empty category the price shows alone; with cate1Name "Food" and referencePrice
        // "50" the text is "Food  50", with two spaces between them.
        if (TextUtils.isEmpty(model.cate1Name)) {
            tv_price.text = model.referencePrice
        } else {
            tv_price.text =
                "${model.cate1Name}  ${model.referencePrice}"
        }
        tv_item2.text = model.businessHours
        tv_item2.setLeftDrawable(R.drawable.icon_business_detail_time)

        tv_address.text = model.address
        tv_address.setLeftDrawable(R.drawable.icon_business_detail_location)
        tv_item3.text = model.telphone
        tv_item3.setLeftDrawable(R.drawable.icon_business_detail_telephone)
    }

    override fun getBusinessDetailDescriptionFinish(model: BusinessDetailDescriptionModel) {
        loadHtml(model.content)
    }

    // Called once both requests have returned. The indicator is hidden first; the detail views are
    // then filled before the description HTML starts loading into a new web view.
    override fun getBusinessDetailAndDescriptionFinish(datas: Pair<BusinessDetailModel, BusinessDetailDescriptionModel>) {
        unloading()
        getBusinessDetailFinish(datas.first)
        getBusinessDetailDescriptionFinish(datas.second)
    }

    // Dismisses the loading indicator after the base class reports the error, so a failed request
    // does not leave it spinning.
    override fun showError(errorMessage: String?) {
        super.showError(errorMessage)
        unloading()
    }

    // The web view currently attached to webView_container; lifecycle calls and setImgClick act on
    // it.
    var webview: AdvancedWebView? = null
    // Reset at the start of each load so the listener's progress callback fires once per page, not
    // on every later 100% report.
    var success = false
    // Replaces the web view with a fresh one that loads a remote URL. The old instance is removed
    // from the container and destroyed first, so only one is attached afterwards.
    private fun loadWebView(url: String) {
        success = false
        webview?.let {
            webView_container.removeView(it)
            it.destroy()
        }
        val instance = AdvancedWebView(this)
        webview = instance
        instance.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Pages can report 100% more than once; the success flag forwards only the first
                // report.
                if (newProgress == 100 && !success) {
                    success = true
                    mWebViewListener.onProgressChanged(view, newProgress)
                }
            }
        }
        instance.webViewClient = object : WebViewClient() {
            // Returning true after loading the link in the same view keeps navigation inside this
            // web view instead of handing it to another app.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // 在当前 WebView 内加载链接
                view?.loadUrl(url)
                return true
            }

            // Any resource error is passed to the listener, which hides the loading indicator.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                mWebViewListener.onLoadError()
            }
        }
        // Appends a marker to the default user agent instead of replacing it, so the page still
        // sees the standard browser identity.
        instance.settings?.userAgentString += "#AwesomeNews"
        instance.settings?.databaseEnabled = true
        instance.settings?.javaScriptEnabled = true
        instance.settings?.domStorageEnabled = true
        // Application cache limit: 1024 × 1024 × 8 = 8,388,608 bytes, which is 8 MB.
        instance.settings?.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
        instance.settings?.setAppCachePath(UIUtil.getContext().cacheDir.absolutePath)
        instance.settings?.allowFileAccess = true
        instance.settings?.setAppCacheEnabled(true)
        instance.settings?.defaultTextEncodingName = "UTF-8"
        instance.settings?.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        instance.settings?.blockNetworkImage = false
        instance.settings?.loadWithOverviewMode = true
        instance.settings?.useWideViewPort = true
        instance.settings?.javaScriptCanOpenWindowsAutomatically = true
        // Text zoom is applied before loadUrl so that the first render already uses the saved
        // size.
        initFontSize(instance.settings)
        instance.loadUrl(url)
        if (webView_container.childCount > 0) {
            webView_container.removeAllViews()
        }
        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        webView_container.addView(webview, FrameLayout.LayoutParams(-1, -1))
        // Restoring the scroll is delayed 300 ms to give the new content time to lay out before
        // the offset is applied.
        window.decorView.let {
            it.postDelayed({
                scroll_view.scrollTo(0, scrollDis)
            }, 300)
        }
    }

    // Loads the description HTML into a new web view, with the same settings and progress handling
    // as loadWebView but with no custom WebViewClient.
    private fun loadHtml(content: String) {
        success = false
        val instance = AdvancedWebView(this)
        webview = instance
        instance.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100 && !success) {
                    success = true
                    mWebViewListener.onProgressChanged(view, newProgress)
                }
            }
        }
        instance.settings?.userAgentString += "#AwesomeNews"
        instance.settings?.databaseEnabled = true
        instance.settings?.javaScriptEnabled = true
        instance.settings?.domStorageEnabled = true
        instance.settings?.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
        instance.settings?.setAppCachePath(UIUtil.getContext().cacheDir.absolutePath)
        instance.settings?.allowFileAccess = true
        instance.settings?.setAppCacheEnabled(true)
        instance.settings?.defaultTextEncodingName = "UTF-8"
        instance.settings?.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        instance.settings?.blockNetworkImage = false
        instance.settings?.loadWithOverviewMode = true
        instance.settings?.useWideViewPort = true
        instance.settings?.javaScriptCanOpenWindowsAutomatically = true
        initFontSize(instance.settings)
        // The image URLs found in the content are given to the JavaScript interface, so a tapped
        // image can be matched against the full list.
        val list = JqStrUtil.getImageUrls(content)
        // The name "jsCallJavaObj" must match window.jsCallJavaObj in the script injected by
        // setImgClick.
        instance.addJavascriptInterface(
            ImageJavascriptInterface(webView_container.context, list),
            "jsCallJavaObj"
        )
        // A null base URL means relative links in the content have no site to resolve against; the
        // content is wrapped by HtmlConfig before loading.
        instance.loadDataWithBaseURL(
            null,
            HtmlConfig.wrapContent(content),
            "text/html",
            "UTF-8",
            null
        )
        // Resumed at once, because the new instance is created after the activity's own onResume
        // has already run.
        instance.onResume()
        if (webView_container.childCount > 0) {
            webView_container.removeAllViews()
        }
        webView_container.addView(webview, FrameLayout.LayoutParams(-1, -1))
        window.decorView.let {
            it.postDelayed({
                scroll_view.scrollTo(0, scrollDis)
            }, 300)
        }
    }

    // Reads the saved text size level, which defaults to 2, and sets the web view's text zoom as a
    // percentage.
    fun initFontSize(settings: WebSettings?) {
        val textSize = SPUtils.getInstance().getInt(
            "sp_web_text_size",
            2
        )
        // Levels 1 to 5 map to 88, 100, 116, 122 and 130 percent; any other stored value leaves
        // the web view's default zoom unchanged.
        when (textSize) {
            1 -> {
                settings?.let {
                    it.textZoom = 88
                }
            }
            2 -> {
                settings?.let {
                    it.textZoom = 100
                }
            }
            3 -> {
                settings?.let {
                    it.textZoom = 116
                }
            }
            4 -> {
                settings?.let {
                    it.textZoom = 122
                }
            }
            5 -> {
                settings?.let {
                    it.textZoom = 130
                }
            }
        }
    }

    // Shared by both loaders: a completed load or a load error both dismiss the loading indicator.
    val mWebViewListener = object : WebViewListener() {

        override fun onProgressComplete() {
            super.onProgressComplete()
            unloading()
        }

        override fun onPageLoadStart() {
        }

        override fun onPageLoadFinish() {
        }


        // Opens http and https links in WebViewActivity. It always returns true, so links with any
        // other scheme are not opened at all.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            // 如果是http或https协议，使用自定义intent打开应用内浏览器（仅供参考）
            when (uri.scheme) {
                "https", "http" -> {
                    //h5 打开 webview
                    WebViewActivity.start(this@BusinessDetailActivity, url, null)
                }

            }

            // 返回true,停止浏览器加载下个url
            // 此时应该由我们自行处理url
            return true
        }

        override fun onLoadError() {
            unloading()
        }
    }

    // On API 19 and above, numbers every img element in the page and makes a tap call openImage
    // with the image source and its index; for example, the third image passes index 2. The
    // script's result is ignored.
    fun setImgClick() {
        if (Build.VERSION.SDK_INT >= 19) {
            webview?.let { view ->
                view.evaluateJavascript(
                    "javascript:(function(){" +
                            "var imgs=document.getElementsByTagName(\"img\");" +
                            "for(var i=0;i<imgs.length;i++){" +
                            "imgs[i].pos = i;" +
                            "imgs[i].onclick=function(){" +
                            "window.jsCallJavaObj.openImage(this.src,this.pos);" +
                            "}}})()"
                ) { value -> }
            }
        }
    }

    // Entering landscape saves the scroll offset and switches to fullscreen. Returning to portrait
    // leaves fullscreen and reloads the stored URL, which then restores that offset.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> scroll_view.run {
                // Stores scroll_view's current offset, read inside run, for the delayed restore in
                // loadWebView.
                scrollDis = scrollY
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                loadWebView(url)
            }
        }

    }

    // Shows the loading indicator, which stays up until the combined result or an error arrives,
    // and passes the screen width along with the id.
    private fun loadData(id: String) {
        loading()
        mPresenter.getBusinessDetailAndDescription(id, UIUtil.getScreenWidth())
    }

    // Pauses the web view along with the activity; onResume and onDestroy forward in the same way.
    override fun onPause() {
        super.onPause()
        onNetworkConnected {
        }
        webview?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        webview?.destroy()
    }

    /**
     * 分享
     */
    fun onSendEmail(newsTitle: String, sourceUrl: String) {
        // Offers a share chooser with the title as the subject and the page URL as the body text.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_SUBJECT, newsTitle)
        intent.putExtra(Intent.EXTRA_TEXT, sourceUrl)
        startActivity(Intent.createChooser(intent, getString4(R.string.send_email_hint)))
    }

    /**
     * 投诉
     */
    fun onComplain(newsId: String) {
        // Opens the complaint screen with the id and the current complaintType.
        NewsComplaintActivity.start(this, newsId, complaintType)
    }

    /**
     * 收藏
     */
    fun onCollect() {
        // Marks the item as collected only when the model and its id are present, then refreshes
        // the menu so onPrepareOptionsMenu shows the new title.
        if (null != localServiceDetailModel && localServiceDetailModel!!.id != null) {
            localServiceDetailModel?.is_collect = 1
            invalidateOptionsMenu()
        }
    }

    /**
     * 取消收藏
     */
    fun onCancelCollect() {
        // Clears the collected flag if a model exists; the menu is refreshed either way.
        localServiceDetailModel?.is_collect = 0
        invalidateOptionsMenu()
    }

}
