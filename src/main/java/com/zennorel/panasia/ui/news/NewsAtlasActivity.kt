/*
 * Shows a news item as a swipeable photo gallery inside the base image-preview screen, with a
 * caption, a comment count and share, settings and comment dialogs. initCurrentItem asks the
 * presenter for the detail of the id read from the launch intent. onNewsDetailSuccess then stores
 * newsBean, fills mImgArray, which getImgs hands out, starts the pager and registers the click
 * listeners that depend on the data. It finally reports the article through presenter.loadArticle.
 * Many methods read newsBean with !!, so they must only run after a successful detail load.
 */
package com.zennorel.panasia.ui.news

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import cc.shinichi.library.bean.ImgsBean

import com.zennorel.business.mvp.BaseImagePreviewActivity
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.formatStringWithInt
import com.zennorel.core.ext.saveImageToGallery
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.ext.thirdShare
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.NewsSettingDialog
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.ui.news.contract.NewsAtlasContract
import com.zennorel.panasia.ui.news.contract.impl.NewsAtlasImpl
import com.zennorel.panasia.ui.news.model.NewsDetailBean
import com.zennorel.panasia.ui.news.utils.TextViewUnfoldUtils
import com.zennorel.panasia.ui.news.widget.SavePictureDialog
import com.zennorel.panasia.view.LoadingDialog
import com.umeng.socialize.UMAuthListener

