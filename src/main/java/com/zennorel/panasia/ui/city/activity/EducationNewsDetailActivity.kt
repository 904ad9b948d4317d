/*
 * Shows an education news article with recommended news and a comment thread below it, acting as
 * the view for the presenter named in its annotation. onCreate requests the source detail and the
 * relative news. The source detail fills the article, and the end of the web content load starts
 * the first comment page. The relative news result appends the recommendation and comment sections
 * to the shared adapters list. Comment, collect and font actions go to the presenter, and its
 * results update the comment adapter, the comment header and the bottom counter; replyId is shared
 * by clickReply, onCommentSend and addCommentSuccess.
 */
package com.zennorel.panasia.ui.city.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.ext.scaleToPxFloat
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.common.adapter.SimpleDividerAdapter
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.event.CommentEvent
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.adapter.EducationNewsAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentListAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsRetryAdapter
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.contract.EduNewsDetailContract
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.city.mvp.EduNewDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsDetailModel
import com.zennorel.panasia.ui.city.mvp.model.EducationRecomListModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.view.StateView
import com.umeng.socialize.UMAuthListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mPresenter is backed by the presenter named here; each callback below either forwards a view
 * event to it or applies one of its results to the adapters.
 */
@Presenter(EduNewDetailPresenterImpl::class)
class EducationNewsDetailActivity : BaseNewsDetailActivity<EduNewsDetailContract.View, EduNewsDetailContract.Presenter>(),
    EduNewsDetailContract.View {
    /**
     * Comments are requested only after the web content has loaded, starting at page 1; the retry
     * row added by onNewsDetailFail repeats this same call.
     */
    override fun onLoadWebContentFinish() {
        mPresenter.loadCommentList(newsId, 1)
    }

    var mCommentListAdapter: NewsCommentListAdapter? = null

    /**
     * Retrying from the error state reloads only the relative news, not the source detail.
     */
    override fun onErrorClick() {
        mPresenter.loadRelativeNews(newsId)
    }

    /**
     * Created on first use in onCreate, where the start time is recorded; onPause reports a page
     * view through this same instance.
     */
    val dayPvUtils by lazy {
        DayPvUtils()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dayPvUtils.recordStartTime()
        // Registration must come before any CommentEvent is posted for onUpdateCommentEvent to
        // receive it; onDestroy unregisters.
        registeEvent()
        mPresenter.loadNewsSourceDetail(newsId)
        mPresenter.loadRelativeNews(newsId)
    }

    override fun getEducationNewsDetailFinish(model: EducationNewsDetailModel) {
        // The header is filled from the model before the detail load for that same model starts.
        fillHeader(model)
        mPresenter.loadNewsDetail(model)
    }

    var mNewsRetryAdapter: NewsRetryAdapter? = null
    /**
     * Lazy so one instance exists: it is added to adapters once and later updated by the delete
     * and add callbacks.
     */
    val mCommentHeaderAdapter by lazy {
        NewsCommentHeaderAdapter(this)
    }

    override fun getNewsRelativeDetailFinish(detail: Pair<EducationRecomListModel, BaseListBean<NewsCommentListBean>>) {
        // A retry row left by an earlier comment failure is collapsed now that data has arrived.
        mNewsRetryAdapter?.collapse()
        // Sections are appended in display order: divider, recommendation title, divider,
        // recommended news, comment header, comments.
        adapters.add(SimpleCustomDivider(this))
        adapters.add(LocalServiceHeaderAdapter(this, getStringRes(R.string.car_detail_relative_recom)))
        adapters.add(SimpleDividerAdapter(this))
        adapters.add(EducationNewsAdapter(this, detail.first.list.toMutableList()))

        adapters.add(mCommentHeaderAdapter)
        // With no comments, the header's sofaShown flag is set before the adapters are attached.
        if (detail.second.list.isEmpty()) {
            mCommentHeaderAdapter.sofaShown = true
        }
        mCommentListAdapter = NewsCommentListAdapter(this, this, detail.second.list)
        adapters.add(mCommentListAdapter!!)
        delegateAdapter.setAdapters(adapters)
        mCommentHeaderAdapter.updateCommentCount(detail.second.count.toInt())
        // mCommentPosition grows by 2 plus the recommended count; with 5 recommended items it
        // rises by 7.
        mCommentPosition += 2
        mCommentPosition += detail.first.list.size
        // The bottom counter is set to the same total as the comment header.
        findViewById<CountTextView>(R.id.tv_comment_count).setCount(detail.second.count.toInt())
    }

    override fun onGetCommentReplyList(list: List<NewsCommentListBean>, position: Int) {
        // Replies fetched for the comment at position are inserted as its children.
        mCommentListAdapter?.addChildComments(position, list)
    }

    override fun onCommentClick() {
    }

    override fun onLoadMoreComment(
        bean: NewsCommentListBean, groupPosition: Int, childPosition: Int
    ) {
        // Reply pages are 1-based and Global.pageSize (20) long; the page asked for holds the first
        // reply not yet loaded: with 20 loaded page 2, with 3 loaded page 1 (its first 3 are cut).
        mPresenter.replyComment(
            bean, bean.reply_loaded / Global.pageSize + 1, groupPosition
        )
    }

    override fun onThirdShape(type: Int?, listener: UMAuthListener) {
    }

    override fun onCommentAvatar(view: View, bean: NewsCommentListBean) {
        // The avatar view is the shared element under the name transition_view, so the opened page
        // animates from it.
        val transtionView = androidx.core.util.Pair<View, String>(view, "transition_view")
        val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this@EducationNewsDetailActivity, transtionView
        )
        UserCommentCenterActivity.startFromNewsComment(this@EducationNewsDetailActivity, bean, optionsCompat)
    }

    override fun onNewsLostInterest() {
    }

    override fun onCommentReply(bean: NewsCommentListBean) {
        NewsCommentReplyActivity.startDetail(this@EducationNewsDetailActivity, bean)
    }

    override fun onCommentAdmire(bean: NewsCommentListBean, position: Int) {
        mPresenter.loadCommentReplyList(bean.id, position)
    }

    override fun onCommentCancelAdmire(bean: NewsCommentListBean, position: Int) {
        if (PanasiaApplication.instance.requireLogin()) {
            mPresenter.admireComment(bean.id, position)
        }
    }

    override fun onCommentDelete(bean: NewsCommentListBean, position: Int) {
        // Nothing is sent until the positive button is tapped and the network check passes.
        buildAlertContext {
            setTitleRes(R.string.dialog_delete_comment_title)
            setNegativeButtonRes(R.string.common_cancel)
            setPositiveButtonRes(R.string.common_comfirn) {
                onNetworkConnected {
                    mPresenter.cancelAdmireComment(bean.id, position)
                }
            }
            show()
        }
    }

    override fun onNewsDetailFail() {
        // Only the first failure appends a retry row and raises mCommentPosition by one. Later
        // failures only show that row's retry state again, so the list never gets a second retry
        // row.
        if (mNewsRetryAdapter == null) {
            mNewsRetryAdapter = NewsRetryAdapter(this, object : StateView.OnErrorClickListener {
                override fun onErrorClick() {
                    // Retrying asks again for the first comment page.
                    mPresenter.loadCommentList(newsId, 1)
                }
            })
            adapters.add(mNewsRetryAdapter!!)
            delegateAdapter.setAdapters(adapters)
            mCommentPosition++
        } else {
            mNewsRetryAdapter?.showRetry()
        }
    }

    override fun admireCommentFail(position: Int) {
        // Restores the unliked state at position after a failed admire request;
        // cancelAdmireCommentFail does the reverse.
        mCommentListAdapter?.unlikeComment(position)
    }

    override fun cancelAdmireCommentFail(position: Int) {
        mCommentListAdapter?.likeComment(position)
    }

    override fun onFontChange(level: Int) {
        // Levels 1 to 5 map to textZoom 88, 100, 116, 122 and 130 percent. Any other level leaves
        // the zoom as it is, but the height below is still recomputed.
        when (level) {
            1 -> mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 88
            2 -> mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 100
            3 -> mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 116
            4 -> mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 122
            5 -> mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 130
        }
        // evaluateJavascript needs API 19, so on older devices the WebView height stays unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            // 通过 js 获取页面高度，调整 WebView 高度
            mNewsDetailWebviewAdapter?.webView?.evaluateJavascript("document.body.getBoundingClientRect().height") { height ->
                mNewsDetailWebviewAdapter?.webView?.run {
                    layoutParams?.let {
                        // The page reports its height as a string of CSS pixels, which is parsed
                        // and scaled with scaleToPxFloat before being set as the layout height.
                        it.height = height.toFloat().scaleToPxFloat()
                        mNewsDetailWebviewAdapter?.webView?.layoutParams = it

                    }
                }
            }
        }
    }

    override fun onNewsCollect() {
        mPresenter.collectNews(newsId, CollectType.EDU_NEWS)
    }

    override fun onNewsCancelCollect() {
        mPresenter.cancelCollectNews(newsId, CollectType.EDU_NEWS)
    }

    override fun onCommentSend(text: String, uri: Uri?, is_anonym: String) {
        // A replyId set by clickReply makes this a reply. Otherwise newsId fills that argument
        // too, so a plain comment targets the news itself.
        mPresenter.addComment(newsId, text, uri, is_anonym, replyId ?: newsId)
    }

    /**
     * Runs on the main thread because it changes the comment adapter, and is delivered only
     * between registeEvent and unRegisteEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentEvent(event: CommentEvent) {
        mCommentListAdapter?.updateComment(event.comment)
    }

    /** The comment a reply goes to; null sends a comment on the news. */
    private var replyId: String? = null
    override fun clickReply(replyId: String, userName: String, flag: Boolean) {
        // Kept until addCommentSuccess clears it, so every send before then goes to this comment.
        this.replyId = replyId
        mCommentDialog.showWithReply(supportFragmentManager, CommentDialogV2::class.java.simpleName, userName, flag)
    }

    override fun collectNewsFail() {
        // Resets the settings dialog's collect state to 0 after a failed collect;
        // cancelCollectNewsFail sets it to 1.
        mSettingDialog.updateCollectState(0)
    }

    override fun cancelCollectNewsFail() {
        mSettingDialog.updateCollectState(1)
    }

    override fun onCommentDelete(position: Int) {
        mCommentListAdapter?.removeComment(position)
        // Once the last comment is removed, sofaShown is turned back on; both counters drop by one
        // in every case.
        if (mCommentListAdapter?.itemCount == 0) {
            mCommentHeaderAdapter.setSofaShownAndRefresh(true)
        }
        mCommentHeaderAdapter.decrementCommentCount()
        findViewById<CountTextView>(R.id.tv_comment_count).decrement()
    }

    override fun addCommentSuccess(bean: NewsCommentListBean) {
        mCommentHeaderAdapter.setSofaShownAndRefresh(false)
        mCommentListAdapter?.addComment(bean)
        // When this is the first comment, the adapters are set again and the whole list is
        // refreshed, because the comment section was empty before.
        if (mCommentListAdapter?.itemCount == 1) {
            delegateAdapter?.setAdapters(adapters)
            delegateAdapter?.notifyDataSetChanged()
        }
        mCommentDialog.clearAndDismiss()
        // Clearing replyId makes the next send a comment on the news again.
        replyId = null
        findViewById<CountTextView>(R.id.tv_comment_count).increment()
        mCommentHeaderAdapter.incrementCommentCount()
    }

    override fun onNewsSourceDetailFail() {

    }

    override fun onNewsSourceDetailSuccess(bean: NewsDetailEntity) {
        fillNewsContent(bean)
    }

    override fun onNewsDelete() {
        // Only launches that passed extra_news_module post NewsDeleteEvent, carrying the module,
        // the channel name and newsId; the page closes in every case.
        if (intent.hasExtra("extra_news_module")) {
            NewsDeleteEvent.post(
                intent.getStringExtra("extra_news_module"),
                intent.getStringExtra("extra_channel_name"),
                newsId
            )
        }
        finish()
    }

    override fun onPause() {
        super.onPause()
        onNetworkConnected {
            // The WebView's content height is read into ratio and the list's scroll offset into
            // nMaxHeight; nothing is reported when the height is null or zero.
            val ratio: Double? = mNewsDetailWebviewAdapter?.webView?.contentHeight?.toDouble()
            val nMaxHeight =
                findViewById<RecyclerView>(R.id.rv_detail).computeVerticalScrollOffset().toDouble()
            if (ratio != 0.0 && ratio != null) {
                dayPvUtils.reportPv(ratio, nMaxHeight, 3, newsId)
            }
        }
        // The WebView is paused along with the activity.
        mNewsDetailWebviewAdapter?.webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registeEvent in onCreate.
        unRegisteEvent()
    }
}
