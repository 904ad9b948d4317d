/*
 * Shows one video news item followed by a paged list of related items, and routes per-row actions
 * from a settings dialog to the presenter or to share and email intents. The first load in
 * initData and every load-more call mPresenter.loadVideo with page; showVideoDetail appends the
 * returned rows, advances page, records currentNews and reports the item through shareArticle.
 * Dialog callbacks look up their row with mSettingDialog.fontSize used as the adapter position;
 * item-child clicks call setFontPosition with the clicked position first. The volume icon's
 * isSelected flag serves as the mute state. The click handler, initData and volumeReceiver all
 * update it, and the receiver stays registered from initListeners until onDestroy.
 */
package com.zennorel.panasia.ui.news

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZMediaManager
import cn.jzvd.JZUtils
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerManager
import cn.jzvd.JZVideoPlayerStandard

import com.zennorel.core.commonext.gone
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.ext.thirdShare
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.widget.NewsSettingDialog
import com.zennorel.panasia.ui.news.adapter.VideoDetailListAdapter
import com.zennorel.panasia.ui.news.contract.VideoDetailContract
import com.zennorel.panasia.ui.news.contract.impl.VideoDetailImpl
import com.zennorel.panasia.ui.news.model.VideoDetailBean
import com.zennorel.panasia.ui.news.widget.VideoLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.umeng.socialize.UMAuthListener