class NewsAtlasActivity : BaseImagePreviewActivity<NewsAtlasContract.View, NewsAtlasContract.Presenter>(), View.OnClickListener,
    KeyboardWatcher.OnKeyboardToggleListener,
    CommentDialogV2.OnCommentListener,
    NewsSettingDialog.OnSettingListener, NewsAtlasContract.View {

    /**
     * Shares only when type is non-null. Each missing newsBean field becomes an empty string, and
     * the description falls back from describe to subtitle. Before the detail loads, every field
     * is empty.
     */
    override fun onThirdShape(type: Int?, listener: UMAuthListener) {
        type?.let {
            thirdShare(
                this,
                newsBean?.copy_url ?: "", newsBean?.describe
                    ?: newsBean?.subtitle ?: "", newsBean?.cover_img?.firstOrNull()
                    ?: "", newsBean?.title ?: "", newsBean?.newsId ?: "",
                type = it,
                listener = listener,
                reportEvent = true
            )
        }
    }
    /**
     * The dialog is lazy, so the first call fixes its contents from whatever newsBean holds at
     * that moment.
     */
    override fun onShape() {
        shareDialog.show()
    }

    /**
     * Reading or writing mPresenter goes to the presenter field, so both names always refer to the
     * same instance.
     */
    override var mPresenter: NewsAtlasContract.Presenter
        get() = presenter
        set(value) {
            presenter = value
        }

    /**
     * Returns the live list rather than a copy, so images added after loading are visible through
     * it.
     */
    override fun getImgs(): MutableList<ImgsBean> {
        return mImgArray
    }

    companion object {
        /**
         * A non-empty newsId wins, otherwise bean's newsId is used. For example, launch(ctx, bean,
         * "") sends bean.newsId, while launch(ctx, null, "42") sends "42".
         */
        fun launch(context: Context, bean: NewsListBean? = null, newsId: String = "") {
            val intent = Intent(context, NewsAtlasActivity::class.java)
            if (TextUtils.isEmpty(newsId)) {
                intent.putExtra("news_id", bean?.newsId)
            } else {
                intent.putExtra("news_id", newsId)
            }

            context.startActivity(intent)
        }
    }

    /**
     * The mPresenter setter replaces this instance.
     */
    protected var presenter: NewsAtlasContract.Presenter = NewsAtlasImpl()

    val mLoadDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_atlas_news
    }

    /**
     * Each view below is looked up on first access, so none of them may be touched before the
     * layout is in place.
     */
    private val mIvBack: View by lazy { findViewById<View>(R.id.iv_back) }

    private val mIvMore: View by lazy {
        findViewById<View>(R.id.iv_more)
    }

    private val mIvShare: View by lazy {
        findViewById<View>(R.id.iv_share)
    }

    private val mLltComment: View by lazy {
        findViewById<View>(R.id.llt_comment)
    }


    private val mTvDescribe: TextView by lazy {
        findViewById<TextView>(R.id.tv_describe)
    }
    private val mLltDescribe: View by lazy {
        findViewById<View>(R.id.llt_describe)
    }


    private val mTvCommentCount: TextView by lazy {
        findViewById<TextView>(R.id.tv_comment_count)
    }


    private val mTvWriteComment: TextView by lazy {
        findViewById<TextView>(R.id.tv_write_comment)
    }
    private val line: View by lazy {
        findViewById<View>(R.id.line)
    }

    private val mLoadingBar: View by lazy {
        findViewById<View>(R.id.loading_progress)
    }


    /**
     * Filled only by onNewsDetailSuccess, with one entry per atlas image and in atlas order.
     */
    private val mImgArray: MutableList<ImgsBean> by lazy { mutableListOf<ImgsBean>() }
    /**
     * Read lazily from the "news_id" extra written by launch, and null if the extra is absent.
     */
    val mNewsId by lazy {
        intent.getStringExtra("news_id")
    }

    /**
     * Stays null until the detail arrives, and is then replaced by bean.info.
     */
    var newsBean: NewsListBean? = null

    /**
     * Built with font changes and the lost-interest option turned off, so onFontChange and
     * onNewsLostInterest are not expected to do work.
     */
    val mSettingDialog: NewsSettingDialog by lazy {
        NewsSettingDialog(
            this,
            this, fontFlag = false, showLostInterest = false
        )
    }

    val mCommentDialog: CommentDialogV2 by lazy {
        CommentDialogV2.newInstance()
    }

    /**
     * The dialog is built lazily, so it captures newsBean's fields the first time it is shown. The
     * share button shows it only once the detail has loaded.
     */
    val shareDialog by lazy {
        ShareDialog(
            this,
            newsBean?.copy_url ?: "",
            newsBean?.describe ?: newsBean?.subtitle ?: "",
            newsBean?.cover_img?.firstOrNull() ?: "",
            newsBean?.title ?: "",
            newsBean?.newsId ?: "",
            1,
            shareFlag = true
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPageListener()

    }

    /**
     * Registers only the listeners that work without data. iv_more, tv_write_comment and
     * tv_comment_count are wired in onNewsDetailSuccess, and the share button checks newsBean
     * itself.
     */
    override fun initPageListener() {
        super.initPageListener()
        mCommentDialog.setCommentListener(this)
        KeyboardWatcher.create(this)
            .setOnKeyboardToggleListener(this)
        mIvBack.setOnClickListener(this)



        // Opens the save/share dialog only while the activity is not finishing. Saving uses the
        // URL of the image at the pressed position in mImgArray.
        mImagePreviewAdapter.setOnBigImageLongClickListener { view, position ->
            if (!isFinishing) {
                SavePictureDialog(this@NewsAtlasActivity)
                    .setOnSavePictureClick(object : SavePictureDialog.OnSavePictureClick {
                        override fun onShareClick() {
                            this@NewsAtlasActivity.onShape()
                        }

                        override fun onSaveClick() {
                            saveImageToGallery(mImgArray[position].imageUrl, this@NewsAtlasActivity)
                        }
                    }).show()
            }
            false
        }
        // Records the Y position on down and compares it on up. Returning false leaves the event
        // unconsumed for other handlers.
        mLltDescribe.setOnTouchListener(object : View.OnTouchListener {
            var downY: Float = 0.toFloat()

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downY = event.y
                    MotionEvent.ACTION_UP -> updateDescribeFold(downY, event.y)
                }
                return false
            }

        })

        mIvShare.setOnClickListener {
            if (newsBean != null) {
                this@NewsAtlasActivity.onShape()
            }
        }
    }

    /**
     * An upward swipe of more than 60 pixels unfolds a caption of at most 4 lines to unlimited
     * lines, and a downward swipe of more than 60 folds it back to 4. For example, a touch from
     * down 500 to up 420 moves 80 and unfolds, while a touch from 500 to 460 moves 40 and does
     * nothing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun updateDescribeFold(downY: Float, upY: Float) {
        if (downY > upY) {
            if (downY - upY > 60) {
                if (mTvDescribe.maxLines <= 4) {
                    TextViewUnfoldUtils.setMaxLines(mTvDescribe, Integer.MAX_VALUE)
                }
            }
        } else {
            if (upY - downY > 60) {
                if (mTvDescribe.maxLines > 4) {
                    TextViewUnfoldUtils.setMaxLines(mTvDescribe, 4)
                }
            }
        }
    }

    override fun loading(hint: String) {
        mLoadDialog.setMessage(hint)
        mLoadDialog.show()
    }

    override fun unloading() {
        mLoadDialog.dismiss()
    }


    /**
     * Starts the detail load. Everything else that depends on data waits for onNewsDetailSuccess.
     */
    override fun initCurrentItem() {
        presenter.loadNewsDetail(mNewsId)
    }

    /**
     * The iv_more, comment-count and write-comment cases can only arrive after a successful detail
     * load, because their listeners are set there.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_more -> mSettingDialog.show()
            R.id.tv_comment_count -> {
                newsBean?.let {
                    NewsAtlasCommentReplyActivity.start(this, it)
                }
            }
            R.id.tv_write_comment -> {
                mCommentDialog.show(supportFragmentManager, CommentDialogV2::class.java.simpleName)

            }
        }
    }


    /**
     * A response without info closes the screen. The order of steps matters: newsBean must be set
     * before updateCommentCount and onPageChanged, and mImgArray must be filled before initPager.
     * atlas and cover_img are required to be non-null here because of the !! operators.
     */
    override fun onNewsDetailSuccess(bean: NewsDetailBean) {
        newsBean = bean.info
        if (newsBean == null) {
            finish()
            return
        }
        mLoadingBar.gone()
        updateCommentCount()
        mSettingDialog.updateCollectState(bean?.info?.collect ?: 0)
        bean?.info?.atlas!!.forEach {
            mImgArray.add(ImgsBean("${it.img}"))
        }
        super.initPager()
        onPageChanged(0)

        mIvMore.setOnClickListener(this)
        mTvWriteComment.setOnClickListener(this)
        mTvCommentCount.setOnClickListener(this)

        // Records the opened news as an article. Missing counts and names fall back to "0", 0 or
        // an empty string, shareTotalStr is always "0", newsType is fixed at 5, and browseTime is
        // the current clock time.
        presenter.loadArticle(
            ArticleModel().apply {
                browseTotalStr = bean?.info?.browse_total_str ?: "0"
                coverImg = (bean?.info?.cover_img!!)
                createTime = bean?.info?.issue_time ?: 0L
                id = bean?.info?.newsId ?: ""
                source = "${bean?.info?.source}"
                sourceUrl = bean?.info?.source_url ?: ""
                subtitle = bean?.info?.subtitle
                title = "${bean?.info?.title}"
                videoSize = bean?.info?.video_size
                videoSizeUnit = bean?.info?.video_size_unit
                videoTime = bean?.info?.video_time
                videoUrl = bean?.info?.video
                commentTotalStr = "${bean?.info?.comment_count}"
                shareTotalStr = "0"
                status = bean?.info?.status
                type = bean?.info?.type
                newsType = 5
                browseTime = System.currentTimeMillis()
            }
        )
    }

    /**
     * Requires newsBean to be set.
     */
    private fun updateCommentCount() {
        mTvCommentCount.text = "${newsBean!!.comment_count}"
    }

    /**
     * Writes the caption as "page/total description" with a 1-based page. For example, the second
     * of five images, i = 1, gives "2/5" followed by its desc.
     */
    override fun onPageChanged(i: Int) {
        mTvDescribe.text = "${i + 1}/${newsBean!!.atlas?.size} ${newsBean!!.atlas?.get(i)?.desc}"
    }

    /**
     * Shows the top bar, the comment bar, the divider and the caption again. onDragDismiss below
     * hides the same five views.
     */
    override fun onDragProgress() {
        mIvBack.show()
        mIvMore.show()
        mLltComment.show()
        line.show()
        mLltDescribe.show()
    }

    override fun onDragDismiss() {
        mIvBack.hide()
        mIvMore.hide()
        mLltComment.hide()
        line.hide()
        mLltDescribe.hide()
    }

    override fun onCommentSend(
        text: String,
        iconUri: Uri?,
        is_anonym: String
    ) {
        // Sends the comment for the id from the intent. onCommentSuccess handles the result.
        presenter.addComment(mNewsId, text, iconUri, is_anonym)
    }

    /**
     * Clears the dialog and raises the local count by one, treating null as 0. For example, null
     * becomes 1 and 7 becomes 8, without reloading from the server.
     */
    override fun onCommentSuccess(bean: NewsCommentListBean) {
        mCommentDialog.reset()
        newsBean?.let { it.comment_count = (it.comment_count ?: 0) + 1 }
        updateCommentCount()
    }

    // 收藏
    override fun onNewsCollect() {
        // Collecting passes 0 to loadNewsComments, and cancelling passes 1.
        presenter.loadNewsComments(mNewsId, 0)
    }

    // 取消收藏
    override fun onNewsCancelCollect() {
        presenter.loadNewsComments(mNewsId, 1)
    }

    override fun onNewsLostInterest() {
        // 暂时不用

    }

    /**
     * Success sets the collect state shown in the settings dialog to 0, and failure sets it to 1.
     */
    override fun onFollowSuccess() {
        mSettingDialog.updateCollectState(0)

    }

    override fun onFollowFail() {
        mSettingDialog.updateCollectState(1)

    }

    /**
     * Copies only when both newsBean and its copy_url are non-null.
     */
    override fun onCopyUrl() {
        newsBean?.let {
            it.copy_url?.let { copyUrl -> copyUrl.ClipData() }
        }
    }

    /**
     * Opens the complaint screen only when both newsId and subtitle are non-null, although only
     * newsId and the NEWS type are passed.
     */
    override fun onNewsComplain() {
        newsBean?.let {
            it.newsId?.let { newsId ->
                it.subtitle?.let { _ ->
                    NewsComplaintActivity.start(
                        this,
                        newsId,
                        ComplaintType.NEWS
                    )
                }
            }
        }
    }

    override fun onNewsEmail() {
        newsBean?.let {
            newsBean?.let {
                // Uses the title as the subject and the share URL as the body, and lets the user
                // pick the sending app through a chooser.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "plain/text"
                intent.putExtra(Intent.EXTRA_SUBJECT, it.title)
                intent.putExtra(Intent.EXTRA_TEXT, it.copy_url)
                startActivity(
                    Intent.createChooser(
                        intent,
                        getString(R.string.send_email_hint)
                    )
                )
            }
        }
    }

    override fun onKeyboardShown(height: Int) {
        // Passes the keyboard height so the comment dialog can close its emoji panel.
        mCommentDialog.hideEmojiPanel(height)
    }

    override fun onKeyboardClosed() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // NewsAtlasCommentReplyActivity.REQUEST_CODE and the extra "extra_comment_count" must match
        // what the comment screen sends back. A value of -1 means no count came back, and the
        // label keeps its current value.
        if (resultCode == Activity.RESULT_OK && requestCode == NewsAtlasCommentReplyActivity.REQUEST_CODE && data != null) {
            val commentCount = data.getIntExtra("extra_comment_count", -1)
            if (commentCount != -1) {
                newsBean?.comment_count = commentCount
                updateCommentCount()
            }
        }
    }

    override fun onFontChange(fontSize: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super. Because the dialog is lazy, this call creates it if loading() never
        // ran.
        mLoadDialog.dismiss()
    }
}
