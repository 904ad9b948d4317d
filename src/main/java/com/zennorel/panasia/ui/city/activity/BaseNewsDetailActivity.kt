/*
 * Shows a news article detail screen: it reads the article's id, title, source, date and share
 * URLs from the intent's "activity_bundle" extras, shows a loading state, and lays out content in
 * a RecyclerView through a vlayout DelegateAdapter whose adapters list subclasses also fill. The
 * first call to fillNewsContent adds the web-view adapter and wires a long-press image save; later
 * calls only reload the content. fillHeader overwrites the header with server metadata. Collapsing
 * the app bar fades the header in and out, and the comment buttons jump between the comment
 * section and the top. Sending comments, collecting, font changes, retry and the load-finished
 * hook are left abstract for subclasses.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.saveImageToGallery
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.adapter.NewsDetailWebviewAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentListAdapter
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.city.widget.NewsSettingDialog
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.ui.news.widget.SavePictureDialog
import com.zennorel.panasia.utils.DateUtils
import com.zennorel.panasia.view.StateView
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout
import com.umeng.socialize.UMShareAPI

import java.util.LinkedList
import kotlin.math.abs

abstract class BaseNewsDetailActivity<V : BaseMvpView, T : BaseMvpPresenter<V>> :
    PanasiaBaseMvpActivity<V, T>()
        , View.OnClickListener
        , KeyboardWatcher.OnKeyboardToggleListener
        , CommentDialogV2.OnCommentListener
        , NewsCommentListAdapter.OnCommentClick
        , NewsSettingDialog.OnSettingListener
        , StateView.OnErrorClickListener
        , AppBarLayout.OnOffsetChangedListener {

    protected lateinit var newsId: String
    protected lateinit var sourceUrl: String
    protected lateinit var source: String
    protected lateinit var newsDate: String
    protected lateinit var subTitle: String
    protected lateinit var imageUrl: String
    protected lateinit var copyUrl: String
    protected lateinit var newsTitle: String
    protected var isCollected: Boolean = false

    protected var newType: Int = 0


    val mCommentDialog: CommentDialogV2 by lazy { CommentDialogV2.newInstance() }

    val mSettingDialog: NewsSettingDialog by lazy { NewsSettingDialog(this, this, true, false) }

    /**
     * 分享弹窗
     */
    val shareDialog: ShareDialog by lazy {
        ShareDialog(this, copyUrl, subTitle, imageUrl, newsTitle, "", 0, true)
    }


    var mStateView: StateView? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_edu_news_detail_layout
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are attached before the extras are read. initUI runs only after every field is
        // assigned, because it reads source, newsTitle and newsDate.
        initListener()
        intent.getBundleExtra("activity_bundle").run {


            // A missing id calls finish() but still assigns "" so the lateinit field is
            // initialized; onCreate then goes on to initUI as usual.
            newsId = getString(ID_NEWS) ?: {
                finish()
                ""
            }.invoke()

            sourceUrl = getString(SOURCE_URL) ?: ""

            source = getString(SOURCE) ?: R.string.app_name.getStringRes()

            newsTitle = getString(NEWS_TITLE) ?: ""

            subTitle = getString(EXTRA_NEWS_SUBTITLE) ?: ""

            newsDate = getString(NEWS_DATE) ?: ""

            // Bundle.getInt returns 0 when the key is absent, so the default type is 0.
            newType = getInt(EXTRA_NEWS_TYPE)

            imageUrl = getString(EXTRA_NEWS_IMAGE_URL) ?: ""

            copyUrl = getString(EXTRA_NEW_COPY_URL) ?: ""

            LogUtils.d(
                "red_walll_education",
                "----------____>>>>>imageUrl:$imageUrl------->copyUrl:$copyUrl"
            )

        }

        initUI()
    }

    // The null check on mNewsDetailWebviewAdapter decides the path: the first call builds the
    // adapter, and every later call only pushes new HTML into the existing one.
    fun fillNewsContent(bean: NewsDetailEntity) {
        mNewsDetailWebviewAdapter?.let {
            it.loadContent(bean.content)
        } ?: run {
            mNewsDetailWebviewAdapter = NewsDetailWebviewAdapter(this@BaseNewsDetailActivity, bean.content, mWebViewListener)
            // The web adapter is appended after any adapters already in the list, so its section
            // follows them. setAdapters must run again so the DelegateAdapter sees the new list.
            adapters.add(mNewsDetailWebviewAdapter!!)
            delegateAdapter.setAdapters(adapters)
            delegateAdapter.notifyDataSetChanged()
            // This ends the loading state that initUI started.
            mStateView?.showContent()

            // After a one-second delay the content is reloaded and the long-click listener is set
            // on the adapter's WebView. If the WebView is still null by then, no listener is
            // attached.
            delayFunc(1000){
                mNewsDetailWebviewAdapter?.reloadContent()
                LogUtils.d("red_wall_webview","--------->:${mNewsDetailWebviewAdapter?.webView}")
                mNewsDetailWebviewAdapter?.webView?.run {
                    setOnLongClickListener {
                        saveImg()
                        // Returning true consumes the long press, so the WebView's own long-press
                        // handling does not run as well.
                        return@setOnLongClickListener true
                    }
                }
            }
        }
    }

    private fun saveImg() {
        // Only a long press on an image (plain or inside a link) opens the save dialog; for these
        // hit types WebView puts the image URL in extra.
        mNewsDetailWebviewAdapter?.webView?.hitTestResult?.run {
            if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            ) {
                val savePictureDialog = SavePictureDialog(this@BaseNewsDetailActivity)
                savePictureDialog.setOnSavePictureClick(object :
                    SavePictureDialog.OnSavePictureClick {
                    override fun onSaveClick() {
                        val extra = this@run.extra
                        LogUtils.d("red_wall_webview","--------->:"+extra)
                        extra?.let {
                            // A null or empty extra is skipped, so nothing is saved.
                            if (it.isNotEmpty()) {
                                it.saveImageToGallery(context)
                            }
                        }
                    }

                    // The share choice in this dialog does nothing.
                    override fun onShareClick() {
                    }

                })
                savePictureDialog.show()
            }
        }
    }



    var mNewsDetailWebviewAdapter: NewsDetailWebviewAdapter? = null

    /**
     * 填充头部
     */
    open fun fillHeader(model: NewsDetailModel) {
        findViewById<TextView>(R.id.tv_source).let {
            it.text = model.source
        }
        findViewById<TextView>(R.id.tv_title).let {
            it.text = model.title
        }
        findViewById<TextView>(R.id.tv_source_small).let {
            it.text = model.source
        }
        findViewById<TextView>(R.id.tv_date).let {
            // create_time is in seconds and is multiplied as a Long to get milliseconds, for
            // example 2 becomes 2000, without Int overflow.
            it.text = DateUtils.formatDate(model.create_time * 1000L)
        }

        // Only the settings dialog gets the server's collect state here; isCollected, which drives
        // the pop-up menu, is not changed.
        mSettingDialog.updateCollectState(model.is_collect)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> if (!isFinishing) finish()
            R.id.iv_comment, R.id.iv_comment_icon, R.id.tv_comment_count -> {
                // With one adapter or none, the list has no section beyond the article to jump to,
                // so the tap is ignored.
                if(adapters.size <= 1) return
                // The tap toggles: if the list is still at its first item, it collapses the app
                // bar and scrolls to mCommentPosition; otherwise it expands the bar and scrolls
                // back to position 0.
                if (vlayout.findFirstVisibleItemPosition() == 0) {
                    findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, true)
                    mSmoothScroller.targetPosition = mCommentPosition
                    vlayout.startSmoothScroll(mSmoothScroller)
                } else {
                    findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true, true)
                    mSmoothScroller.targetPosition = 0
                    vlayout.startSmoothScroll(mSmoothScroller)
                }
            }

            R.id.tv_write_comment -> onCommentClick()
            R.id.iv_more -> onMoreClick(v)
            R.id.iv_share -> shareShow()
        }
    }

    abstract fun onCommentClick()

    open fun shareShow() {
        shareDialog.show()
    }



    open fun settingShow() {
        mSettingDialog.show()
    }

    /**
     * 更多按钮被点击
     */
    open fun onMoreClick(v: View) {
        // The menu items use ids 0, 1 and 3, and the listener below switches on those same ids.
        // The collect icon reflects isCollected at the moment the menu is built.
        ActionBarPopMenu(this)
            .addItemByRes(0, R.string.news_detail_share, R.drawable.ic_detail_share)
            .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
            .addItemByRes(
                3,
                R.string.news_detail_collect,
                if (isCollected) R.drawable.ic_detail_collected else R.drawable.ic_detail_collect
            )
            .refreshItems()
            .setOnMenuClickListener { item ->
                when (item.id) {
                    // The item labelled share opens the email chooser.
                    0 -> {
                        onNewsEmail()
                    }
                    1 -> onNewsComplain()
                    // The value of isCollected decides whether this item collects or un-collects.
                    3 -> if (isCollected) {
                        onNewsCancelCollect()
                    } else {
                        onNewsCollect()
                    }
                }
            }
            .showWithOffset(v, 0)
    }

    abstract override fun onNewsCollect()

    abstract override fun onNewsCancelCollect()

    override fun onOffsetChanged(app: AppBarLayout, i: Int) {
        // i is the bar's offset, 0 when fully expanded and negative when scrolled. For example,
        // with totalScrollRange 300 and scaleToPxInt(48) returning 144, the divisor is 156; an
        // offset of -78 gives a ratio of 0.5, so the header alpha is 0.5 and the bar background
        // alpha is 127.
        var ratio: Float = abs(i) * 1.0f / (app.totalScrollRange - scaleToPxInt(48))
        // Past the divisor the ratio would exceed 1, for example -200 gives about 1.28, so it is
        // clamped to keep the alpha values in range.
        if (ratio > 1) {
            ratio = 1f
        }
        findViewById<LinearLayout>(R.id.llt_head).alpha = 1 - ratio
        findViewById<TextView>(R.id.tv_source).alpha = ratio
        findViewById<RelativeLayout>(R.id.rlt_bar).setBackgroundColor(
            UIUtil.getColorWithAlpha(
                resources.getColor(R.color.white),
                (255 * ratio).toInt()
            )
        )

    }

    private fun initUI() {
        // This must come first, because it sets the layout manager and initializes the lateinit
        // delegateAdapter that fillNewsContent later uses.
        initAdapter()
        findViewById<TextView>(R.id.tv_source).text = source
        mStateView = StateView.inject(this)
        mStateView?.apply {
            setLoadingResource(R.layout.layout_loading)
            setRetryResource(R.layout.layout_net_error)
            setOnErrorClickListener(this@BaseNewsDetailActivity)
        }?.showLoading()
        // Blank extras keep whatever text the layout already has; fillHeader replaces these values
        // once the model arrives.
        if (!newsTitle.isBlank()) {
            findViewById<TextView>(R.id.tv_title).text = newsTitle
        }

        mStateView?.setTopMargin(resources.getDimensionPixelSize(R.dimen.actionBarSize))
        if (!source.isBlank()) {
            findViewById<TextView>(R.id.tv_source).text = source
            findViewById<TextView>(R.id.tv_source_small).text = source
        }

        if (!newsDate.isBlank()) {
            findViewById<TextView>(R.id.tv_date).text = newsDate
        }

        // The list is made not focusable in touch mode and then asked for focus.
        findViewById<RecyclerView>(R.id.rv_detail).apply {
            isFocusableInTouchMode = false
        }.requestFocus()
        findViewById<RecyclerView>(R.id.rv_detail).setHasFixedSize(true)
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        mCommentDialog.setCommentListener(this)

        KeyboardWatcher.create(this).setOnKeyboardToggleListener(this)

        //监听appbar是否折叠
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(this)


        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_write_comment).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_comment_icon).setOnClickListener(this)

        findViewById<CountTextView>(R.id.tv_comment_count).setOnClickListener(this)

        findViewById<View>(R.id.iv_share).setOnClickListener(this)
    }

    /**
     * webview加载完成时
     */
    abstract fun onLoadWebContentFinish()

    // Every scroll chunk takes 50 ms whatever its distance dx, so long jumps to the comments
    // finish quickly.
    val mSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(UIUtil.getContext()) {
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 50
        }

        // SNAP_TO_START lines up the target item's top with the top of the list.
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    override fun accpetLocalPics(
        obtainResult: List<Uri>,
        isOriginal: Boolean
    ) {
        // Only the first picked Uri is passed on, so the list must not be empty.
        mCommentDialog.setPhotoUri(obtainResult[0])
    }

    override fun onNewsComplain() {
        // The complaint screen opens only through requireLogin, inside its callback.
        PanasiaApplication.instance.requireLogin {
            NewsComplaintActivity.start(
                this@BaseNewsDetailActivity,
                newsId,
                ComplaintType.EDU_NEWS
            )
        }
    }

    override fun onNewsEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        // The subject is the title and the body is sourceUrl; the chooser lets the user pick the
        // app that sends it.
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_SUBJECT, newsTitle)//主题
        intent.putExtra(Intent.EXTRA_TEXT, sourceUrl)//内容
        startActivity(Intent.createChooser(intent, R.string.send_email_hint.getStringRes()))
    }

    override fun onKeyboardShown(height: Int) {
        // The keyboard height is forwarded so the comment dialog can hide its emoji panel while
        // the keyboard is up.
        mCommentDialog.hideEmojiPanel(height)
    }

    override fun onKeyboardClosed() {
    }

    override fun onLoadMoreComment(bean: NewsCommentListBean, position: Int, page: Int) {
    }

    // The shared text is sourceUrl and newsTitle joined by '#'.
    override fun onShape() {
        ("$sourceUrl#$newsTitle").systemShare(this)
    }

    override fun onCopyUrl() {
        sourceUrl.ClipData()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming follow the activity lifecycle so the embedded WebView's page pauses
        // and resumes with the screen.
        mNewsDetailWebviewAdapter?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mNewsDetailWebviewAdapter?.webView?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to UMShareAPI so the share SDK gets results from the apps it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // The order of this list is the order of the sections on screen; subclasses add their adapters
    // here too.
    protected val adapters = LinkedList<DelegateAdapter.Adapter<*>>()

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_detail).layoutManager = vlayout
        findViewById<RecyclerView>(R.id.rv_detail).setRecycledViewPool(viewPool)
        // Up to 20 recycled views of view type 0 are kept in the shared pool.
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        findViewById<RecyclerView>(R.id.rv_detail).adapter = delegateAdapter
    }

    protected val vlayout: VirtualLayoutManager by lazy {
        VirtualLayoutManager(this@BaseNewsDetailActivity)
    }

    protected val viewPool = RecyclerView.RecycledViewPool()

    protected lateinit var delegateAdapter: DelegateAdapter

    // This is the adapter position the comment buttons scroll to; at its default of 0 the scroll
    // goes to the top.
    var mCommentPosition: Int = 0

    /**
     * webview 监听器
     */
    val mWebViewListener = object : WebViewListener() {
        override fun onPageLoadStart() {
            Log.d("charco", "onWebviewLoadLoading")
        }

        override fun onPageLoadFinish() {
            Log.d("charco", "onWebviewLoadSuccess")
        }

        override fun onLoadError() {
            mStateView?.showRetry()
            Log.d("charco", "onWebviewLoadFail")
        }

        // Every URL is intercepted (true is returned in all cases), so the embedded WebView never
        // navigates itself. http and https links open in WebViewActivity, and other schemes are
        // ignored.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "http", "https" -> {
                    WebViewActivity.start(this@BaseNewsDetailActivity, url, null)
                    return true
                }
                else -> {

                }
            }
            return true
        }

        // When loading progress completes, the subclass hook onLoadWebContentFinish runs.
        override fun onProgressComplete() {
            super.onProgressComplete()
            Log.d(this@BaseNewsDetailActivity.javaClass.simpleName, "onWebviewLoadFinish")
            onLoadWebContentFinish()
        }
    }

    companion object {
        /**
         * These are text scale factors for font settings, with NORMAL_TEXT_SIZE as a percentage
         * base.
         */
        const val f_SMALL = 0.88f
        const val NORMAL_TEXT_SIZE = 100
        const val f_LARGE = 1.16f
        const val f_STANDARD = 1.0f
        const val f_XLARGE = 1.3f
        const val f_HUGE = 1.22f
        /**
         * These keys name the extras read from "activity_bundle" in onCreate; the module and
         * channel-name keys are not read in this class.
         */
        const val ID_NEWS = "id_news"
        const val EXTRA_NEWS_SUBTITLE = "extra_news_subtitle"
        const val EXTRA_NEWS_TYPE = "extra_news_type"
        const val EXTRA_NEWS_IMAGE_URL = "extra_news_image_url"
        const val EXTRA_NEW_COPY_URL = "extra_news_copy_url"
        const val NEWS_DATE = "news_date"
        const val SOURCE_URL = "source_url"
        const val SOURCE = "source"
        const val NEWS_TITLE = "news_title"
        const val EXTRA_NEWS_MODULE = "extra_news_module"
        const val EXTRA_CHANNEL_NAME = "extra_channel_name"
    }

    abstract override fun onFontChange(fontSize: Int)

    abstract override fun onCommentSend(content: String, imageUri: Uri?, extra: String)

    abstract override fun onErrorClick()

}
