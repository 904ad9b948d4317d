/*
 * Shows a car news article as a vertical stack of adapters: the header, the web body, related
 * recommendations and a comment section. Readers can comment, reply, like, delete, collect, block
 * and change text size from here. onCreate requests the detail and the source content. The detail
 * callback fills the header and asks the presenter to load the body. Once the web content finishes
 * loading, the relative detail is requested, and its result appends adapters to the shared
 * `adapters` list. Comment callbacks keep mCommentListAdapter, mCommentHeaderAdapter and the
 * bottom count view in step.
 */
package com.zennorel.panasia.ui.city.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertContext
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
import com.zennorel.panasia.ui.city.adapter.CityCarNewsListAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentListAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsRetryAdapter
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.contract.CarNewsDetailContract
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.city.mvp.CarNewsDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetail
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetailRcomList
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.city.widget.MenuItem
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.view.StateView
import com.umeng.socialize.UMAuthListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the view side of CarNewsDetailContract: user actions call mPresenter, and results
 * come back through the overridden callbacks below, which change the adapter list or the count
 * views.
 */
@Presenter(CarNewsDetailPresenterImpl::class)
class CarNewsDetailActivity : BaseNewsDetailActivity<CarNewsDetailContract.View, CarNewsDetailContract.Presenter>(),
    CarNewsDetailContract.View {

    override fun getCommlistFail() {
    }


    /**
     * Stays null until getNewsRelativeDetailFinish builds it, so like, reply, delete and event
     * callbacks that arrive earlier are dropped by the safe calls.
     */
    var mCommentListAdapter: NewsCommentListAdapter? = null
    val mCommentHeaderAdapter by lazy { NewsCommentHeaderAdapter(this) }
    /**
     * Created only on the first relative-detail failure and reused after that, so the retry row is
     * appended to the list at most once.
     */
    var mNewsRetryAdapter: NewsRetryAdapter? = null

    /**
     * Recommendations and the first comment page are requested only after the body web content has
     * finished loading, so those sections come after the body.
     */
    override fun onLoadWebContentFinish() {
        mPresenter.getNewsRelativeDetail(newsId, newsPage = 1)
    }

    /**
     * The error view retries only the source content, not the header or the relative detail.
     */
    override fun onErrorClick() {
        mPresenter.getNewsSourceDetail(newsId)
    }

    val dayPvUtils by lazy { DayPvUtils() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start time is taken here and read back in onPause, which reports how far the reader
        // scrolled.
        dayPvUtils.recordStartTime()
        registeEvent()
        // The news detail (header) and the source-detail load are both sent as soon as the
        // activity starts.
        mPresenter.getCarNewsDetail(newsId)
        mPresenter.getNewsSourceDetail(newsId)
    }


    override fun setCommentCount(count: Int) {
    }

    /**
     * The target is replyId when clickReply set one, else newsId, so a plain send comments on the
     * news itself.
     */
    override fun onCommentSend(text: String, imgUrl: Uri?, is_anonym: String) {
        mPresenter.publishComment(
            newsId,
            text,
            imgUrl,
            is_anonym,
            3.toString(),
            replyId ?: newsId
        )
    }


    override fun getCommentListSuccess(position: Int, bean: BaseListBean<NewsCommentListBean>) {
    }

    override fun getCommentListSuccess(bean: BaseListBean<NewsCommentListBean>) {

    }

    override fun getCarNewsDetailFinish(model: CarNewsDetail) {

        // The header is filled before the body load starts, so the page has its title area while
        // loadNewsDetail (type 2) runs.
        fillHeader(model)
        mPresenter.loadNewsDetail(model, type = 2)
    }

    override fun getNewsRelativeDetailFinish(
        detail: Pair<CarNewsDetailRcomList, BaseListBean<NewsCommentListBean>>
    ) {

        // If an earlier failure left a retry row, it is collapsed before the real sections are
        // appended.
        mNewsRetryAdapter?.collapse()

        // Append order is display order: divider, recommendation title, divider, recommendation
        // list, comment header, comment list.
        adapters.add(SimpleCustomDivider(this))
        adapters.add(LocalServiceHeaderAdapter(this, getStringRes(R.string.car_detail_relative_recom)))
        adapters.add(SimpleDividerAdapter(this))
        adapters.add(CityCarNewsListAdapter(this, detail.first.list.toMutableList()))
        adapters.add(mCommentHeaderAdapter)

        // An empty first page makes the comment header show its sofa placeholder instead of
        // comments.
        if (detail.second.list.isEmpty()) {
            mCommentHeaderAdapter.sofaShown = true
        }

        mCommentListAdapter = NewsCommentListAdapter(this, this, detail.second.list)
        adapters.add(mCommentListAdapter!!)

        delegateAdapter.setAdapters(adapters)
        mCommentHeaderAdapter.updateCommentCount(detail.second.count.toInt())
        // Moves the comment offset past the appended recommendation rows plus two extra; for
        // example, 4 recommendations add 6.
        mCommentPosition += (detail.first.list.size) + 2

        // The bottom count view starts from the same total as the comment header, and later adds
        // and deletes change both together.
        findViewById<CountTextView>(R.id.tv_comment_count).setCount(detail.second.count.toInt())
    }

    override fun onCommentAvatar(view: View, bean: NewsCommentListBean) {
        // The avatar becomes a shared element under the name "transition_view" for the scene
        // transition into the user's comment page.
        val pair = androidx.core.util.Pair<View, String>(view, "transition_view")
        val mOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair)
        UserCommentCenterActivity.startFromNewsComment(this, bean, mOptions)
    }

    override fun onCommentReply(bean: NewsCommentListBean) {
        NewsCommentReplyActivity.startDetail(this, bean)
    }

    override fun onCommentAdmire(bean: NewsCommentListBean, position: Int) {
        mPresenter.admireComment(
            bean.id, position
        )
    }

    override fun onCommentCancelAdmire(bean: NewsCommentListBean, position: Int) {
        // Cancelling a like first calls requireLogin and sends only when it returns true; admiring
        // has no such check.
        if (PanasiaApplication.instance.requireLogin()) {
            mPresenter.cancelAdmireComment(
                bean.id,
                position
            )
        }
    }

    override fun onCommentDelete(bean: NewsCommentListBean, position: Int) {

        // The delete request is sent only after the user confirms and only when a network
        // connection is present.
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

    /**
     * Integer division turns the loaded reply count into the next page. For example, with a page
     * size of 10 and 23 replies loaded, 23/10+1 asks for page 3.
     */
    override fun onLoadMoreComment(bean: NewsCommentListBean, position: Int, forSubComment: Int) {
        // next page of replies after the ones already loaded
        mPresenter.loadMoreReplies(
            bean, (bean.reply_loaded / Global.pageSize) + 1, position
        )
    }

    override fun onGetCommentReplyList(list: List<NewsCommentListBean>, position: Int) {
        // The fetched replies are inserted as children under the comment at this position.
        mCommentListAdapter?.addChildComments(position, list)
    }

    override fun shieldNewsFinish(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    override fun onCommentClick() {
    }

    override fun onMoreClick(v: View) {
        // Menu ids 0 to 3 are matched in onMenuClick below. The collect icon reflects isCollected
        // at the moment the menu opens.
        ActionBarPopMenu(this)
            .addItemByRes(0, R.string.news_detail_share, R.drawable.ic_detail_share)
            .addItemByRes(1, R.string.news_detail_report, R.drawable.ic_detail_report)
            .addItemByRes(2, R.string.news_detail_block, R.drawable.ic_detail_block)
            .addItemByRes(
                3, R.string.news_detail_collect,
                if (isCollected)
                    R.drawable.ic_detail_collected
                else
                    R.drawable.ic_detail_collect
            )
            .refreshItems()
            .setOnMenuClickListener(object : ActionBarPopMenu.OnMenuClickListener {
                override fun onMenuClick(item: MenuItem) {
                    when (item.id) {
                        0 -> {
                            onNewsEmail()
                        }
                        1 -> {
                            onNewsComplain()
                        }
                        2 -> {
                            alertContext(
                                getStringRes(R.string.news_detail_block_message),
                                getStringRes(R.string.news_detail_block_title)
                            ) {
                                setPositiveButtonRes(R.string.news_detail_block) {
                                    // The block confirmation sends the shield request for this
                                    // news id; its result only shows as a toast.
                                    mPresenter.shieldNews(newsId)
                                }

                                setNegativeButtonRes(R.string.cancel)
                            }.show()
                        }

                        3 -> {
                            // Acts as a toggle: the current isCollected state picks whether to
                            // collect or uncollect.
                            if (isCollected) {
                                onNewsCancelCollect()
                            } else {
                                onNewsCollect()
                            }
                        }
                    }
                }
            })
            .showWithOffset(v, 0)
    }

    // collect---------
    override fun onNewsCollect() {
        mPresenter.collectNews(newsId, CollectType.EDU_NEWS)

    }

    override fun collectSuc() {
    }


    override fun onThirdShape(type: Int?, listener: UMAuthListener) {

    }

    override fun onNewsLostInterest() {

    }


    override fun onNewsCancelCollect() {
        mPresenter.cancelCollectNews(newsId, CollectType.EDU_NEWS)
    }

    override fun onNewsDetailFail() {

        // The first failure appends a retry row and shifts the comment offset by one; later
        // failures just show that same row again.
        if (mNewsRetryAdapter == null) {
            mNewsRetryAdapter = NewsRetryAdapter(
                this,
                object : StateView.OnErrorClickListener {
                    override fun onErrorClick() {
                        // The retry asks again for page 1 of the relative detail, which on success
                        // collapses this row.
                        mPresenter.getNewsRelativeDetail(newsId, newsPage = 1)
                    }
                }
            ).apply {
                adapters.add(this)
                delegateAdapter.setAdapters(adapters)

                mCommentPosition += 1
            }
        } else {
            mNewsRetryAdapter?.showRetry()
        }
    }

    override fun onNewsSourceDetailFail() {
    }

    override fun collectNewsFail() {
        // A failed collect sets the dialog back to state 0, and a failed uncollect sets it to 1,
        // so the dialog shows the state the server kept.
        mSettingDialog.updateCollectState(0)
    }

    override fun cancelCollectNewsFail() {
        mSettingDialog.updateCollectState(1)
    }

    override fun admireCommentFail(position: Int) {
        // Reverses the like shown on that row after the server call fails; cancelAdmireCommentFail
        // does the opposite.
        mCommentListAdapter?.unlikeComment(position)
    }

    override fun cancelAdmireCommentFail(position: Int) {

        mCommentListAdapter?.likeComment(position)
    }

    override fun onCommentDelete(position: Int) {
        mCommentListAdapter?.removeComment(position)
        // Removing the last comment brings back the sofa placeholder. Both counters drop by one
        // whether or not the list is now empty.
        if (mCommentListAdapter?.itemCount == 0) {
            mCommentHeaderAdapter.setSofaShownAndRefresh(true)
        }
        mCommentHeaderAdapter.decrementCommentCount()

        findViewById<CountTextView>(R.id.tv_comment_count).decrement()
    }

    override fun addCommentSuccess(bean: NewsCommentListBean) {
        // The placeholder is hidden before the comment is added.
        mCommentHeaderAdapter.setSofaShownAndRefresh(false)
        mCommentListAdapter?.addComment(bean)
        // When the added comment is the first in the list, the adapters are set again and
        // refreshed so the delegate shows the new row.
        if (mCommentListAdapter?.itemCount == 1) {
            delegateAdapter?.setAdapters(adapters)
            delegateAdapter?.notifyDataSetChanged()
        }
        mCommentDialog.clearAndDismiss()
        // Clearing the reply target makes the next send a comment on the news unless clickReply is
        // called again.
        replyId = null
        mCommentHeaderAdapter.incrementCommentCount()

        findViewById<CountTextView>(R.id.tv_comment_count).increment()
    }

    override fun onNewsSourceDetailSuccess(bean: NewsDetailEntity) {
        fillNewsContent(bean)
    }

    override fun onNewsDelete() {
        // A delete event is posted only when the activity was started with a module extra; the
        // activity closes either way.
        if (intent.hasExtra("extra_news_module")) {
            NewsDeleteEvent.post(
                intent.getStringExtra("extra_news_module"),
                intent.getStringExtra("extra_channel_name"),
                newsId
            )

        }

        finish()
    }

    override fun onFontChange(level: Int) {
        // Levels 1 to 5 map to text zoom 88, 100, 116, 122 and 130 percent. Any other level leaves
        // the zoom as it is but still measures the page again.
        when (level) {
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
        // evaluateJavascript needs API 19 (KitKat). It returns the document body height as a
        // string, which is converted with scaleToPxFloat and written back so the WebView resizes
        // to fit the new text size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mNewsDetailWebviewAdapter?.webView?.evaluateJavascript(
                "document.body.getBoundingClientRect()" +
                        ".height"
            ) {

                mNewsDetailWebviewAdapter?.webView?.layoutParams?.apply {
                    height = it.toFloat().scaleToPxFloat()
                    mNewsDetailWebviewAdapter?.webView?.layoutParams = this
                }
            }
        }


    }


    override fun onPause() {
        super.onPause()
        // The read-depth report uses the web content height and the RecyclerView scroll offset. It
        // is skipped with no network, or when the height is null or 0.
        onNetworkConnected {
            val height = mNewsDetailWebviewAdapter?.webView?.contentHeight?.toDouble()
            val pos = findViewById<RecyclerView>(R.id.rv_detail).computeVerticalScrollOffset().toDouble()

            height?.let {
                if (it != 0.0) {
                    dayPvUtils.reportPv(
                        viewHeight = it,
                        scrolledHeight = pos,
                        newsType = 2,
                        newId = newsId
                    )
                }
            }

        }
        // The WebView is paused after the report, on every pause, whether or not a report was
        // sent.
        mNewsDetailWebviewAdapter?.webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registeEvent in onCreate, so the activity gets no CommentEvent after it is
        // destroyed.
        unRegisteEvent()
    }

    /** The comment a reply goes to; null sends a comment on the news. */
    private var replyId: String? = null
    /**
     * Stores the reply target that onCommentSend reads, then opens the comment dialog in reply
     * mode.
     */
    override fun clickReply(replyId: String, userName: String, isPraise: Boolean) {
        this.replyId = replyId
        mCommentDialog.showWithReply(supportFragmentManager, CommentDialogV2::class.java.simpleName, userName, isPraise)
    }


    /**
     * Runs on the main thread because it changes the adapter; it has no effect until the comment
     * list exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentEvent(event: CommentEvent) {
        mCommentListAdapter?.updateComment(event.comment)
    }

}
