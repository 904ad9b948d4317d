/*
 * Shows the detail page of one local service (a hotel, food place or attraction). onCreate reads
 * an id from the intent and asks the presenter to load it. The presenter answers through
 * getLocalServiceDetail with a Triple of header model, HTML body and nearby stores, which fills
 * the header views, builds a fresh WebView for the HTML and wires up to four nearby-store cards
 * whose taps reload the page with another id. localServiceDetailModel is the state shared by the
 * share, report and collect actions of both the pop-up menu and the options menu. Collect flips
 * is_collect before the request, and the fail callbacks roll it back.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.AdvancedWebView
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ext.setLeftDrawable
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.city.component.ImageJavascriptInterface
import com.zennorel.panasia.ui.city.component.JqStrUtil
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.contract.LocalServiceDetailContract
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.city.mvp.LocalServiceDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.LocalNearStoreModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailContentModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailModel
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.MenuItem
import com.zennorel.panasia.utils.DayPvUtils
import com.blankj.utilcode.util.SPUtils

import kotlinx.android.synthetic.main.activity_local_service_detail_v2.*

@LayoutRes(R.layout.activity_local_service_detail_v2)
@Presenter(LocalServiceDetailPresenterImpl::class)
class LocalServiceDetailActivityV2 :
    PanasiaBaseMvpActivity<LocalServiceDetailContract.View, LocalServiceDetailContract.Presenter>(),
    LocalServiceDetailContract.View {

    // Created on first use; onCreate records its start time as soon as the activity is created.
    val dayPvUtils by lazy { DayPvUtils() }
    // Set only in getLocalServiceDetail, so it stays null until the first load arrives; until then
    // share and report do nothing, and collect does nothing beyond the login check.
    var localServiceDetailModel: LocalServiceDetailModel? = null;
    var webview: AdvancedWebView? = null;
    // ScrollView offset saved when the screen turns to landscape and restored 300 ms after each
    // WebView rebuild; it stays 0 until the first landscape switch.
    private var scrollDis = 0;
    // Lets the 100% progress event reach the listener only once per loadWebView call; it is reset
    // to false at the start of each rebuild.
    var success = false;
    // complaintType and collectType start as HOTEL and are overwritten only for HOTEL, FOOD and
    // ATTRACTIONS services; any other type keeps the values of the previously loaded service.
    var complaintType = ComplaintType.HOTEL;
    var collectType = CollectType.HOTEL;
    // Last HTML body passed to loadWebView, kept so that a turn back to portrait can rebuild the
    // WebView from it.
    var content = "";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        dayPvUtils.recordStartTime()
        title = ""
        // The id travels inside a nested bundle under "activity_bundle"; if either the bundle or
        // its "id" entry is missing, nothing is loaded and the page stays empty.
        val bundle = intent.getBundleExtra("activity_bundle")
        bundle?.getString("id")?.let {
            loadData(it)
        }
        iv_back.setOnClickListener {
            // The isFinishing check keeps a quick double tap from calling finish on an activity
            // that is already closing.
            if (!isFinishing) {
                finish()
            }
        }
        iv_more.setOnClickListener {
            onMoreClick(it)
        }
    }

    // Builds a new pop-up on every tap, so the collect icon reflects is_collect at that moment;
    // the item ids 0, 1 and 3 must match the branches in onMenuClick below.
    fun onMoreClick(v: View) {
        ActionBarPopMenu(this).addItemByRes(
            0,
            R.string.news_detail_share,
            R.drawable.ic_detail_share
        ).addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
            .addItemByRes(
                3,
                R.string.news_detail_collect,
                if (localServiceDetailModel?.is_collect == 1) R.drawable.ic_detail_collected else R.drawable.ic_detail_collect
            )
            .refreshItems()
            .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                override fun onMenuClick(item: MenuItem) {
                    // Share needs no login, but report and collect go ahead only when requireLogin
                    // returns true.
                    when (item.id) {
                        0 -> {
                            localServiceDetailModel?.let {
                                onSendEmail(it.title, it.copy_url)
                            }
                        }
                        1 -> {
                            localServiceDetailModel?.let {
                                if (PanasiaApplication.instance.requireLogin()) {
                                    onComplain(it.id)
                                }
                            }
                        }
                        3 -> {
                            if (PanasiaApplication.instance.requireLogin()) {
                                // A value of 1 means already collected, so the tap cancels; any
                                // other value, including a null model, goes to onCollect.
                                if (localServiceDetailModel?.is_collect == 1) {
                                    onCancelCollect()
                                } else {
                                    /*
                                    * 点击收藏后调用接口收藏
                                    * */
                                    onCollect()
                                }
                            }
                        }
                    }
                }
            })
            .showWithOffset(v, 0)
    }

    // Inflates the share, report, shield and collect items that onOptionsItemSelected handles.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_more_option, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Runs again after each invalidateOptionsMenu call from the collect paths, so the collection
    // item's title switches between cancel and collect; its icon is the same in both branches.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (localServiceDetailModel?.is_collect == 1) {
            menu?.findItem(R.id.action_menu_collection)
                ?.setIcon(R.drawable.ic_menu_collection)
                ?.setTitle(R.string.cancel_collect)
        } else {
            menu?.findItem(R.id.action_menu_collection)
                ?.setIcon(R.drawable.ic_menu_collection)
                ?.setTitle(R.string.collect)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    // Mirrors the pop-up actions for the options menu; the shield item is consumed with no other
    // effect, and unknown ids fall through to the superclass.
    override fun onOptionsItemSelected(item: android.view.MenuItem?) = when (item?.itemId) {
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
        /*
        * 点击屏蔽资讯
        * */
        R.id.action_menu_shield -> {
            true
        }
        /*
       * 点击收藏后调用接口收藏
       * */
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
        else -> super.onOptionsItemSelected(item)
    }

    // first is the header model, second holds the HTML body and third the nearby-store list. The
    // service type picks the report and collect categories; for example, FOOD maps to
    // ComplaintType.FOODS and CollectType.FOOD.
    override fun getLocalServiceDetail(models: Triple<LocalServiceDetailModel, LocalServiceDetailContentModel, LocalNearStoreModel>) {
        localServiceDetailModel = models.first;
        when (LocalServiceTypeEnum.typeConvertEnum(models.first.type)) {
            LocalServiceTypeEnum.HOTEL -> {
                complaintType = ComplaintType.HOTEL;
                collectType = CollectType.HOTEL;
            }
            LocalServiceTypeEnum.FOOD -> {
                complaintType = ComplaintType.FOODS;
                collectType = CollectType.FOOD;
            }
            LocalServiceTypeEnum.ATTRACTIONS -> {
                complaintType = ComplaintType.VIEWS;
                collectType = CollectType.VIEWS;
            }
            else -> {}
        }
        findViewById<TextView>(R.id.tb_title).text = models.first.title
        // The header image is loaded only for a non-empty URL; otherwise iv_one keeps whatever
        // image it already showed.
        if (models.first.img.isNotEmpty()) {
            models.first.img.loadGlideUrl(
                findViewById<ImageView>(R.id.iv_one),
                R.drawable.ic_default_img_new,
                cornerRadiusDp = scaleByConfig(4)
            )
        }
        findViewById<TextView>(R.id.tv_detail_title).text = models.first.title
        // Only FOOD services show the channel and type row, with a lighter grey description; every
        // other type hides that row and uses the darker #333333 text.
        if (models.first.type != LocalServiceTypeEnum.FOOD.type) {
            findViewById<LinearLayout>(R.id.tv_sub_title).gone()
            findViewById<TextView>(R.id.tv_desc).setTextColor(Color.parseColor("#333333"))
        } else {
            findViewById<TextView>(R.id.tv_channel).text = models.first.master_category
            findViewById<TextView>(R.id.tv_type).text = models.first.sub_category
            findViewById<TextView>(R.id.tv_desc).setTextColor(Color.parseColor("#626262"))
        }
        findViewById<TextView>(R.id.tv_desc).text = models.first.describe
        findViewById<TextView>(R.id.tv_item1).let {
            it.text = getStringFormat(
                    R.string.local_service_detail_open_date,
                models.first.open_date
            )
            it.setLeftDrawable(R.drawable.icon_business_detail_time)
        }
        findViewById<TextView>(R.id.tv_item2).let {
            it.text = getStringFormat(
                    R.string.local_service_detail_address,
                models.first.address
            )
            it.setLeftDrawable(R.drawable.icon_business_location)
        }
        findViewById<TextView>(R.id.tv_item3).let {
            it.text = getStringFormat(R.string.local_service_detail_telphone, models.first.telphone)
            it.setLeftDrawable(R.drawable.icon_business_detail_telephone)
        }
        loadWebView(models.second.content)
        // A null or empty list leaves the nearby section untouched. Each of the first four entries
        // fills one card, and entries past index 3 are ignored; a list of two stores shows car_1
        // and car_2 only. Tapping a card calls loadData with that store's id, which reloads this
        // same activity in place.
        if (models.third.list != null && models.third.list.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_near_title).visible()
            findViewById<ConstraintLayout>(R.id.ct_near_root).visible()
            findViewById<TextView>(R.id.tv_near_title).text =
                getString4(R.string.local_service_detail_near_store)
            models.third.list.getOrNull(0)?.let {
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_1).visible()
                findViewById<TextView>(R.id.tv_title_1).text = it.title
                it.img.loadGlideUrl(this@LocalServiceDetailActivityV2.findViewById<ImageView>(R.id.iv_photo_1))
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_1)
                    .setOnClickListener { _ ->
                        loadData(it.id)
                    }
            }
            models.third.list.getOrNull(1)?.let {
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_2).visible()
                findViewById<TextView>(R.id.tv_title_2).text = it.title
                it.img.loadGlideUrl(this@LocalServiceDetailActivityV2.findViewById<ImageView>(R.id.iv_photo_2))
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_2)
                    .setOnClickListener { _ ->
                        loadData(it.id)
                    }
            }
            models.third.list.getOrNull(2)?.let {
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_3).visible()
                findViewById<TextView>(R.id.tv_title_3).text = it.title
                it.img.loadGlideUrl(this@LocalServiceDetailActivityV2.findViewById<ImageView>(R.id.iv_photo_3))
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_3)
                    .setOnClickListener { _ ->
                        loadData(it.id)
                    }
            }
            models.third.list.getOrNull(3)?.let {
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_4).visible()
                findViewById<TextView>(R.id.tv_title_4).text = it.title
                it.img.loadGlideUrl(this@LocalServiceDetailActivityV2.findViewById<ImageView>(R.id.iv_photo_4))
                this@LocalServiceDetailActivityV2.findViewById<CardView>(R.id.car_4)
                    .setOnClickListener { _ ->
                        loadData(it.id)
                    }
            }
        }
        // Waits one second before attaching image click handlers so the WebView has time to render
        // the HTML; only images already in the page at that moment get a handler.
        delayFunc(1000) {
            setImgClick()
        }
    }


    /**
     * 自定义webview,加载内容
     */
    private fun loadWebView(htmlContent: String) {
        success = false
        // A new WebView is created every time this runs, including after a tap on a nearby store
        // or a rotation. The old view is removed from the container and destroyed first, and only
        // the newest one is kept in webview for pause and destroy.
        webview?.let {
            findViewById<FrameLayout>(R.id.webView_container).removeView(it)
            it.destroy()
        }
        // The new view is resumed right away so it runs even before the activity's next onResume.
        webview = AdvancedWebView(this);
        webview?.onResume();
        content = htmlContent;
        webview?.run {
            // Progress values below 100 are ignored, and the success flag forwards only the first
            // 100 after each rebuild.
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    when (newProgress) {
                        100 -> {
                            if (success == false) {
                                success = true
                                mWebViewListener.onProgressChanged(view, newProgress)
                            }
                        };
                    }
                }
            }
            webViewClient = object : WebViewClient() {
                // A null view or URL returns true, so the WebView does not navigate; otherwise
                // mWebViewListener decides, and it also returns true, so links never open inside
                // this view.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (view != null && url != null) {
                        return mWebViewListener.shouldOverrideUrlLoading(view, url)
                    }
                    return true
                }
            }
            // A suffix is appended to the WebView's default user agent string.
            settings?.userAgentString = settings?.userAgentString + "#AwesomeNews"
            settings?.setDatabaseEnabled(true)
            settings?.javaScriptEnabled = true
            settings?.domStorageEnabled = true
            //设置整个应用程序的缓存的最大值
            settings?.setAppCacheMaxSize((8 * 1024 * 1024).toLong())
            //应用程序的缓存存放路径
            settings?.setAppCachePath(UIUtil.getContext().cacheDir.absolutePath)
            //该属性决定browser是否允许载入本体系的文件
            settings?.setAllowFileAccess(false)
            //开启应用程序缓存
            settings?.setAppCacheEnabled(true)
            //该属性设置默认的编码方式
            settings?.defaultTextEncodingName = "UTF-8"
            // SINGLE_COLUMN lays the page out in one column that fits the view width.
            settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings?.setBlockNetworkImage(false); // 解决图片不显示
            //设置自适应屏幕，两者合用
            //   是否使用overview mode加载页面
            settings?.loadWithOverviewMode = true;
            settings?.useWideViewPort = true;
            settings?.setJavaScriptCanOpenWindowsAutomatically(true);
            //设置字体大小
            initFontSize(settings)
            //替换图片，点击放大图片
            val list = JqStrUtil.getImageUrls(content)
            addJavascriptInterface(ImageJavascriptInterface(this@LocalServiceDetailActivityV2, list, this), "jsCallJavaObj")
            // Loads the HTML string directly, with no base URL and no history URL.
            loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }
        // Clears anything else left in the container, then adds the new view with -1 width and
        // height, which is MATCH_PARENT, so it fills the container.
        if (findViewById<FrameLayout>(R.id.webView_container).childCount > 0) {
            findViewById<FrameLayout>(R.id.webView_container).removeAllViews()
        }
        findViewById<FrameLayout>(R.id.webView_container).addView(webview, FrameLayout.LayoutParams(-1, -1))
        // The 300 ms delay gives the new WebView time to lay out before scrolling; the offset is
        // scrollDis, or 0 if the screen was never in landscape.
        window.decorView.postDelayed({
            findViewById<ScrollView>(R.id.scroll_view).scrollTo(0, scrollDis)
        }, 300)
    }

    // Maps the stored level under "sp_web_text_size" (default 2) to a text zoom percentage: 1
    // gives 88, 2 gives 100, 3 gives 116, 4 gives 122 and 5 gives 130. Any other value leaves the
    // WebView's own zoom in place.
    fun initFontSize(settings: WebSettings?) {
        val i = SPUtils.getInstance().getInt("sp_web_text_size", 2)
        when (i) {
            1 -> settings?.textZoom = 88;
            2 -> settings?.textZoom = 100;
            3 -> settings?.textZoom = 116;
            4 -> settings?.textZoom = 122;
            5 -> settings?.textZoom = 130;
        }
    }

    // The script numbers every img element with its index in pos and makes a click call
    // jsCallJavaObj.openImage with the image's src and pos. It runs only on API 19 and above,
    // where evaluateJavascript exists, and the result callback is left empty.
    fun setImgClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview?.evaluateJavascript(
                "javascript:(function(){" +
                        "var imgs=document.getElementsByTagName(\"img\");" +
                        "for(var i=0;i<imgs.length;i++){" +
                        "imgs[i].pos = i;" +
                        "imgs[i].onclick=function(){" +
                        "window.jsCallJavaObj.openImage(this.src,this.pos);" +
                        "}" +
                        "}" +
                        "})()"
            ) { }
        }
    }

    // Android calls this only when the activity handles orientation changes itself instead of
    // being recreated, so state such as content and scrollDis survives the turn.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                // Back in portrait the window leaves full screen and the WebView is rebuilt from
                // content; loadWebView then restores the scroll position saved in landscape.
                loadWebView(content)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // The scroll position is saved before the window goes full screen, so the next
                // portrait rebuild can return to it.
                scrollDis = findViewById<ScrollView>(R.id.scroll_view).scrollY
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    // Shows the loading state and requests the detail with half the screen width in pixels, so a
    // 1080 px wide screen sends 540. The loading state is cleared in onProgressComplete.
    fun loadData(code: String) {
        loading()
        mPresenter.loadLocalServiceDetailByCode(
            code,
            resources.displayMetrics.widthPixels / 2
        )
    }

    /**
     * 提供WebView类加载过程中的事件回调
     */
    val mWebViewListener = object : WebViewListener() {
        override fun onPageLoadStart() {
        }

        override fun onPageLoadFinish() {

        }

        override fun onLoadError() {

        }

        // http and https links open in a separate WebViewActivity, and other schemes are ignored;
        // returning true in every case keeps the inline WebView on its own content.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                // http scheme
                "http", "https" -> {
                    WebViewActivity.start(
                        this@LocalServiceDetailActivityV2,
                        url,
                        null
                    )
                }
            }
            return true
        }

        // Clears the loading state that loadData started.
        override fun onProgressComplete() {
            super.onProgressComplete()
            unloading()
        }
    }

    override fun onPause() {
        super.onPause()
        onNetworkConnected { }
        // Pauses only the current WebView; earlier ones were already destroyed in loadWebView.
        webview?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the latest WebView needs destroying here, because loadWebView destroys each one it
        // replaces.
        webview?.destroy()
    }

    // Rolls back the early is_collect = 1 set in onCollect and refreshes the menu title.
    override fun collectFail() {
        localServiceDetailModel?.let {
            it.is_collect = 0
        }
        invalidateOptionsMenu()
    }

    // Rolls back the early is_collect = 0 set in onCancelCollect and refreshes the menu title.
    override fun cancelCollectFail() {
        localServiceDetailModel?.let {
            it.is_collect = 1
        }
        invalidateOptionsMenu()
    }

    /**
     * 发送邮件
     */
    fun onSendEmail(newsTitle: String, sourceUrl: String) {
        // Sends the service title as the subject and its copy URL as the body, wrapped in a
        // chooser so the user picks the app.
        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, newsTitle)
        intent.putExtra(android.content.Intent.EXTRA_TEXT, sourceUrl)
        startActivity(
            android.content.Intent.createChooser(
                intent,
                getString4(R.string.send_email_hint)
            )
        )
    }

    /*
     * 点击举报按钮
     * */
    fun onComplain(newsId: String) {
        // Opens the report screen with the service id and the complaint category chosen from the
        // service type in getLocalServiceDetail.
        NewsComplaintActivity.start(
            this,
            newsId,
            complaintType
        )
    }

    /*
     * 点击收藏后调用接口收藏
     * */
    fun onCollect() {
        // Acts only when both the model and its id are present. It marks the service as collected
        // before the request so the menu switches at once; collectFail undoes this if the request
        // fails.
        localServiceDetailModel?.let {
            it.id?.let { serviceId ->
                localServiceDetailModel?.is_collect = 1
                mPresenter.collectLocalService(serviceId, collectType)
                invalidateOptionsMenu()
            }
        }
    }

    // Reached only when is_collect is 1, which means the model is already loaded. It clears the
    // flag before the request, and cancelCollectFail restores it if the request fails.
    fun onCancelCollect() {
        localServiceDetailModel?.is_collect = 0
        mPresenter.cancelCollectLocalService(localServiceDetailModel?.id!!, collectType)
        invalidateOptionsMenu()
    }
}
