/*
 * Shows a single news article. The body is requested first through the presenter and shown in a
 * WebView list row; related reading, recommendations and paged comments are then appended to the
 * shared adapterList rendered by delegateAdapter. onCreate runs initView, initData and
 * initListener in that order. initData calls loadNewsSource, and onNewsSourceDetailSuccess adds
 * the WebView row. When the page's progress completes, webViewListener calls loadNewsDetailFlags,
 * and onNewsDetailSuccess adds the remaining rows and turns on comment paging, which advances
 * commentPage. Settings, share and comment dialogs call back into this activity, and onPause
 * reports reading progress.
 */
package com.zennorel.panasia.ui.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearSmoothScroller
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.zennorel.business.mvp.BaseVLayoutActivity
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.setVisible
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.saveImageToGallery
import com.zennorel.core.ext.scaleToPxFloat
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.ext.thirdShare
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.event.CommentEvent
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.city.adapter.NewsDetailWebviewAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentListAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsRetryAdapter
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.city.widget.NewsSettingDialog
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.main.activity.WebActivity
import com.zennorel.panasia.ui.news.adapter.newsdetail.ExtensionReadAdapter
import com.zennorel.panasia.ui.news.adapter.newsdetail.RecommendNewsAdapter
import com.zennorel.panasia.ui.news.contract.NewsDetailContract
import com.zennorel.panasia.ui.news.contract.impl.NewsDetailImpl
import com.zennorel.panasia.ui.news.ext.displayTime
import com.zennorel.panasia.ui.news.ext.formatNewsTime
import com.zennorel.panasia.ui.news.model.NewsInitBean
import com.zennorel.panasia.ui.news.widget.SavePictureDialog
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.view.LoadingDialog
import com.zennorel.panasia.view.StateView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper
import com.google.android.material.appbar.AppBarLayout
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_news_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新闻详情
 */
