/*
 * Shows a house news article: a header and a web body, followed by related listings and a paged
 * comment thread, and it acts as the View that HouseNewsDetailPresenter calls back into. onCreate
 * asks for the header detail and the body content in parallel. Only after the web body finishes
 * loading does it ask for the related detail, a pair of recommendations and the first comment
 * page, whose adapters are then appended to delegateAdapter. Later comment pages come through
 * LoadMoreWrapper calling onLoadMore. Presenter failure callbacks undo the like or collect state
 * the UI had already switched. The EventBus registration made in onCreate is released in
 * onDestroy.
 */
package com.zennorel.panasia.ui.house.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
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
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.activity.BaseNewsDetailActivity
import com.zennorel.panasia.ui.city.adapter.LocalServiceHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentListAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsRetryAdapter
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.house.adapter.HouseNewsAdapter
import com.zennorel.panasia.ui.house.contract.HouseNewsDetailContract
import com.zennorel.panasia.ui.house.model.HouseNewsDetailModel
import com.zennorel.panasia.ui.house.model.HouseRecomListModel
import com.zennorel.panasia.ui.house.presenter.HouseNewsDetailPresenter
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.view.StateView
import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper
import com.umeng.socialize.UMAuthListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新闻详情页面
 */
@Presenter(value = HouseNewsDetailPresenter::class)
class HouseNewsDetailActivity : BaseNewsDetailActivity<HouseNewsDetailContract.View, HouseNewsDetailContract.Presenter>()
    , NewsCommentListAdapter.OnCommentClick
    , HouseNewsDetailContract.View
    , LoadMoreAdapter.OnLoadMoreListener {

    var pageNo: Int = 1

    // Created on first use, which is the recordStartTime call in onCreate, so the start time is
    // taken as the screen is created.
    val dayPvUtils by lazy { DayPvUtils() }

    // One header instance is kept for the screen's life because add, delete and list callbacks all
    // update its sofa flag and comment count.
    val mCommentHeaderAdapter by lazy { NewsCommentHeaderAdapter(this) }
    // Null until getNewsRelativeDetailFinish runs; every use is null-safe, so comment callbacks
    // that arrive earlier do nothing.
    var mCommentListAdapter: NewsCommentListAdapter? = null

    var mNewsBean: NewsListBean? = null

    // Page 1 arrives bundled with the related detail, which bumps this to 2, so the first
    // onLoadMore asks for page 2; each later successful page adds one more.
    var mCommentPage: Int = 1

    // Wraps delegateAdapter and sends load-more requests to this activity's onLoadMore.
    val mLoadMoreWrapper by lazy {
        LoadMoreWrapper.with(delegateAdapter)
                .setListener(this)
    }

    val mNewsId by lazy {
        intent.getStringExtra(Global.KEY_NEWS_ID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dayPvUtils.recordStartTime()
        registeEvent()
        // The header and the body requests are independent; each fills its own part when it
        // returns.
        mPresenter.getHouseNewsDetail(newsId)
        mPresenter.getNewsSourceDetail(newsId)
    }

    override fun onLoadWebContentFinish() {
        // Requested only once the body has rendered, so recommendations and comments are appended
        // beneath it; always page 1.
        mPresenter.getNewsRelativeDetail(newsId, 1)
    }

    override fun onErrorClick() {
        // The retry view re-requests only the body content, not the header.
        mPresenter.getNewsSourceDetail(newsId)
    }

    /**
     * 设置字体大小
     */
    override fun onFontChange(fontSize: Int) {
        // Maps font levels 1 to 5 onto a WebView textZoom of 88, 100, 116, 122 and 130 percent;
        // any other value keeps the current zoom but still re-measures below.
        when (fontSize) {
            1 -> {
                mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 88
            }
            2 -> {
                mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 100
            }
            3 -> {
                mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 116
            }
            4 -> {
                mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 122
            }
            5 -> {
                mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = 130
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // After the zoom changes, the page's body height is read through JavaScript and the
            // callback receives it as a string, for example "812.5". It is parsed with toFloat and
            // scaled with scaleToPxFloat. Assigning layoutParams back makes the WebView lay out
            // again at the new height.
            mNewsDetailWebviewAdapter?.webView?.evaluateJavascript("document.body.getBoundingClientRect().height") {
                mNewsDetailWebviewAdapter?.webView?.run {
                    layoutParams?.also { layoutParams ->
                        layoutParams.height = it.toFloat().scaleToPxFloat()
                        mNewsDetailWebviewAdapter?.webView?.layoutParams = layoutParams
                    }
                }
            }

        }
    }

    override fun onNewsCollect() {
        mPresenter.collectNews(newsId, CollectType.HOUSE_NEWS)
    }

    override fun onNewsCancelCollect() {
        mPresenter.cancelCollect(newsId, CollectType.HOUSE_NEWS)
    }

    override fun onCommentSend(text: String, uri: Uri?, is_anonym: String) {
        // With no reply target set, the news id itself is passed as the parent, so the text is
        // posted as a top-level comment.
        mPresenter.addComment(newsId, text, uri, is_anonym, replyId ?: newsId)
    }

    /** The comment a reply goes to; null sends a comment on the news. */
    private var replyId: String? = null
    override fun clickReply(replyId: String, userName: String, flag: Boolean) {
        // The target stays set until addCommentSuccess clears it; the dialog's send then reaches
        // onCommentSend.
        this.replyId = replyId
        mCommentDialog.showWithReply(supportFragmentManager, CommentDialogV2::class.java.simpleName, userName, flag)
    }

    override fun onCommentAvatar(view: View, bean: NewsCommentListBean) {
        // The avatar view is shared under the name "transition_view" so the user page can animate
        // it in; four member fields are copied into an AdmireListBean for that page.
        val avatarTransition = Pair.create(view, "transition_view")
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, avatarTransition)
        UserCommentCenterActivity.start(this, AdmireListBean().apply {
            member_id = bean.member_id
            member_nickname = bean.member_nickname
            member_head_img = bean.member_head_img
            member_level_id = bean.member_level_id
        }, options)
    }

    override fun onCommentReply(bean: NewsCommentListBean) {
        NewsCommentReplyActivity.startDetail(this, bean)
    }

    override fun onCommentAdmire(bean: NewsCommentListBean, position: Int) {
        mPresenter.admireComment(bean.id, position)
    }

    override fun onCommentCancelAdmire(bean: NewsCommentListBean, position: Int) {
        // Cancelling a like is gated on requireLogin here; liking is sent to the presenter without
        // that check.
        if (PanasiaApplication.instance.requireLogin()) {
            mPresenter.cancelAdmireComment(bean.id, position)
        }
    }

    override fun onCommentDelete(bean: NewsCommentListBean, position: Int) {
        // Deletion runs only after the user confirms and a network connection is present; the
        // result arrives in onCommentDelete(position).
        buildAlertContext {

            setTitleRes(R.string.dialog_delete_comment_title)
            setNegativeButtonRes(R.string.common_cancel)
            setPositiveButtonRes(R.string.common_comfirn) {
                onNetworkConnected {
                    mPresenter.deleteComment(bean.id, position)
                }
            }

            show()
        }
    }

    override fun getHouseNewsDetailFinish(model: HouseNewsDetailModel) {
        fillHeader(model)
        mPresenter.insertReadRecord(model)
    }

    override fun onLoadMoreComment(bean: NewsCommentListBean, childCount: Int, position: Int) {
        // The reply list for the comment at position is fetched using its id as a string and the
        // count of children already shown; results arrive in onGetCommentReplyList.
        mPresenter.getCommentReplyList(bean.id.toString(), position, childCount)
    }

    override fun admireCommentFail(position: Int) {
        // The like was already shown, so a failure reverts that row to unliked;
        // cancelAdmireCommentFail does the reverse.
        mCommentListAdapter?.unlikeComment(position)
    }

    override fun cancelAdmireCommentFail(position: Int) {
        mCommentListAdapter?.likeComment(position)
    }

    override fun collectNewsFail() {
        // Restores the collect toggle: 0 after a failed collect, 1 after a failed cancel.
        mSettingDialog.updateCollectState(0)
    }

    override fun cancelCollectNewsFail() {
        mSettingDialog.updateCollectState(1)
    }

    override fun addCommentSuccess(bean: NewsCommentListBean) {
        mCommentHeaderAdapter.setSofaShownAndRefresh(false)
        mCommentListAdapter?.addComment(bean)

        // An item count of 1 means this was the first comment on a list that was empty, so the
        // adapters are set again and fully refreshed to show it.
        if (mCommentListAdapter?.itemCount == 1) {
            delegateAdapter?.setAdapters(adapters)
            delegateAdapter?.notifyDataSetChanged()
        }

        // Clears the dialog and the reply target, so the next send becomes a top-level comment
        // again.
        mCommentDialog.clearAndDismiss()
        replyId = null

        findViewById<CountTextView>(R.id.tv_comment_count).increment()
        mCommentHeaderAdapter.incrementCommentCount()
    }

    override fun setCommentCount(count: Int) {

    }

    override fun onCommentClick() {

    }

    override fun onGetCommentReplyList(list: List<NewsCommentListBean>, position: Int) {
        mCommentListAdapter?.addChildComments(position, list)
    }

    override fun getCommentListSuccess(bean: BaseListBean<NewsCommentListBean>) {
        /* 加载评论成功 */
        mCommentPage += 1
        mCommentListAdapter?.addComments(bean.list)
        if (!bean.isHaveData) {
            // An empty list with no further data means nobody has commented, so the header shows
            // the sofa prompt.
            if (mCommentListAdapter?.comment_list?.isEmpty() == true) {
                /* 这个新闻没有人来抢沙发 */
                mCommentHeaderAdapter.sofaShown = true
            }
            // Disabling load-more and showing the no-more footer are deferred through delayFunc.
            delayFunc {
                mLoadMoreWrapper.setLoadMoreEnabled(false)
                mLoadMoreWrapper.setShowNoMoreEnabled(true)
            }
        } else {
            mLoadMoreWrapper.setLoadMoreEnabled(true)
        }
    }

    override fun getCommentListSuccess(page: Int, bean: BaseListBean<NewsCommentListBean>) {

    }

    override fun getCommlistFail() {
        /* 加载评论失败 */
        mLoadMoreWrapper.setLoadFailed(true)
    }

    override fun onNewsSourceDetailSuccess(bean: NewsDetailEntity) {
        fillNewsContent(bean)
    }

    override fun onNewsSourceDetailFail() {
        // A retry view is shown only if the body has never displayed; a failed reload of an
        // already shown body is ignored.
        if (mNewsDetailWebviewAdapter == null) {
            mStateView?.showRetry()
        }
    }

    override fun onNewsDelete() {
        // The delete event is posted only when the launcher passed a module extra, so the
        // originating list can remove the item; the screen then closes.
        if (intent.hasExtra("extra_news_module")) {
            NewsDeleteEvent.post(intent.getStringExtra("extra_news_module"),
                    intent.getStringExtra("extra_channel_name"), newsId)
        }

        finish()
    }

    override fun onNewsLostInterest() {
    }

    var mNewsRetryAdapter: NewsRetryAdapter? = null
    override fun getNewsRelativeDetailFinish(detail: kotlin.Pair<HouseRecomListModel, BaseListBean<NewsCommentListBean>>) {

        // If an earlier failure added a retry row, it is collapsed now that the data has arrived.
        mNewsRetryAdapter?.collapse()
        // Appends, in order, a divider, the related-listings title, a divider, the listings, the
        // comment header and the comment list.
        adapters.add(SimpleCustomDivider(this))
        adapters.add(LocalServiceHeaderAdapter(this, R.string.car_detail_relative_recom.getStringRes()))
        adapters.add(SimpleDividerAdapter(this))
        adapters.add(HouseNewsAdapter(this, detail.first.list.toMutableList()))
        adapters.add(mCommentHeaderAdapter)
        if (detail.second.list.isEmpty()) {
            mCommentHeaderAdapter.sofaShown = true
        }

        mCommentListAdapter = NewsCommentListAdapter(this, this, detail.second.list)
        mCommentPage += 1
        adapters.add(mCommentListAdapter!!)

        delegateAdapter.setAdapters(adapters)


        mCommentHeaderAdapter.updateCommentCount(detail.second.count.toInt())
        // Moves mCommentPosition past the listings plus two rows; with 5 listings it moves forward
        // by 7.
        mCommentPosition += detail.first.list.size + 2
        findViewById<CountTextView>(R.id.tv_comment_count).setCount(detail.second.count.toInt())
    }

    override fun onCommentDelete(position: Int) {
        mCommentListAdapter?.removeComment(position)
        // Deleting the last remaining comment brings back the sofa prompt, and both comment
        // counters go down by one.
        if (mCommentListAdapter?.itemCount == 0) {
            mCommentHeaderAdapter.setSofaShownAndRefresh(true)
        }
        mCommentHeaderAdapter.decrementCommentCount()
        findViewById<CountTextView>(R.id.tv_comment_count).decrement()
    }

    override fun onNewsDetailFail() {
        // The first failure appends a retry row and moves mCommentPosition forward by one; later
        // failures reuse that row, and tapping it asks for page 1 again.
        if (mNewsRetryAdapter == null) {
            mNewsRetryAdapter = NewsRetryAdapter(this, object : StateView.OnErrorClickListener {
                override fun onErrorClick() {
                    mPresenter.getNewsRelativeDetail(newsId, 1)
                }
            })
            adapters.add(mNewsRetryAdapter!!)
            delegateAdapter.setAdapters(adapters)
            mCommentPosition++
        } else {
            mNewsRetryAdapter!!.showRetry()
        }
    }

    override fun onThirdShape(integer: Int?, listener: UMAuthListener) {

    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    // The enabled argument is ignored; the page is always taken from mCommentPage.
    override fun onLoadMore(enabled: LoadMoreAdapter.Enabled?) {
        mPresenter.getCommentList(newsId, mCommentPage)
    }

    // Delivered on the main thread, so the comment adapter can be updated directly.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentEvent(event: CommentEvent) {
        mCommentListAdapter?.updateComment(event.comment)
    }
}
