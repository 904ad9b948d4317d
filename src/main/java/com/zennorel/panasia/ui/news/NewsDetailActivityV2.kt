/*
 * Shows one news article with its web body, recommendations and a paged comment list, plus follow,
 * collect, share and report actions, all driven through mPresenter. Loading runs in two stages:
 * onCreate requests the source body, setWebContent renders it, and once the web view finishes, the
 * detail flags are requested. Their success fills the header, comments and share fields. Scroll
 * callbacks measure how far the web content has been read and request the reading task, and other
 * finished actions also ask taskPresenter for a task status whose result may show a reward dialog.
 * Reading time accumulates across onResume and onPause and is logged with the completion ratio in
 * finish.
 */
package com.zennorel.panasia.ui.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.setVisible
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.BaseNewsDetailActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.thirdShare
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.CommentEvent
import com.zennorel.panasia.ui.circle.h5.DrawWebViewActivity
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.city.widget.NewsSettingDialog
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialog
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialogClickListener
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.zennorel.panasia.ui.me.event.UpdateCommentSingleMsgDataEvent
import com.zennorel.panasia.ui.me.event.UpdatePraiseSingleMsgDataEvent
import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter
import com.zennorel.panasia.ui.news.contract.NewsDetailContract
import com.zennorel.panasia.ui.news.contract.impl.NewsDetailImpl
import com.zennorel.panasia.ui.news.ext.formatNewsDate
import com.zennorel.panasia.ui.news.model.NewsInitBean
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.utils.FileUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_news_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(NewsDetailImpl::class)
class NewsDetailActivityV2 :
    BaseNewsDetailActivity<NewsDetailContract.View, NewsDetailContract.Presenter>(), KeyboardWatcher.OnKeyboardToggleListener,
    CommentDialogV2.OnCommentListener, NewsSettingDialog.OnSettingListener, TaskFinishContract.View,
    NewsDetailContract.View {
    /**
     * Read once, on first access; every presenter call and task request on this screen uses this
     * id.
     */
    private val newsId: String by lazy { intent.getStringExtra(BaseNewsDetailActivity.NEWS_ID) }
    /**
     * Passed to loadNewsDetailFlags both on the first load and on retry.
     */
    private val isPush: Boolean by lazy {
        intent.getBooleanExtra(BaseNewsDetailActivity.IS_PUSH_TAG, false)
    }
    /**
     * Comment id to scroll to and highlight once comments arrive; the default 0 turns the jump
     * off.
     */
    val filterPosition: Int by lazy {
        intent.getIntExtra(
            EXTRA_FILTER_POSITION_TAG,
            0
        )
    }

    /**
     * Set by CommentEvent while this screen may be in the background; onResume clears it and
     * reloads comment page 1.
     */
    var invalidateComment = false
    /**
     * Separate presenter for task status: attached in onCreate and detached in onDestroy, with
     * results arriving in getTaskStatusFinish or getTaskStatusFail.
     */
    val taskPresenter: TaskStatusPresenter by lazy { TaskStatusPresenter() }

    /**
     * Font options are on and lost-interest is hidden; the sheet's choices come back through the
     * OnSettingListener methods below.
     */
    private val mSettingDialog by lazy {
        NewsSettingDialog(this, this, fontFlag = true, showLostInterest = false)
    }

    val mCommentDialog by lazy {
        CommentDialogV2()
    }
    /**
     * Built lazily at the first onShareClick, so the URL, text, image and title are captured from
     * mNewsBean at that moment and are not refreshed by a later detail load; missing fields become
     * empty strings.
     */
    val shareDialog by lazy {
        ShareDialog(
            this,
            mNewsBean?.copy_url ?: "",
            mNewsBean?.describe ?: mNewsBean?.subtitle ?: "",
            mNewsBean?.cover_img?.getOrNull(0) ?: "",
            mNewsBean?.title ?: "",
            mNewsBean?.newsId ?: "",
            1,
            true
        )
    }

    var followListener: BaseNewsListAdapter.OnFollowUserListener? = null

    /**
     * 新闻阅读任务完成标识
     */
    var isRead: Boolean = false


    /**
     * 日志统计
     */
    private var logStartTime: Long = 0
    /**
     * Milliseconds read in earlier resumed periods; onPause adds each closed period, and
     * logReadEvent adds the one still open.
     */
    private var readTime: Long = 0

    /**
     * 第三方分享要用到的参数
     */
    private var copyUrl = ""
    private var newsType = 0
    private var newsTitle = ""
    private var subTitle = ""

    /**
     * Records the start time in onCreate and reports content height and scroll distance along with
     * the read event.
     */
    private var dayPvUtils = DayPvUtils()

    /**
     * Returns the URL set by onNewsDetailSuccess; while that is blank it falls back to the launch
     * extra, and a value taken from the extra stays cached.
     */
    private fun getCopyUrl(): String {
        if (copyUrl.isBlank() && intent.hasExtra("extra_news_copy_url")) {
            copyUrl = intent.getStringExtra("extra_news_copy_url")
        }
        return copyUrl
    }

    /**
     * Same blank-then-extra fallback as getCopyUrl; used for the header, the email subject and the
     * system share text.
     */
    private fun getNewsTitle(): String {
        if (newsTitle.isBlank() && intent.hasExtra("extra_news_title")) {
            newsTitle = intent.getStringExtra("extra_news_title")
        }
        return newsTitle
    }

    /**
     * Zero counts as unset, so a type of 0 from the detail makes this re-read the extra.
     */
    private fun getNewsType(): Int {
        if (newsType == 0 && intent.hasExtra("extra_news_type")) {
            newsType = intent.getIntExtra("extra_news_type", 0)
        }
        return newsType
    }

    /**
     * Used as the header text only when the title is empty.
     */
    private fun getSubTitle(): String {
        if (subTitle.isBlank() && intent.hasExtra("extra_news_subtitle")) {
            subTitle = intent.getStringExtra("extra_news_subtitle")
        }
        return subTitle
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before loading so CommentEvent and ShareThirdEvent are received; unregistered
        // in onDestroy.
        registeEvent()
        FileUtil.writeLog("PushLog2", "NewsDetailActivityV2 onCreate")
        // Loading stays visible until onNewsSourceDetailSuccess or onNewsDetailSuccess calls
        // showContent.
        stateView.showLoading()
        // Attached before any scroll or action can request a task status.
        taskPresenter.attachView(this)
        initUI()
        // The preference defaults to true, so the guide shows while the key is absent.
        if (SPUtils.getInstance().getBoolean(NEWS_DETAIL_TAG, true)) {
            showGuideView()
        }
        // First loading stage; its result reaches onNewsSourceDetailSuccess or
        // onNewsSourceDetailFail.
        mPresenter.loadNewsSource(newsId)
        // 埋点数据
        dayPvUtils.recordStartTime()
    }


    /**
     * Prefills the header from launch extras, which startWithNewsBean supplies, so title, source
     * and date show before the network returns. Then it wires up scroll tracking and the follow
     * button.
     */
    private fun initUI() {
        mCommentDialog.setCommentListener(this)
        KeyboardWatcher.create(this)
            .setOnKeyboardToggleListener(this)
        if (intent.hasExtra("news_title")) {
            tv_title.text = if (!TextUtils.isEmpty(getNewsTitle())) getNewsTitle()
            else getSubTitle()
            // With a prefilled title, the state view sits 140 scaled units down and leaves the
            // header visible; otherwise it sits 60 down.
            stateView.setTopMargin((50 + 90).scaleToPxInt())
        } else {
            stateView.setTopMargin((50 + 10).scaleToPxInt())
        }

        if (intent.hasExtra("news_source") && intent.hasExtra("news_is_media")) {
            // Self-media sources get a larger 16sp dark label, and others a grey 12sp one.
            if (intent.getBooleanExtra("news_is_media", false)) {
                tv_source_small.setTextColor(R.color.color_292929.getColor())
                tv_source_small.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                tv_source_small.setTextColor(R.color.color_86909a.getColor())
                tv_source_small.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            tv_source.text = intent.getStringExtra("news_source")
            tv_source_small.text = intent.getStringExtra("news_source")
        }

        if (intent.hasExtra("news_date")) {
            tv_date.text = intent.getStringExtra("news_date")
            tv_date_base.text = intent.getStringExtra("news_date")
        }
        // A cache of 80 item views keeps comment rows from being rebound during scrolling.
        recycler_view.setItemViewCacheSize(80)
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (contentHeight == 0) {
                    contentHeight = mAdapter.webView?.height ?: 0
                }
                // dy is signed, so scrolling back up lowers the total; scrollDis is the net offset
                // from the top.
                scrollDis += dy
                // Read is treated as finished only once the web content height is known and the
                // net scroll offset has reached the end of the web content.
                isReadFinish = contentHeight > 0 && scrollDis >= contentHeight
                isFinishTask()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Separately from the ratio, reaching the bottom of the whole list, where no
                // further downward scroll is possible, also claims the reading task once.
                if (!recyclerView.canScrollVertically(1) && !isRead) {
                    this@NewsDetailActivityV2.networkConnected {
                        // isRead is set before the request so that later scroll events do not
                        // repeat it; it is only set when the network is connected.
                        isRead = true
                        taskPresenter.getTaskStatus(2.toString(), newsId, 1)
                    }
                }
            }
        })


        // Needs login. member_id and is_focus come from the loaded detail, so taps before
        // onNewsDetailSuccess do nothing. An is_focus of 0 sends a follow request, and any other
        // value an unfollow.
        cfb_follow.setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                mNewsBean?.selfmedia_info?.run {
                    mPresenter.followMember(member_id, is_focus == 0)
                }
            }
        }
    }

    /**
     * Web view height in pixels, taken on the first scroll where it is nonzero; while it is 0,
     * every read ratio stays 0.
     */
    private var contentHeight = 0

    private var scrollDis = 0 //滚动了多少距离
    /**
     * Overwritten on every scroll before isFinishTask reads it.
     */
    var isReadFinish = true // 是否已读完
    var isHaveComment = true // 推荐列表为空时为 true

    /**
     * Read ratio clamped to 0..1. For example, contentHeight 2000 and scrollDis 1700 give 0.85,
     * which passes the 0.8 threshold and requests reading task opId 2 once. A scrollDis of 2500
     * clamps to 1.0.
     */
    private fun isFinishTask() {
        val pct: Double = when {
            contentHeight == 0 -> 0.toDouble()
            scrollDis > contentHeight -> 1.toDouble()
            else -> scrollDis.toDouble() / contentHeight.toDouble()

        }
        LogUtils.d("red_wall_task", "阅读百分比：$pct,id:$newsId")

        if (pct > 0.8 && !isRead) {
            this.networkConnected {
                isRead = true
                taskPresenter.getTaskStatus(2.toString(), newsId, 1)
            }
        }
        // Reaching the end of the web content also requests the task if the 0.8 check has not
        // already done so.
        if (isReadFinish && !isRead || isReadFinish && isHaveComment && !isRead) {
            this.networkConnected {
                isRead = true
                taskPresenter.getTaskStatus(2.toString(), newsId, 1)
            }
        }

    }

    /**
     * Called only for self-media news; swaps the plain date for the avatar and follow row. The
     * follow button's enabled state stands for "followed", and is_focus 1 or 2 both count as
     * followed.
     */
    private fun initFollowStatus() {
        mNewsBean?.selfmedia_info?.let {
            tv_date.visible()
            tv_date_base.gone()
            cfb_follow.visible()
            iv_face.visible()
            cfb_follow.isEnabled = it.is_focus == 1 || it.is_focus == 2
            it.media_head_img.loadGlideUrl(iv_face, R.drawable.me_profile_picture, isCircle = true)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the Umeng share SDK so that third-party share and auth callbacks
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logs the read event on any finish, including the one from onNewsDelete, but only after the
     * detail bean has loaded; the ratio is clamped as in isFinishTask.
     */
    override fun finish() {
        super.finish()
        LogUtils.d("ScrollDis", "contentHeight:$contentHeight scrollDis:$scrollDis")
        if (mNewsBean != null) {
            val pct: Double = when {
                contentHeight == 0 -> 0.toDouble()
                scrollDis > contentHeight -> 1.toDouble()
                else -> scrollDis.toDouble() / contentHeight.toDouble()
            }
            logReadEvent(pct)
        }
    }

    /**
     * Sends only while a resumed period is open (logStartTime > 0). Reading_Time adds the open
     * period to earlier ones: 10000 ms already stored plus 5000 ms since the last onResume gives
     * 15000. Both counters are then zeroed, so a second call sends nothing.
     */
    private fun logReadEvent(completionRate: Double) {
        val readTime = logStartTime > 0L && this.readTime >= 0L
        if (readTime) {
            "C0102_News_Jump".sendAnalyticsEvent {
                putString("News_title", mNewsBean?.title ?: "")
                putLong("Reading_Time", System.currentTimeMillis() - logStartTime + this@NewsDetailActivityV2.readTime)
                putDouble("Reading_Completion_Rate", completionRate)
                putString("LeavePage_Time", DateTimeUtil.formatNowDateTime())
            }
            logStartTime = 0
            this.readTime = 0

            // The !! relies on finish checking mNewsBean before calling.
            dayPvUtils.reportPv(contentHeight.toDouble(), scrollDis.toDouble(), 5, mNewsBean!!.newsId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Opens a new timing period, which onPause closes.
        logStartTime = System.currentTimeMillis()
        if (invalidateComment) {
            invalidateComment = false
            mCommentPage = 1
            mPresenter.loadCommentsByFlag(newsId, mCommentPage, true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Adds the elapsed period and zeroes the start, so a finish after pausing skips the
        // analytics event.
        readTime += System.currentTimeMillis() - logStartTime
        logStartTime = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
        taskPresenter.detachView()
    }


    /**
     * Two guide pages anchored on the root: first the comment entry, then the top bar. The skip
     * icon on the first page removes the guide, and the listeners set below do nothing.
     */
    private fun showGuideView() {
        NewbieGuide.with(this).setLabel(NEWS_DETAIL_TAG)
            .anchor(cl_root)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(llt_comment)
                    .setLayoutRes(R.layout.page_comment_guide)
                    .setOnLayoutInflatedListener(OnLayoutInflatedListener { view, controller ->
                        view.findViewById<ImageView>(R.id.iv_skip)
                            .setOnClickListener { controller.remove() }
                    })
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(rlt_bar)
                    .setLayoutRes(R.layout.page_shape_guide)
            )
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {
                }

                override fun onRemoved(controller: Controller?) {
                }
            })
            .setOnPageChangedListener(OnPageChangedListener { })
            .show()
    }

    /**
     * Second loading stage: once the web body has rendered, the detail flags are requested; the
     * result goes to onNewsDetailSuccess or onNewsDetailFail.
     */
    override fun onWebViewLoadFinish() {
        mPresenter.loadNewsDetailFlags(newsId, true, isPush)
    }

    override fun onLoadMore(enabled: LoadMoreAdapter.Enabled?) {
        // The page number is advanced before it is requested; the places that reset it to 1 reload
        // from the start.
        mCommentPage++
        mPresenter.loadCommentsByFlag(newsId, mCommentPage, true)
    }

    /**
     * Next comment page to request; reset to 1 after comment invalidation, comment deletion and
     * replies.
     */
    var mCommentPage: Int = 1

    override fun onCommentSend(text: String, picture: Uri?, is_anonym: String) {
        // replyId is either the news id, for a top-level comment, or a comment id from clickReply;
        // addCommentSuccess checks which one.
        mPresenter.addComment(newsId, text, picture, is_anonym, replyId)
    }

    override fun onFontChange(position: Int) {
        setFontSize(position)
    }

    override fun onNewsCollect() {
        // On failure, collectNewsFail sets the dialog back to 0, and cancelCollectNewsFail sets it
        // back to 1; success requests collect task opId 10.
        mPresenter.collectNews(newsId, CollectType.NEWS)
    }

    override fun onNewsCancelCollect() {
        mPresenter.cancelCollectNews(newsId, CollectType.NEWS)
    }

    /**
     * Lost interest is hidden in this screen's settings dialog (showLostInterest = false).
     */
    override fun onNewsLostInterest() {
    }

    override fun onNewsComplain() {
        NewsComplaintActivity.start(this, newsId, ComplaintType.NEWS)
    }

    override fun onCopyUrl() {
        // Copies through the ClipData extension; the URL can be empty before the detail or the
        // extras supply one.
        getCopyUrl().ClipData()
    }

    override fun onNewsEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_SUBJECT, getNewsTitle())
        intent.putExtra(Intent.EXTRA_TEXT, getCopyUrl())
        startActivity(Intent.createChooser(intent, getStringRes(R.string.send_email_hint)))
    }

    override fun onShape() {
        // Joins URL and title with "#", so a URL u and title t become "u#t".
        val shareURL = getCopyUrl() + "#" + getNewsTitle()
        (shareURL).systemShare(this)
    }


    /**
     * A null type is ignored. Unlike shareDialog, the fields are read from mNewsBean on every
     * call, with empty strings for missing ones.
     */
    override fun onThirdShape(type: Int?, listener: UMAuthListener) {
        type?.let {
            val copyUrl = mNewsBean?.copy_url ?: ""
            val desc = mNewsBean?.describe ?: (mNewsBean?.subtitle ?: "")
            val imgUrl = mNewsBean?.cover_img?.getOrNull(0) ?: ""
            val title = mNewsBean?.title ?: ""
            val newsId = mNewsBean?.newsId ?: ""
            thirdShare(
                this, copyUrl, desc, imgUrl, title, newsId, "1", it, listener, true
            )
        }
    }


    override fun accpetLocalPics(obtainResult: List<Uri>, isOriginal: Boolean) {
        // Only the first picked Uri is attached to the comment dialog, and isOriginal is unused.
        mCommentDialog.setPhotoUri(obtainResult[0])
    }


    override fun onMoreClick() {
        mSettingDialog.show()
    }

    override fun onShareClick() {
        shareDialog.show()
    }

    override fun onCommentClick() {
        "C0105_Comment".sendAnalyticsEvent(null)
        // Setting replyId to the news id marks the next send as a top-level comment.
        replyId = newsId
        mCommentDialog.show(supportFragmentManager, CommentDialogV2::class.java.simpleName)
    }

    override fun onDeleteComment(bean: NewsCommentListBean, position: Int) {
        mPresenter.replyComment(bean, position)
    }

    override fun onCommentAdmire(admire: Boolean, position: Int, commentId: Int) {
        // Shown at once; admireCommentFail / cancelAdmireCommentFail undo it.
        mAdapter.setCommentAdmire(position, admire)
        if (admire) {
            mPresenter.admireComment(commentId, position)
        } else {
            mPresenter.cancelAdmireComment(commentId, position)
        }
    }

    override fun onReplyCommentLoad(bean: NewsCommentListBean, position: Int) {
        // Pages hold Global.pageSize (20) replies: with 20 loaded, 20/20+1 gives page 2.
        val nextPage = bean.reply_loaded / Global.pageSize + 1
        mPresenter.getCommentReplyList(bean, nextPage, position)
    }

    override fun onErrorClick() {
        // Retries from the first loading stage.
        mPresenter.loadNewsSource(newsId)
    }

    override fun onNewsDetailRetry() {
        // Retries only the second stage and keeps the web body already loaded.
        mPresenter.loadNewsDetailFlags(newsId, true, isPush)
    }

    private var replyId = ""
    override fun clickReply(replyId: String, replyName: String) {
        // Stores the target comment id, which onCommentSend passes on when the dialog sends.
        this.replyId = replyId
        mCommentDialog.showWithReply(supportFragmentManager, CommentDialogV2::class.java.simpleName, replyName, true)
    }

    /**
     * Reloads from page 1 instead of removing the row locally.
     */
    override fun onCommentDelete(bean: NewsCommentListBean, position: Int) {
        mCommentPage = 1
        mPresenter.loadCommentsByFlag(newsId, mCommentPage, true)
    }

    override fun onGetCommentReplyList(list: List<NewsCommentListBean>, position: Int) {
        // The replies go right after the parent row at position.
        mAdapter.insertRepliesAfter(position, list)
    }

    override fun onNewsSourceDetailSuccess(bean: NewsDetailEntity) {
        // The more button needs a share URL, so it shows only when one is known. Content is
        // revealed here only with a prefilled title; otherwise onNewsDetailSuccess reveals it.
        iv_more.setVisible(getCopyUrl().isNotEmpty())
        if (intent.hasExtra("news_title")) {
            stateView.showContent()
        }
        setWebContent(bean.content)
    }

    override fun onNewsSourceDetailFail() {
        // Retry shows only if no web body was ever set; when a reload fails, the existing body
        // stays.
        if (mAdapter.webContent.isBlank()) {
            stateView.showRetry()
        }
    }

    /**
     * Null until onNewsDetailSuccess; the share, follow and finish paths check it.
     */
    var mNewsBean: NewsListBean? = null
    override fun onNewsDetailSuccess(bean: NewsInitBean) {
        "C0101_News_Display".sendAnalyticsEvent {
            val channels = mNewsBean?.channels ?: mNewsBean?.countrys
            putString("News_Channel", channels ?: "")
            putInt("News_Type", mNewsBean?.type ?: 1)
            putInt("Is_Toping_News", mNewsBean?.top ?: 0)
            putString("News_title", mNewsBean?.title ?: "")
            putString("News_Release_Time", mNewsBean?.issue_format_time ?: "")
            putString("Start_Reading_Time", DateTimeUtil.formatNowDateTime())
        }
        iv_more.visible()
        // Clears any failure left by an earlier onNewsDetailFail.
        mAdapter.setLoadFailed(false)

        // 顶部数据设置
        this.mNewsBean = bean.detail.info
        // Fills the adapter's header rows and the first comment page; comment_count sets the
        // displayed total.
        setRecommends(bean.detail.recom_list)
            .setSourceTitle(bean.detail.info.source ?: "")
            .setNewsTitle(bean.detail.info.title ?: "")
            .setNewsDate(bean.detail.info.formatNewsDate() ?: "")
            .setComments(
                bean.comment.list,
                bean.detail.info.comment_count
            )

        isHaveComment = bean.detail.recom_list == null || bean.detail.recom_list.isEmpty()

        mSettingDialog.updateCollectState(bean.detail.info.collect)
        // Overwrites the launch-extra values so the share and email getters use server data. A
        // null copy_url becomes empty, which lets getCopyUrl fall back to the extra again.
        copyUrl = bean.detail.info.copy_url ?: ""
        // 第三方分享所需参数信息
        newsType = bean.detail.info.type
        newsTitle = bean.detail.info.title ?: ""
        subTitle = bean.detail.info.subtitle ?: ""
        mSettingDialog.updateCollectState(mNewsBean!!.collect)
        tv_comment_count.setCount(mNewsBean!!.comment_count)

        if (mNewsBean?.isSelfMedia() == true) {
            initFollowStatus()
        }

        // Load-more is attached only when the first comment page reports more data.
        if (bean.comment.isHaveData) {
            mLoadMoreWrapper.into(recycler_view)
            mLoadMoreWrapper.setLoadMoreEnabled(true)
        }

        // Waits 1000 ms so the rows exist before scrolling; commentHasAnonymousUser is passed as
        // 0.
        delayFunc(1000) {
            filterPosition(bean.comment.list, 0)
        }

        // Snapshot handed to the presenter. newsId and cover_img are dereferenced with !!, which
        // throws when they are null, and issue_time goes through toInt.
        val newsDetailModel: NewsDetailModel = object : NewsDetailModel() {
            override val create_time: Int = bean.detail.info.issue_time.toInt()
            override val id: String = bean.detail.info.newsId!!
            override val source: String = bean.detail.info.source ?: ""
            override val source_url: String = mNewsBean!!.copy_url.toString()
            override val subtitle: String = mNewsBean!!.subtitle.toString()
            override val is_collect: Int = bean.detail.info.collect
            override val title: String = bean.detail.info.title ?: ""
            override val browse_total_str: String = bean.detail.info.browse_total_str ?: ""
            override val cover_img: List<String> = bean.detail.info.cover_img!!
            override val video_size: String = bean.detail.info.video_size ?: ""
            override val video_size_unit: String = bean.detail.info.video_size_unit ?: ""
            override val video_time: String = bean.detail.info.video_time ?: ""
            override val video_url: String = bean.detail.info.video ?: ""
            override val user_id: String = bean.detail.info.member_id ?: ""
        }
        mPresenter.loadNewsDetail(newsDetailModel)

        // Without a prefilled title, the page stays loading until 500 ms after the detail arrives.
        if (!intent.hasExtra("news_title")) {
            delayFunc(500) {
                stateView.showContent()
            }
        }

        //更新评论列表
        postEvent(UpdateCommentSingleMsgDataEvent(newsId))
        // Both events carry newsId so that subscribers can update the entry with this id.
        postEvent(UpdatePraiseSingleMsgDataEvent(newsId))

    }

    override fun onNewsDetailFail() {
        // Marks the failure in the adapter; onNewsDetailRetry reloads the flags.
        mAdapter.markLoadFailed()
    }

    /**
     * Always appends. When the page reports no more data, load-more is switched off and the
     * no-more footer shows after delayFunc runs; otherwise load-more stays on.
     */
    override fun getCommentListSuccess(bean: BaseListBean<NewsCommentListBean>) {
        mAdapter.appendComments(bean.list)
        if (!bean.isHaveData) {
            delayFunc {
                mLoadMoreWrapper.setLoadMoreEnabled(false)
                mLoadMoreWrapper.setShowNoMoreEnabled(true)
            }
        } else {
            mLoadMoreWrapper.setLoadMoreEnabled(true)
        }
    }

    override fun getCommentListSuccess(page: Int, bean: BaseListBean<NewsCommentListBean>) {
        // Page 1 replaces the whole list and redraws it, so reloads do not duplicate rows; later
        // pages append.
        if (page == 1) {
            mAdapter.comments.clear()
            mAdapter.comments.addAll(bean.list)
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.appendComments(bean.list)
        }
        if (!bean.isHaveData) {
            delayFunc {
                mLoadMoreWrapper.setLoadMoreEnabled(false)
                mLoadMoreWrapper.setShowNoMoreEnabled(true)
            }
        } else {
            mLoadMoreWrapper.setLoadMoreEnabled(true)
        }
    }

    override fun setCommentCount(count: Int) {
        tv_comment_count.setCount(count)
        // Keeps the bottom counter and the adapter's total in step.
        mAdapter.updateCommentTotal(count)
    }

    override fun followMemberSuccess(member_id: String, opt: Boolean, position: Int) {
        // opt true means the follow succeeded: is_focus becomes 1 and the button is enabled. Only
        // a follow requests follow task opId 9.
        mNewsBean?.selfmedia_info?.is_focus = if (opt) 1 else 0
        cfb_follow.isEnabled = mNewsBean?.selfmedia_info?.is_focus == 1
        if (cfb_follow.isEnabled) {
            Toast.makeText(this, getString(R.string.focus_success_hint), Toast.LENGTH_SHORT).show()

            // 关注别人
            taskPresenter.getTaskStatus(9.toString(), "", 2)
        } else {
            Toast.makeText(this, getString(R.string.focus_cacel_hint), Toast.LENGTH_SHORT).show()
        }
    }

    override fun getCommlistFail() {
        // Lets the load-more footer show its failure state.
        mLoadMoreWrapper.setLoadFailed(true)
    }

    override fun addCommentSuccess(bean: NewsCommentListBean) {
        //评论新闻、文章任务
        taskPresenter.getTaskStatus(4.toString(), bean.id.toString(), 7)
        mCommentDialog.reset()
        // A top-level comment is added locally and the counter is incremented; a reply instead
        // reloads comments from page 1.
        if (replyId == newsId) {
            /**
             *   直接添加
             */
            mAdapter.addComments(listOf(bean))
            tv_comment_count.increment()
        } else {
            /**
             * 局部刷新
             */
            mCommentPage = 1
            mPresenter.loadCommentsByFlag(newsId, mCommentPage, true)
        }
    }

    override fun collectNewsSuc() {
        /**
         * 收藏资讯任务
         */
        taskPresenter.getTaskStatus(10.toString(), newsId, 1)
    }

    override fun collectNewsFail() {
        mSettingDialog.updateCollectState(0)
    }

    override fun cancelCollectNewsFail() {
        mSettingDialog.updateCollectState(1)
    }

    override fun onNewsDelete() {
        // The deletion event is posted only when the screen was started through startWithNewsBean,
        // which sets the module and channel extras.
        if (intent.hasExtra("extra_news_module")) {
            NewsDeleteEvent.post(
                intent.getStringExtra("extra_news_module"),
                intent.getStringExtra("extra_channel_name"),
                newsId
            )
        }
        finish()
    }

    override fun onCommentDelete(position: Int) {
        // Removes the row locally and decrements the counter, unlike the bean overload, which
        // reloads page 1.
        mAdapter.removeComment(position)
        tv_comment_count.decrement()
    }

    override fun admireCommentFail(position: Int) {
        // Undoes the admire that onCommentAdmire showed at once.
        mAdapter.setCommentAdmire(position, false)
    }

    override fun admireCommentFinish(position: Int) {
        /**
         * 点赞评论
         */
        taskPresenter.getTaskStatus(8.toString(), "", 0)

    }

    override fun onKeyboardClosed() {
    }

    override fun onKeyboardShown(height: Int) {
        // Hides the emoji panel when the keyboard appears, passing the keyboard height.
        mCommentDialog.hideEmojiPanel(height)
    }

    override fun cancelAdmireCommentFail(position: Int) {
        mAdapter.setCommentAdmire(position, true)
    }

    /**
     * Finds the comment whose id equals filterPosition and smooth-scrolls to it. A match at index
     * 4 with commentHasAnonymousUser 0 gives adapter position 7, which is also highlighted. With
     * no match the scroll goes to 0 and nothing is highlighted; a filterPosition of 0 skips
     * everything.
     */
    fun filterPosition(comments: List<NewsCommentListBean>, commentHasAnonymousUser: Int) {
        // 筛选列表数据
        val listByUserId = ArrayList<NewsCommentListBean>()
        for (comment in comments) {
            if (comment.id == filterPosition) {
                listByUserId.add(comment)
            }
        }
        var scrollToPosition = 0
        val linearLayoutManager = recycler_view.layoutManager as LinearLayoutManager
        if (filterPosition != 0) {
            if (listByUserId.isNotEmpty()) {
                // 3 为列表顶部的固定条目数
                scrollToPosition = comments.indexOf(listByUserId[0]) + 3 + commentHasAnonymousUser
            }
            mSmoothScroller.targetPosition = scrollToPosition
            linearLayoutManager.startSmoothScroll(mSmoothScroller)
            if (scrollToPosition != 0) {
                mAdapter.setHighlightPosition(scrollToPosition)
                mAdapter.notifyItemChanged(scrollToPosition)
            }
        }
    }

    companion object {
        /**
         * Label for the newbie guide and the preference key read in onCreate.
         */
        const val NEWS_DETAIL_TAG = "news_detail_tag"
        const val EXTRA_FILTER_POSITION_TAG = "extra_filter_position"
        /**
         * Starts with only the id, so header fields stay empty until loading finishes. Starting an
         * activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(
            context: Context,
            newsId: String,
            fromCache: Boolean = false,
            push: Boolean = false,
            filterPosition: Int = 0
        ) {
            val intent = Intent(context, NewsDetailActivityV2::class.java)
            intent.putExtra(EXTRA_FILTER_POSITION_TAG, filterPosition)
            intent.putExtra(BaseNewsDetailActivity.NEWS_ID, newsId)
            intent.putExtra(BaseNewsDetailActivity.FROM_CACHE, fromCache)
            intent.putExtra(BaseNewsDetailActivity.IS_PUSH_TAG, push)

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }


        /**
         * Prefills the header and share extras from a list item so the page can show them before
         * loading. The module and channel names let onNewsDelete post a deletion event.
         */
        fun startWithNewsBean(context: Context, newsListBean: NewsListBean, moduleName: String = "", channelName: String = "") {
            val intent = Intent(context, NewsDetailActivityV2::class.java)
            // The literal "news_id" key must match BaseNewsDetailActivity.NEWS_ID or newsId
            // is null here.
            intent.putExtra("news_id", newsListBean.newsId)
            intent.putExtra("news_title", newsListBean.title)
            intent.putExtra("news_source", newsListBean.source)
            intent.putExtra("news_is_media", newsListBean.isSelfMedia())
            intent.putExtra("news_date", newsListBean.formatNewsDate())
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

        /**
         * Persisted flag: true once the all-tasks dialog has shown, and reset to false when a
         * status reports that not all tasks are complete.
         */
        const val KEY_FINISH_EVERY_TASK = "key_finish_every_task"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentEvent(event: CommentEvent) {
        // Only flags the list here; the reload happens in onResume.
        invalidateComment = true
    }

    /**
     *   分享三方平台任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThirdShareEvent(event: ShareThirdEvent) {
        // Share task opId 3, with the event's id and status.
        taskPresenter.getTaskStatus(3.toString(), event.id, event.status)
    }

    /**
     * Follow, admire and collect results (opIds 9, 8, 10) show nothing. Otherwise the all-complete
     * dialog appears once per completion, guarded by KEY_FINISH_EVERY_TASK. When not every task is
     * done, the flag resets, and if this task is complete, a short success dialog shows "+" with
     * the gold number, e.g. "+10".
     */
    override fun getTaskStatusFinish(taskStatus: TaskStatus, opId: String) {
        // 点赞评论、关注、收藏任务不弹提示
        if (opId != 8.toString()
            && opId != 9.toString()
            && opId != 10.toString()
        ) {
            /**
             * 全部任务完成时弹出任务完成对话框
             */
            if (taskStatus.allIsCompleted == 1 && !SPUtils.getInstance().getBoolean(KEY_FINISH_EVERY_TASK)) {
                // Set before the dialog is shown so the same completion does not show it again.
                SPUtils.getInstance().put(KEY_FINISH_EVERY_TASK, true)
                val dialog: TaskFinishDialog = TaskFinishDialog.show(
                    supportFragmentManager,
                    taskStatus.goldNumber,
                    when (opId) {
                        "9" -> getString(R.string.task_member_focus_hint)
                        "2" -> getString(R.string.task_finish_read_new_hint)
                        "8" -> getString(R.string.task_admire_hint)
                        "3" -> getString(R.string.task_finish_share_hint)
                        "10" -> getString(R.string.news_star_task_hint)
                        else -> getString(R.string.task_finish_comment_new_hint)
                    },
                    taskStatus.allGoldNumber,
                    taskStatus.allDrawNumber
                )
                dialog.setClickListener(object : TaskFinishDialogClickListener {
                    override fun onConfirmClick() {
                        dialog.dismiss()
                    }

                    override fun onGoDrawClick() {
                        // Opens the draw page with the token appended to the web base URL, then
                        // closes the dialog.
                        DrawWebViewActivity.start(
                            this@NewsDetailActivityV2,
                            Global.webBaseUrl + RetrofitClient.getToken(), openType = 1
                        )
                        dialog.dismiss()
                    }
                })
            } else {
                /**
                 * 仅显示单个任务的成功提示
                 */
                if (taskStatus.allIsCompleted != 1) {
                    SPUtils.getInstance().put(KEY_FINISH_EVERY_TASK, false)
                }
                if (taskStatus.isCompleted == 1) {
                    TaskSucDialog(
                        this,
                        when (opId) {
                            "4" -> getString(R.string.task_finish_comment_new_hint)
                            "9" -> getString(R.string.task_member_focus_hint)
                            "2" -> getString(R.string.task_finish_read_new_hint)
                            "8" -> getString(R.string.task_admire_hint)
                            "3" -> getString(R.string.task_finish_share_hint)
                            "10" -> getString(R.string.news_star_task_hint)
                            else -> ""
                        }, "+${taskStatus.goldNumber}"
                    ).show()
                }
            }
        }
    }

    override fun getTaskStatusFail() {

    }
}