class NewsDetailActivity : BaseVLayoutActivity<NewsDetailContract.View, NewsDetailContract.Presenter>(), View.OnClickListener, KeyboardWatcher.OnKeyboardToggleListener, CommentDialogV2.OnCommentListener,
        NewsCommentListAdapter.OnCommentClick, NewsSettingDialog.OnSettingListener, NewsDetailContract.View,
        StateView.OnErrorClickListener, LoadMoreAdapter.OnLoadMoreListener {
    /**
     * Each request goes through this presenter, and its results come back through the
     * NewsDetailContract.View callbacks this activity overrides, such as onNewsSourceDetailSuccess
     * or getCommentListSuccess.
     */
    override var mPresenter: NewsDetailContract.Presenter = NewsDetailImpl()


    /**
     * 上报阅读时间
     */
    val dayPvUtils: DayPvUtils by lazy { DayPvUtils() }
    val mLoadDialog: LoadingDialog by lazy { LoadingDialog(this) }
    val mAppBarLayout: AppBarLayout by lazy { findViewById<AppBarLayout>(R.id.appbar) }
    val mTvSource: TextView by lazy { findViewById<TextView>(R.id.tv_source) }
    val mTvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    val mTvData: TextView by lazy { findViewById<TextView>(R.id.tv_date) }
    val mTvSourceSmall: TextView by lazy { findViewById<TextView>(R.id.tv_source_small) }
    val mTvCommentCount: CountTextView by lazy { findViewById<CountTextView>(R.id.tv_comment_count) }
    val mLltHead: View by lazy { findViewById<View>(R.id.llt_head) }
    val mRltBar: View by lazy { findViewById<View>(R.id.rltBackground) }
    val mIvMore: View by lazy { findViewById<View>(R.id.iv_more) }
    /**
     * Both start overloads put "news_id", so this holds the id used for comments, collecting,
     * complaints and reloads; it is read once and cached.
     */
    val mNewsId by lazy { intent.getStringExtra("news_id") }
    val mCommentHeaderAdapter: NewsCommentHeaderAdapter by lazy { NewsCommentHeaderAdapter(this) }
    val mCommentDialog: CommentDialogV2 by lazy { CommentDialogV2() }
    /**
     * Wraps delegateAdapter with a load-more footer whose listener is this activity's onLoadMore.
     * It is attached to the RecyclerView only in onNewsDetailSuccess, and only when the first
     * comment page reports more data.
     */
    val mLoadMoreWrapper by lazy { LoadMoreWrapper.with(delegateAdapter).setListener(this) }
    val mSettingDialog:  NewsSettingDialog by lazy { NewsSettingDialog(this, this, true, false) }
    /**
     * The share dialog is created on first use with the news data available at that moment. Later
     * changes to newsListBean do not reach it, so the share button shows it only once the detail
     * has loaded.
     */
    val shareDialog: ShareDialog by lazy {
        ShareDialog(this,
                newsListBean?.copy_url ?: "",
                newsListBean?.subtitle ?: "",
                newsListBean?.cover_img?.firstOrNull() ?: "",
                newsListBean?.title ?: "",
                shareFlag = true
        )
    }

    var stateView: StateView? = null
    var webviewAdapter: NewsDetailWebviewAdapter? = null
    var commentListAdapter: NewsCommentListAdapter? = null
    var retryAdapter: NewsRetryAdapter? = null
    /**
     * Page number passed to loadCommentsByFlag. It starts at 1 and becomes 2 once the detail
     * response has delivered the first comments, so the first load-more asks for page 2.
     */
    var detailPage = 1
    var newsListBean: NewsListBean? = null
    var commentPage = 1
    /**
     * Item position the comment button scrolls to. It grows by one when the retry row is added and
     * by the recommendation count plus two when the detail arrives.
     */
    var scrollPosition = 0
    var newsType = 0
    /**
     * copyUrl, newsTitle and subtitle are first filled from intent extras and then overwritten
     * with server values in onNewsDetailSuccess.
     */
    var copyUrl = ""
    var newsTitle = ""
    var subtitle = ""
    /**
     * When true, finish() opens MainActivity before closing. It comes from the intent or from
     * saved state and is saved again in onSaveInstanceState.
     */
    private var returnToMain = false
    /**
     * Used both as the guide label and as the SPUtils key. A missing key reads as true, so the
     * guide keeps appearing until it is removed once.
     */
    private val guideKey = "news_detail_tag"

    companion object {
        /**
         * Font steps 1 to 5 from the settings dialog map to these factors, which multiply
         * baseTextZoom. For example, step 2 gives 100 and step 3 gives roughly 116 as the WebView
         * text zoom percentage.
         */
        val baseTextZoom = 100
        val zoomSmall = 0.88F
        val zoomNormal = 1.0F
        val zoomLarge = 1.16F
        val zoomLarger = 1.22F
        val zoomLargest = 1.3F
        /**
         * Copies the list item's fields into extras so the header can show title, source and date
         * before the network answers. The title is stored under both "news_title" and
         * "extra_news_title". Only this overload sets "extra_news_module", which onNewsDelete
         * checks. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun start(context: Context, newsListBean: NewsListBean, moduleName: String = "", channelName: String = "") {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("news_id", newsListBean.newsId)
            intent.putExtra("news_title", newsListBean.title)
            intent.putExtra("news_source", newsListBean.source)
            intent.putExtra("news_date", formatNewsTime(newsListBean.issue_time))
            intent.putExtra("extra_news_copy_url", newsListBean.copy_url ?: "")
            intent.putExtra("extra_news_type", newsListBean.type)
            intent.putExtra("extra_news_title", newsListBean.title)
            intent.putExtra("extra_news_subtitle", newsListBean.subtitle ?: "")
            intent.putExtra("extra_channel_name", channelName)
            intent.putExtra("extra_news_module", moduleName)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        val returnMainKey = "return_main"


        /**
         * 启动新闻详情Activity
         *
         * @param context      上下文
         * @param newsId       新闻ID
         * @param isReturnMain 是否返回主页
         */
        fun start(context: Context, newsId: String, isReturnMain: Boolean = false) {
            // This launch carries only the id and the return flag, so the header stays empty and
            // the loading overlay uses the smaller top margin until the detail loads.
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("news_id", newsId)
            intent.putExtra(WebActivity.returnMainKey, isReturnMain)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }


        /**
         * Bundle key under which newsListBean is saved and restored across recreation.
         */
        const val NEWS_LIST_BEAN_TAG = "newslistbean_tag"
    }

    /**
     * A null platform type does nothing. Otherwise the current newsListBean fields are shared,
     * falling back to empty strings when the detail has not loaded yet.
     */
    override fun onThirdShape(it: Int?, listener: UMAuthListener) {
        it?.let {
            thirdShare(
                    context = this@NewsDetailActivity,
                    url = newsListBean?.copy_url ?: "",
                    description = newsListBean?.subtitle ?: "",
                    imgUrl = newsListBean?.cover_img?.firstOrNull() ?: "",
                    title = newsListBean?.title ?: "",
                    type = it,
                    listener = listener,
                    reportEvent = true)
        }
    }


    override fun getLayoutResource(): Int = R.layout.activity_news_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // initView must run before initData, because initData uses stateView, which initView
        // creates. initListener runs last and registers for EventBus.
        super.onCreate(savedInstanceState)
        initView()
        initData(savedInstanceState)
        initListener()
    }

    /**
     * 初始化视图
     */
    fun initView() {
        // Injects an overlay that switches between the loading layout, the error layout and the
        // content. Tapping the error layout calls onErrorClick, which reloads the article body.
        stateView = StateView.inject(this)
        stateView?.setLoadingResource(R.layout.layout_loading)
        stateView?.setRetryResource(R.layout.layout_net_error)
        stateView?.setOnErrorClickListener(this)
        mIvMore.setOnClickListener(this)
        mRecyclerView.isFocusableInTouchMode = false
        mRecyclerView.requestFocus()
        mRecyclerView.setHasFixedSize(true)


        // Shows the guide only while the stored flag is still true. On a first run nothing is
        // stored, so the default of true applies.
        if (SPUtils.getInstance().getBoolean(guideKey, true)) {
            showGuideView()
        }
    }

    // Scrolls so that the target item snaps to the top of the list
    val mSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(UIUtil.getContext()) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    private fun showGuideView() {
        // Two guide pages are shown in order: the first highlights the comment area and the second
        // highlights the top bar. The skip icon on the first page removes the whole guide, and
        // removal stores false under guideKey so the guide does not come back.
        NewbieGuide.with(this).setLabel(guideKey)
                .anchor(cl_root)
                .addGuidePage(GuidePage.newInstance().addHighLight(llt_comment)
                        .setLayoutRes(R.layout.page_comment_guide)
                        .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                            override fun onLayoutInflated(view: View, controller: Controller) {
                                view.findViewById<ImageView>(R.id.iv_skip).setOnClickListener { controller.remove() }
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(rlt_bar)
                        .setLayoutRes(R.layout.page_shape_guide))
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onRemoved(controller: Controller?) {
                        SPUtils.getInstance().put(guideKey, false)
                    }

                    override fun onShowed(controller: Controller?) {
                        LogUtils.d("red_wall_showGuideView", "onShowed")
                    }
                })
                .setOnPageChangedListener(OnPageChangedListener { })
                .show()
    }

    /**
     * 初始化监听器
     */
    fun initListener() {
        // Every view registered below is routed to onClick, which dispatches on the view id.
        val onClickListener = this
        findViewById<View>(com.zennorel.chat.R.id.iv_back).setOnClickListener(onClickListener)
        findViewById<View>(R.id.tv_send).setOnClickListener(onClickListener)
        findViewById<View>(R.id.iv_comment).setOnClickListener(onClickListener)
        findViewById<View>(R.id.iv_setting).setOnClickListener(onClickListener)
        findViewById<View>(R.id.iv_share).setOnClickListener(onClickListener)
        mCommentDialog.setCommentListener(this)
        // Keyboard show and hide events go to onKeyboardShown and onKeyboardClosed.
        KeyboardWatcher.create(this).setOnKeyboardToggleListener(this)
        mTvCommentCount.setOnClickListener(onClickListener)
        mRltBar.setOnClickListener(onClickListener)
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // Fades the header as the app bar collapses. The ratio is the absolute offset
                // divided by the scroll range minus the scaled 48, capped at 1. For example, with
                // a divisor of 300 px and an offset of 150 px, the ratio is 0.5: the head and the
                // small source both get alpha 0.5, and the bar background gets white with alpha
                // 127.
                val verticalOffset = Math.abs(i).toFloat()
                //最大滑动范围
                val appBarTotalScrollRange = appBarLayout.totalScrollRange
                //滑动比率
                val ration = verticalOffset * 1.0f / (appBarTotalScrollRange - scaleToPxInt(48))

                val rationFinal = if (ration > 1) 1f else ration
                mLltHead.alpha = 1 - rationFinal
                mTvSource.alpha = rationFinal
                mRltBar.setBackgroundColor(UIUtil.adjustAlpha(resources.getColor(R.color.white), (rationFinal * 255).toInt()))
            }
        })
        // Registration lets CommentEvent reach onUpdateCommentEvent; onDestroy unregisters.
        EventBusCompat.register(this)
    }

    private fun showSavePictureDialog() {
        // The hit test reflects the WebView's most recent touch, so this acts only when a long
        // press landed on an image or an image link. In that case the result's extra holds the
        // image URL.
        val hitTestResult = webviewAdapter?.webView?.hitTestResult
        if (hitTestResult != null && (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            SavePictureDialog(this).setOnSavePictureClick(object : SavePictureDialog.OnSavePictureClick {
                override fun onSaveClick() {
                    val imgUrl = hitTestResult.extra
                    LogUtils.d("red_wall_webview", "--------->:${imgUrl}")
                    // A null or empty URL saves nothing.
                    if (imgUrl != null && imgUrl.isNotEmpty()) {
                        imgUrl.saveImageToGallery(this@NewsDetailActivity)
                    }
                }

                override fun onShareClick() {

                }
            })
                    .show()
        }
    }

    /**
     * 初始化数据
     * @param savedInstanceState
     */
    fun initData(savedInstanceState: Bundle?) {
        // Null on a fresh launch. After recreation this restores the detail saved in
        // onSaveInstanceState, which also lets the share button work again.
        newsListBean = savedInstanceState?.getParcelable<NewsListBean>(NEWS_LIST_BEAN_TAG)
        // A saved value takes priority; otherwise the intent extra is used, defaulting to false.
        returnToMain = savedInstanceState?.getBoolean(WebActivity.returnMainKey)
                ?: intent.getBooleanExtra(WebActivity.returnMainKey, false)
        stateView?.showLoading()
        if (intent.hasExtra("extra_news_subtitle")) {
            subtitle = intent.getStringExtra("extra_news_subtitle")
        }
        if (intent.hasExtra("news_title")) {
            // A non-empty subtitle is shown in place of the list title. The overlay margin is
            // larger here because a header is already drawn above it.
            mTvTitle.text = if (!TextUtils.isEmpty(subtitle)) subtitle else intent.getStringExtra("news_title")
            stateView?.setTopMargin(scaleToPxInt(155))
        } else {
            stateView?.setTopMargin(scaleToPxInt(60))
        }

        if (intent.hasExtra("news_source")) {
            mTvSource.text = intent.getStringExtra("news_source")
            mTvSourceSmall.text = intent.getStringExtra("news_source")
        }
        if (intent.hasExtra("news_date")) {
            mTvData.text = intent.getStringExtra("news_date")
        }
        if (intent.hasExtra("extra_news_copy_url")) {
            copyUrl = intent.getStringExtra("extra_news_copy_url")
        }
        if (intent.hasExtra("extra_news_type")) {
            // If the extra is present but has a different type, getIntExtra returns the current
            // value unchanged.
            newsType = intent.getIntExtra("extra_news_type", newsType)
        }

        if (intent.hasExtra("extra_news_title")) {
            newsTitle = intent.getStringExtra("extra_news_title")
        }

        dayPvUtils.recordStartTime()
        // The body is requested first. The answer arrives in onNewsSourceDetailSuccess or
        // onNewsSourceDetailFail, and the rest of the detail is requested only after the WebView
        // finishes loading.
        mPresenter.loadNewsSource(intent.getStringExtra("news_id"))
    }

    override fun finish() {
        // The back icon calls finish(), so launches marked to return to the main screen open
        // MainActivity on the way out.
        if (returnToMain) {
            MainActivity.launch(this)
        }
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.zennorel.chat.R.id.iv_back -> {
                finish()
            }
            R.id.tv_comment_count, R.id.iv_comment -> {
                // With at most one adapter there are no rows beyond the article body, so there is
                // nothing to jump to.
                if (adapterList.size <= 1) {
                    return
                }
                // Acts as a toggle. From the top, it collapses the app bar and snaps to the
                // comment position; from anywhere else, it expands the bar and snaps back to item
                // 0.
                if (vLayoutManager.findFirstVisibleItemPosition() == 0) {
                    mAppBarLayout.setExpanded(false, true)
                    mSmoothScroller.setTargetPosition(scrollPosition)
                    vLayoutManager.startSmoothScroll(mSmoothScroller)
                } else {
                    mAppBarLayout.setExpanded(true, true)
                    mSmoothScroller.setTargetPosition(0)
                    vLayoutManager.startSmoothScroll(mSmoothScroller)
                }
            }
            R.id.iv_more -> {
                mSettingDialog.show()
            }
            R.id.iv_share -> {
                if (newsListBean != null) {
                    shareDialog.show()
                }
            }
            // Clearing replyId here makes onCommentSend fall back to mNewsId, so the bottom input
            // always comments on the news itself rather than on the last reply target.
            R.id.tv_send -> PanasiaApplication.instance.requireLogin {
                replyId = null
                mCommentDialog.show(supportFragmentManager, CommentDialogV2::class.java.simpleName)
            }
        }
    }

    override fun followMemberSuccess(member_id: String, isFollow: Boolean, position: Int) {
        // As in the newer article screen: the author's follow state and its button.
        newsListBean?.selfmedia_info?.is_focus = if (isFollow) 1 else 0
        cfb_follow.isEnabled = isFollow
    }

    override fun onNewsEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_SUBJECT, newsTitle)
        intent.putExtra(Intent.EXTRA_TEXT, copyUrl)
        // Sends the news title as the subject and copyUrl as the body through a system chooser.
        startActivity(Intent.createChooser(intent, R.string.send_email_hint.getStringRes()))
    }

    override fun onCopyUrl() {
        copyUrl.ClipData()
    }

    override fun onShape() {
        (copyUrl + "#" + newsTitle).systemShare(this)
    }

    override fun onNewsComplain() {
        NewsComplaintActivity.start(this, mNewsId, ComplaintType.NEWS)
    }

    override fun onNewsLostInterest() {
    }

    override fun onNewsCollect() {
        mPresenter.collectNews(mNewsId, CollectType.NEWS)
    }

    override fun onNewsCancelCollect() {
        mPresenter.cancelCollectNews(mNewsId, CollectType.NEWS)
    }

    /**
     * Success leaves the dialog as the user set it. The two failure callbacks put the dialog's
     * collect state back: 0 after a failed collect and 1 after a failed cancel.
     */
    override fun collectNewsSuc() {}
    override fun collectNewsFail() {
        mSettingDialog.updateCollectState(0)
    }

    override fun cancelCollectNewsFail() {
        mSettingDialog.updateCollectState(1)
    }

    override fun onFontChange(progress: Int) {
        // A progress value outside 1 to 5 leaves the text zoom unchanged but still re-measures the
        // page.
        val scaleExtension = when (progress) {
            1 -> zoomSmall
            2 -> zoomNormal
            3 -> zoomLarge
            4 -> zoomLarger
            5 -> zoomLargest
            else -> null
        }

        scaleExtension?.apply {
            webviewAdapter?.webView?.settings?.setTextZoom((baseTextZoom * scaleExtension).toInt())
        }

        // After the zoom change, the page's body height is read through JavaScript, converted with
        // scaleToPxFloat, and written back as the WebView's layout height so the list row matches
        // the resized text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewAdapter?.webView?.evaluateJavascript("document.body.getBoundingClientRect().height", { height ->
                webviewAdapter?.webView?.layoutParams?.also {
                    it.height = height.toFloat().scaleToPxFloat()
                    webviewAdapter?.webView?.layoutParams = it
                }
            })
        }
    }

    override fun onCommentDelete(bean: NewsCommentListBean, position: Int) {
        // Asks for confirmation first; deletion is requested only when the network is available.
        // The presenter answers through onCommentDelete(position).
        buildAlertContext {
            setTitleRes(R.string.dialog_delete_comment_title)
            setNegativeButtonRes(R.string.common_cancel)
            setPositiveButtonRes(R.string.common_comfirn) {
                this@NewsDetailActivity.networkConnected {
                    mPresenter.deleteComment(bean.id, position)
                }
            }
            show()
        }
    }

    override fun onCommentSend(text: String, photoUri: Uri?, is_anonym: String) {
        // The last argument is the reply target set by clickReply, or the news id when commenting
        // on the article.
        mPresenter.addComment(mNewsId, text, photoUri, is_anonym, replyId ?: mNewsId)
    }

    /** The comment a reply goes to; null sends a comment on the news. */
    private var replyId: String? = null
    /**
     * Stores the target id so the next onCommentSend replies to that comment. It stays set until
     * the bottom send button clears it.
     */
    override fun clickReply(replyId: String, userName: String, isReply: Boolean) {
        this.replyId = replyId
        mCommentDialog.showWithReply(supportFragmentManager, CommentDialogV2::class.java.simpleName, userName, isReply)
    }

    override fun onCommentAvatar(view: View, bean: NewsCommentListBean) {
        // The avatar view is shared with the next screen under the transition name
        // "transition_view".
        val transtionView = Pair<View, String>(view, "transition_view")
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, transtionView)
        UserCommentCenterActivity.startFromNewsComment(this, bean, options)
    }

    override fun onCommentReply(bean: NewsCommentListBean) {
        NewsCommentReplyActivity.startDetail(this, bean)
    }

    /**
     * Liking is sent without a login check here, while cancelling requires requireLogin() to
     * return true. Failures are reversed in admireCommentFail and cancelAdmireCommentFail.
     */
    override fun onCommentAdmire(bean: NewsCommentListBean, position: Int) {
        mPresenter.admireComment(bean.id, position)
    }

    override fun onCommentCancelAdmire(bean: NewsCommentListBean, position: Int) {
        if (PanasiaApplication.instance.requireLogin()) {
            mPresenter.cancelAdmireComment(bean.id, position)
        }
    }

    override fun onNewsSourceDetailSuccess(bean: NewsDetailEntity) {
        // The more icon depends on copyUrl, which at this point holds only the intent's value.
        setVisible(mIvMore, copyUrl.isNotEmpty())
        // The first success builds the WebView row, appends it to adapterList and hides the
        // overlay. Later successes, such as a retry after an error, reload content into the
        // existing row instead of adding another.
        if (webviewAdapter == null) {
            webviewAdapter = NewsDetailWebviewAdapter(this, bean.content, webViewListener)
            adapterList.add(webviewAdapter!!)
            delegateAdapter?.setAdapters(adapterList)
            delegateAdapter?.notifyDataSetChanged()
            stateView?.showContent()

            // After 1000 ms, image click handling is injected and a long-press listener is
            // attached. The listener returns true so the press is consumed after offering to save
            // the picture.
            delayFunc(1000) {
                webviewAdapter?.injectImageClick()
                LogUtils.d("red_wall_webview", "--------->:${webviewAdapter?.webView}")
                webviewAdapter?.webView?.setOnLongClickListener({

                    showSavePictureDialog()
                    true
                })
            }
        } else {
            webviewAdapter?.loadContent(bean.content)
        }
    }

    override fun onLoadMoreComment(bean: NewsCommentListBean, position: Int, pp_id: Int) {
        // Requests the replies under one comment; onGetCommentReplyList inserts them below the
        // given position.
        mPresenter.loadCommentsPage(bean.id.toString(), pp_id, position)
    }

    override fun onGetCommentReplyList(list: List<NewsCommentListBean>, position: Int) {
        commentListAdapter?.addChildComments(position, list)
    }

    /**
     * Bridges WebView events into the activity. A load error shows the retry overlay, and a
     * completed progress triggers the detail request.
     */
    val webViewListener = object : WebViewListener() {

        override fun onPageLoadStart() {
            Log.d("charco", "onWebviewLoadLoading")
        }

        override fun onPageLoadFinish() {
            Log.d("charco", "onWebviewLoadSuccess")
        }

        override fun onLoadError() {
            stateView?.showRetry()
            Log.d("charco", "onWebviewLoadFail")
        }

        override fun onProgressComplete() {
            super.onProgressComplete()
            Log.d(this@NewsDetailActivity.javaClass.simpleName, "onWebviewLoadFinish")
            // The detail request is chained to the body finishing, so recommendations and comments
            // are appended only after the article row exists.
            mPresenter.loadNewsDetailFlags(mNewsId)
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            // Links in the article open in WebViewActivity when they use http or https. Returning
            // true for every URL keeps the article WebView on its own content, so links with other
            // schemes go nowhere.
            when (uri.scheme) {
                "http", "https" -> {
                    WebViewActivity.start(this@NewsDetailActivity, url, null)
                }
            }
            return true
        }


    }

    override fun onNewsSourceDetailFail() {
        // The error overlay is shown only when no body has been displayed; a failed reload keeps
        // the existing content visible.
        if (webviewAdapter == null) {
            stateView?.showRetry()
        }
    }

    override fun onNewsDelete() {
        // Only launches that came from a list carry "extra_news_module". The event names that
        // module, channel and id; afterwards the screen always closes.
        if (intent.hasExtra("extra_news_module")) {
            NewsDeleteEvent.post(intent.getStringExtra("extra_news_module"), intent.getStringExtra("extra_channel_name"), mNewsId)

        }
        finish()
    }

    override fun onNewsDetailSuccess(bean: NewsInitBean) {
        // Hides the retry row left by an earlier failed detail request, if there is one.
        retryAdapter?.collapse()

        newsListBean = bean.detail.info
        copyUrl = "${newsListBean!!.copy_url}"
        newsType = newsListBean!!.type
        newsTitle = "${newsListBean!!.title}"
        subtitle = "${newsListBean!!.subtitle}"
        mSettingDialog.updateCollectState(newsListBean!!.collect)
        mTvTitle.text = newsTitle
        mTvData.text = bean.detail.info.displayTime()
        mTvSource.text = newsListBean!!.source
        mTvSourceSmall.text = newsListBean!!.source
        // The rows are appended in this order after the article row: related reading,
        // recommendations, comment header and comment list. scrollPosition depends on this order.
        adapterList.add(ExtensionReadAdapter(this))
        adapterList.add(RecommendNewsAdapter(this, bean.detail.recom_list))
        adapterList.add(mCommentHeaderAdapter)
        // When the first comment page is empty, the header shows its sofa state instead of an
        // empty list.
        if (bean.comment.list.isEmpty()) {
            mCommentHeaderAdapter.sofaShown = true
        }
        commentListAdapter = NewsCommentListAdapter(this, this, bean.comment.list)
        adapterList.add(commentListAdapter!!)

        delegateAdapter?.setAdapters(adapterList)
        mIvMore.visible()
        mTvCommentCount.setCount(newsListBean!!.comment_count)
        mCommentHeaderAdapter.updateCommentCount(bean.detail.info.comment_count)
        mSettingDialog.updateCollectState(bean.detail.info.collect)
        // Accounts for the first comment page delivered with the detail, moving commentPage from 1
        // to 2.
        commentPage++
        if (bean.comment.isHaveData()) {
            mLoadMoreWrapper.into(mRecyclerView)
            mLoadMoreWrapper.setLoadMoreEnabled(true)
        }
        // For example, with no retry row and 5 recommendations, this gives 0 + 5 + 2 = 7. If a
        // retry row was added before, the result is 1 + 5 + 2 = 8.
        scrollPosition += bean.detail.recom_list.size + 2

        // Hands the presenter a NewsDetailModel built from the detail info, with empty strings
        // used where optional text fields are null.
        mPresenter.loadNewsDetail(object : NewsDetailModel() {
            override val create_time: Int = bean.detail.info.issue_time.toInt()

            override val id: String = bean.detail.info.newsId!!

            override val source: String = bean.detail.info.source ?: ""

            override val source_url: String = "${newsListBean!!.copy_url}"

            override val subtitle: String = "${newsListBean!!.subtitle}"

            override val is_collect: Int = bean.detail.info.collect

            override val title: String = bean.detail.info.title ?: ""

            override val browse_total_str: String = bean.detail.info.browse_total_str ?: ""

            override val cover_img: List<String> = bean.detail.info.cover_img!!

            override val video_size: String = bean.detail.info.video_size ?: ""

            override val video_size_unit: String = bean.detail.info.video_size_unit ?: ""

            override val video_time: String = bean.detail.info.video_time ?: ""

            override val video_url: String = bean.detail.info.video ?: ""

            override val user_id: String = bean.detail.info.member_id ?: ""

        })
    }

    override fun onNewsDetailFail() {
        // The first failure inserts an inline retry row whose tap repeats the detail request, and
        // counts it in scrollPosition. Later failures reuse that row through showRetry.
        if (retryAdapter == null) {
            retryAdapter = NewsRetryAdapter(this, object : StateView.OnErrorClickListener {
                override fun onErrorClick() {
                    mPresenter.loadNewsDetailFlags(mNewsId)
                }
            })
            adapterList.add(retryAdapter!!)
            delegateAdapter?.setAdapters(adapterList)
            scrollPosition += 1
        } else {
            retryAdapter?.showRetry()
        }
    }

    override fun getCommentListSuccess(bean: BaseListBean<NewsCommentListBean>) {
        // Advances to the next page only on success; for example, after page 2 arrives, the next
        // load-more asks for page 3.
        commentPage++
        commentListAdapter?.addComments(bean.list)
        // When the server reports no more data, the header shows the sofa if no comments exist at
        // all. Load-more is then switched off and the no-more footer enabled inside delayFunc.
        if (!bean.isHaveData) {
            if (commentListAdapter?.comment_list != null && commentListAdapter!!.comment_list.isEmpty()) {
                mCommentHeaderAdapter.setSofaShownAndRefresh(true)
            }

            delayFunc {
                mLoadMoreWrapper.setLoadMoreEnabled(false)
                mLoadMoreWrapper.setShowNoMoreEnabled(true)
            }
        } else {
            mLoadMoreWrapper.setLoadMoreEnabled(true)
        }
    }

    override fun getCommentListSuccess(pos: Int, bean: BaseListBean<NewsCommentListBean>) {

    }

    override fun getCommlistFail() {
        // commentPage is left unchanged, so a retry from the footer asks for the same page again.
        mLoadMoreWrapper.setLoadFailed(true)
    }

    /**
     * After removal, an empty list brings back the sofa, and both comment counters go down by one.
     */
    override fun onCommentDelete(position: Int) {
        commentListAdapter?.removeComment(position)
        if (commentListAdapter != null && commentListAdapter!!.itemCount == 0) {
            mCommentHeaderAdapter.setSofaShownAndRefresh(true)
        }
        mTvCommentCount.decrement()
        mCommentHeaderAdapter.decrementCommentCount()
    }

    override fun addCommentSuccess(bean: NewsCommentListBean) {
        // A new comment hides the sofa. When it is the first item in the list, the adapters are
        // set again and fully refreshed so the list row appears.
        mCommentHeaderAdapter.setSofaShownAndRefresh(false)
        commentListAdapter?.addComment(bean)
        if (commentListAdapter?.itemCount == 1) {
            delegateAdapter?.setAdapters(adapterList)
            delegateAdapter?.notifyDataSetChanged()

        }
        // Resets the dialog and increments both comment counters.
        mCommentDialog.reset()
        mTvCommentCount.increment()
        mCommentHeaderAdapter.incrementCommentCount()

    }

    override fun admireCommentFinish(position: Int) {

    }

    override fun admireCommentFail(position: Int) {
        commentListAdapter?.unlikeComment(position)
    }

    override fun cancelAdmireCommentFail(position: Int) {
        commentListAdapter?.likeComment(position)
    }

    override fun setCommentCount(commentCount: Int) {
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, isSmallImage: Boolean) {
        // Only the first picked image is attached to the comment dialog.
        mCommentDialog.setPhotoUri(obtainResult[0])
    }

    override fun onLoadMore(pEnabled: LoadMoreAdapter.Enabled?) {
        // Asks for the page held in commentPage; the result arrives in getCommentListSuccess or
        // getCommlistFail.
        mPresenter.loadCommentsByFlag(mNewsId, commentPage)
    }

    override fun onKeyboardShown(height: Int) {
        // Passes the keyboard height so the dialog can hide its emoji panel.
        mCommentDialog.hideEmojiPanel(height)
    }

    override fun onKeyboardClosed() {

    }

    /**
     * Tapping the overlay's error layout repeats the article body request, not the detail request.
     */
    override fun onErrorClick() {
        mPresenter.loadNewsSource(mNewsId)
    }

    override fun onPause() {
        // When the network is connected, reports the WebView's content height together with the
        // list's scroll offset; a zero height or a missing detail reports nothing. For example, a
        // height of 2000 and an offset of 800 call reportPv(2000.0, 800.0, 5, id). The WebView is
        // paused in every case.
        super.onPause()
        var contentDuration: Double? = null
        if (NetworkUtils.isConnected()) {
            webviewAdapter?.webView?.also {
                contentDuration = it.contentHeight.toDouble()
            }
            val scrollTop = mRecyclerView.computeVerticalScrollOffset()
            if (contentDuration != 0.0 && contentDuration != null && null != newsListBean) {
                dayPvUtils.reportPv(contentDuration!!, scrollTop.toDouble(), 5, newsListBean!!.newsId)
            }
        }
        webviewAdapter?.webView?.onPause()
    }

    /**
     * Saves the state that initData restores, so recreation keeps sharing and the return-to-main
     * behaviour.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(NEWS_LIST_BEAN_TAG, newsListBean)
        outState.putBoolean(WebActivity.returnMainKey, returnToMain)
    }

    override fun onResume() {
        super.onResume()
        webviewAdapter?.webView?.onResume()
    }

    /**
     * Progress is shown in a dialog created on first use, with the presenter's hint text;
     * unloading dismisses it.
     */
    override fun loading(hint: String) {
        mLoadDialog.setMessage(hint)
        mLoadDialog.show()
    }

    override fun unloading() {
        mLoadDialog.dismiss()
    }

    /**
     * Dismisses the dialog so it does not outlive the window, and ends the EventBus registration
     * started in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLoadDialog.dismiss()
        EventBusCompat.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentEvent(event: CommentEvent) {
        commentListAdapter?.updateComment(event.comment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to UMShareAPI; without this, third-party share callbacks would not
        // be delivered.
        super.onActivityResult(requestCode, resultCode, data)

        //友盟分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