class NewsVideoActivity : PanasiaBaseMvpActivity<VideoDetailContract.View, VideoDetailContract.Presenter>(), RecyclerView.OnChildAttachStateChangeListener, NewsSettingDialog.OnSettingListener,
        VideoDetailContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override var dealStatusBar: Boolean = false

    companion object {
        /**
         * An explicit non-empty newsId wins; otherwise the bean's newsId is used, so start(ctx,
         * bean) sends bean.newsId and start(ctx) with no bean puts a null extra.
         */
        fun start(context: Context, newsListBean: NewsListBean? = null, newsId: String = "") {
            Intent(context, NewsVideoActivity::class.java).run {
                if (TextUtils.isEmpty(newsId)) {
                    putExtra("news_id", newsListBean?.newsId)
                } else {
                    putExtra("news_id", newsId)
                }
                context.startActivity(this)
            }
        }
    }

    /**
     * Does nothing when type is null; before the first page arrives currentNews is null and every
     * share field falls back to an empty string.
     */
    override fun onThirdShape(type: Int?, listener: UMAuthListener) {
        if (type != null) {
            thirdShare(this,
                    url = currentNews?.copy_url ?: "",
                    description = currentNews?.subtitle ?: "",
                    imgUrl = currentNews?.cover_img?.firstOrNull() ?: "",
                    title = currentNews?.title ?: "",
                    shareId = currentNews?.newsId ?: "",
                    type = type,
                    listener = listener,
                    reportEvent = true)
        }
    }

    /**
     * Replaced with the response's info item on every showVideoDetail, so it always describes the
     * main video.
     */
    var currentNews: NewsListBean? = null

    /**
     * getStringExtra returns null when the extra is absent, and that null is passed straight to
     * loadVideo.
     */
    val mNewsId by lazy { intent.getStringExtra("news_id") }

    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    val mLoadingProgressBar: View by lazy { findViewById<View>(R.id.loading_progress) }

    val mAdapter: VideoDetailListAdapter by lazy { VideoDetailListAdapter() }

    val mIvVolume: ImageView by lazy { findViewById<ImageView>(R.id.iv_volume) }

    val mAudioManager: AudioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }

    val mSettingDialog: NewsSettingDialog by lazy {
        NewsSettingDialog(this, this)
    }

    /**
     * Next page to request: it starts at 1 and only showVideoDetail advances it, so a failed load
     * asks for the same page again.
     */
    var page = 1

    override var mPresenter: VideoDetailContract.Presenter = VideoDetailImpl()

    // Keeps the mute icon in sync when the media volume is changed outside the app
    var volumeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The icon is only touched when isSelected disagrees with the actual stream volume, so
            // repeated broadcasts at the same level do nothing.
            if (intent.action == "android.media.VOLUME_CHANGED_ACTION") {
                if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    if (!mIvVolume.isSelected) {
                        updateMuteIcon(true)
                    }
                } else {
                    if (mIvVolume.isSelected) {
                        updateMuteIcon(false)
                    }
                }
            }
        }
    }

    /**
     * initData issues the first request and sets the icon; initListeners registers volumeReceiver,
     * which onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
        initRecyclerView()
        initListeners()
    }

    fun initRecyclerView() {
        setTransparentBar(false)
        mRecyclerView.applySimpleLinearLayout(this)
        mRecyclerView.adapter = mAdapter
        mAdapter.setLoadMoreView(VideoLoadMoreView())
    }

    fun initListeners() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mAdapter.onItemChildClickListener = this
        mRecyclerView.addOnChildAttachStateChangeListener(this)
        mIvVolume.setOnClickListener {
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                val streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Unmuting restores two thirds of the maximum using integer division, e.g. max 15
                // gives 15 / 3 * 2 = 10 and max 16 also gives 10; flag 0 shows no system volume
                // UI.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume / 3 * 2, 0)
                updateMuteIcon(false)
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                updateMuteIcon(true)
            }
        }
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    fun initData(savedInstanceSate: Bundle?) {
        mPresenter.loadVideo(mNewsId, page)
        // Seeds the icon from the current volume, because the receiver only reacts to later
        // changes.
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            updateMuteIcon(true)
        } else {
            updateMuteIcon(false)
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_video_news

    /**
     * isSelected doubles as the mute flag that volumeReceiver compares against, so both fields
     * must change together.
     */
    protected fun updateMuteIcon(isMute: Boolean) {
        if (isMute) {
            mIvVolume.isSelected = true
            mIvVolume.setImageResource(R.drawable.icon_mute)
        } else {
            mIvVolume.isSelected = false
            mIvVolume.setImageResource(R.drawable.icon_open_volume)
        }
    }

    /**
     * page has already been advanced by the previous showVideoDetail, so this requests the
     * following page.
     */
    override fun onLoadMoreRequested() {
        mPresenter.loadVideo(mNewsId, page)
    }

    /**
     * When a row scrolls off screen and its player holds the currently playing source, playback is
     * released unless the current player's currentScreen is 2.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        val videoPlayer = view.findViewById<JZVideoPlayerStandard>(R.id.video_player)
        if (videoPlayer != null && videoPlayer.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
            val jzvd = JZVideoPlayerManager.getCurrentJzvd()
            if (jzvd != null && jzvd.currentScreen != 2) {
                JZVideoPlayer.releaseAllVideos()
            }
        }
    }

    /**
     * On page 1 the info item is flagged as the head and inserted at index 0 so it renders above
     * the related list; later pages only append.
     */
    override fun showVideoDetail(videoDetailBean: VideoDetailBean) {
        if (page == 1) {
            videoDetailBean.info.isVideoHead = true
            videoDetailBean.list.add(0, videoDetailBean.info)
        }
        mAdapter.addData(videoDetailBean.list)
        page++
        currentNews = videoDetailBean.info
        // isHaveData picks between keeping load-more open and ending it.
        if (videoDetailBean.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        mLoadingProgressBar.gone()
        // The viewed item is reported as an ArticleModel with newsType 5 and the current time as
        // browseTime.
        mPresenter.shareArticle(ArticleModel().apply {
            // Missing counts become "0"; source and title use toString, so a null becomes the text
            // "null".
            browseTotalStr = videoDetailBean.info.browse_total_str ?: "0"
            coverImg = videoDetailBean.info.cover_img!!
            createTime = videoDetailBean.info.issue_time
            id = videoDetailBean.info.newsId
            source = videoDetailBean.info.source.toString()
            sourceUrl = videoDetailBean.info.source_url ?: ""
            subtitle = videoDetailBean.info.subtitle
            title = videoDetailBean.info.title.toString()
            videoSize = videoDetailBean.info.video_size
            videoSizeUnit = videoDetailBean.info.video_size_unit
            videoTime = videoDetailBean.info.video_time
            videoUrl = videoDetailBean.info.video
            commentTotalStr = videoDetailBean.info.comment_count.toString()
            shareTotalStr = "0"
            status = videoDetailBean.info.status
            type = videoDetailBean.info.type
            newsType = 5
            browseTime = System.currentTimeMillis()
        })
    }

    /**
     * Marks load-more as failed only when rows already exist; a failure on the empty first load
     * leaves the adapter untouched.
     */
    override fun dismissLoading() {
        if (!mAdapter.data.isEmpty()) {
            mAdapter.loadMoreFail()
        }
    }

    /**
     * Both branches record the clicked position on the dialog; sharing then runs immediately
     * without showing the dialog.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (view.id == R.id.iv_setting) {
            mSettingDialog.setFontPosition(position)
            mSettingDialog.updateCollectState(mAdapter.getItem(position)!!.collect)
            mSettingDialog.show()
        } else if (view.id == R.id.tv_share) {
            mSettingDialog.setFontPosition(position)
            onShape()
        }
    }

    /**
     * The local collect flag is set before the request; the trailing 0 or 1 argument is what
     * separates collecting from cancelling.
     */
    override fun onNewsCollect() {
        val item = mAdapter.getItem(mSettingDialog.fontSize)
        item?.let {
            it.collect = 1
            mPresenter.collectNews(mSettingDialog.fontSize, it.newsId.toString(), 0)
        }
    }

    override fun onNewsCancelCollect() {
        val item = mAdapter.getItem(mSettingDialog.fontSize)
        item?.let {
            it.collect = 0
            mPresenter.collectNews(mSettingDialog.fontSize, it.newsId.toString(), 1)
        }
    }

    override fun onNewsComplain() {
        val item = mAdapter.getItem(mSettingDialog.fontSize)
        item?.let {
            NewsComplaintActivity.start(this, it.newsId.toString(), ComplaintType.NEWS)
        }
    }

    override fun onCopyUrl() {
        val item = mAdapter.getItem(mSettingDialog.fontSize)
        item?.let {
            // A null copy_url copies nothing.
            it.copy_url?.ClipData()
        }
    }

    /**
     * The shared text is copy_url, "#", then title, e.g. "u#T"; a null field appears as "null" in
     * the template.
     */
    override fun onShape() {
        val item = mAdapter.getItem(mSettingDialog.fontSize)
        item?.let {
            ("${it.copy_url}#${it.title}").systemShare(this)
        }
    }

    /**
     * Font changes have no effect on this screen.
     */
    override fun onFontChange(fontSize: Int) {

    }

    /**
     * Sends the title as subject and copy_url as body through a chooser.
     */
    override fun onNewsEmail() {
        val item = mAdapter.getItem(mSettingDialog.fontSize)
        item?.let {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "plain/text"
            intent.putExtra(Intent.EXTRA_SUBJECT, it.title)
            intent.putExtra(Intent.EXTRA_TEXT, it.copy_url)
            startActivity(Intent.createChooser(intent, R.string.send_email_hint.getStringRes()))
        }
    }

    /**
     * The dialog is dismissed first; the presenter is told only when newsId is non-null, but the
     * row at that position is removed either way.
     */
    override fun onNewsLostInterest() {
        mSettingDialog.dismiss()
        mAdapter.getItem(mSettingDialog.fontSize)!!.newsId?.run {
            mPresenter.uninterest(this, null, null, null)
        }
        mAdapter.remove(mSettingDialog.fontSize)
    }

    /**
     * Sets collect to 0 and refreshes the dialog only if it still points at the same position.
     */
    override fun showLikeCount(position: Int) {
        val newsListBean = mAdapter.getItem(position)
        newsListBean?.let {
            it.collect = 0
            if (mSettingDialog.fontSize == position)
                mSettingDialog.updateCollectState(it.collect)
        }
    }

    /**
     * Mirror of showLikeCount, setting collect to 1.
     */
    override fun showCommentCount(position: Int) {
        val newsListBean = mAdapter.getItem(position)
        newsListBean?.let {
            it.collect = 1
            if (mSettingDialog.fontSize == position)
                mSettingDialog.updateCollectState(it.collect)
        }
    }


    /**
     * Swipe-back is allowed only in portrait, so a landscape player cannot be swiped away.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSwipeBackEnable(true)
        } else {
            setSwipeBackEnable(false)
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
    }

    override fun onBackPressed() {
        // super is called only when JZVideoPlayer.backPress() returns false. Otherwise the back press is
        // consumed.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed()
        }
    }

    /**
     * Releasing on stop keeps playback from continuing after the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        JZVideoPlayer.releaseAllVideos()
    }

    /**
     * Pairs with registerReceiver in initListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(volumeReceiver)
    }
}
