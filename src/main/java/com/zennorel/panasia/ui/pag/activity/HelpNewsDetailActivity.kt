/*
 * Shows one help news article and the social features around it. onCreate requests the article
 * record and its source content from the presenter. Once the web content has loaded, related news
 * and comments are requested, and their sections are appended after it in the shared adapter list.
 * Scroll tracking grants a reading task, and onPause reports a page view. Comment actions go
 * through the presenter, and its callbacks update the comment adapter and both comment counters.
 * Task results from the separate TaskStatusPresenter choose which reward dialog appears, using a
 * persisted flag.
 */
package com.zennorel.panasia.ui.pag.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.hide
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.ext.scaleToPxFloat
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.zennorel.panasia.ui.circle.event.CommentEvent
import com.zennorel.panasia.ui.circle.h5.DrawWebViewActivity
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.activity.BaseNewsDetailActivity
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsCommentListAdapter
import com.zennorel.panasia.ui.city.adapter.education.detail.NewsRetryAdapter
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailModel
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.city.widget.ShareDialog
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialog
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialogClickListener
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.zennorel.panasia.ui.me.event.UpdateCommentSingleMsgDataEvent
import com.zennorel.panasia.ui.me.event.UpdatePraiseSingleMsgDataEvent
import com.zennorel.panasia.ui.pag.adapter.HelpNewsDetailAdmireAdapter
import com.zennorel.panasia.ui.pag.adapter.HelpNewsRecomListAdapter
import com.zennorel.panasia.ui.pag.adapter.HelpNewsRelatedHeaderAdapter
import com.zennorel.panasia.ui.pag.contract.HelpNewsDetailContract
import com.zennorel.panasia.ui.pag.contract.impl.HelpNewsDetailPresenterImpl
import com.zennorel.panasia.ui.pag.model.HelpDetailModel
import com.zennorel.panasia.ui.pag.model.HelpNewsDetailModel
import com.zennorel.panasia.utils.DayPvUtils
import com.zennorel.panasia.view.StateView
import com.blankj.utilcode.util.SPUtils
import com.umeng.socialize.UMAuthListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(HelpNewsDetailPresenterImpl::class)
class HelpNewsDetailActivity :
    BaseNewsDetailActivity<HelpNewsDetailContract.View, HelpNewsDetailContract.Presenter>(),
    TaskFinishContract.View, HelpNewsDetailContract.View {

    /**
     * Becomes true only inside the network-connected block in isFinishTask. The reading task is
     * requested once, and an offline attempt leaves it false so a later scroll tries again.
     */
    var isRead: Boolean = false
    /**
     * Null until getHelpNewsDetailFinish runs. The share dialog, the admire section and the
     * reading task all read it and fall back or skip while it is null.
     */
    var helpDetailModel: HelpDetailModel? = null

    var mNewsRetryAdapter: NewsRetryAdapter? = null
    var mCommentListAdapter: NewsCommentListAdapter? = null

    /**
     * Sum of every vertical scroll delta, so scrolling back up lowers it.
     */
    private var scrollDis: Int = 0
    /**
     * Maximum scroll offset (range minus extent). It is captured on the first scroll that yields a
     * nonzero value and is never updated afterwards.
     */
    private var contentHeight: Int = 0

    companion object {

        /**
         * The id and title are nested in a bundle stored under "activity_bundle" rather than put
         * directly on the intent. No module or channel extras are set here, so onNewsDelete posts
         * no event for screens opened this way.
         */
        fun start(context: Context, newsId: String, newsTitle: String = "") {
            val intent = Intent(context, HelpNewsDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("id_news", newsId)
            bundle.putString("news_title", newsTitle)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }


    /**
     * The task presenter is attached before any request goes out, because later callbacks such as
     * collectSuc and addCommentSuccess call it. The two detail requests are issued together, and
     * each has its own success callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dayPvUtils.recordStartTime()
        registeEvent()
        taskPresenter.attachView(this)
        mPresenter.getHelpNewsDetail(newsId)
        mPresenter.getNewsSourceDetail(newsId)
        findViewById<ImageView>(R.id.iv_more).hide()

        findViewById<RecyclerView>(R.id.rv_detail).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Recomputed on every scroll while still zero. Before the content is measurable,
                // the difference can be zero, and progress then reads as 0.
                if (contentHeight == 0) {
                    contentHeight = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
                }
                scrollDis += dy

                isFinishTask()
            }
        })
    }

    /**
     * Progress is scrollDis / contentHeight, capped at 1.0. For example, 850 / 1000 = 0.85, which
     * exceeds 0.8 and requests the reading task. At 800 / 1000 exactly, nothing is requested,
     * because the check is strictly greater.
     */
    private fun isFinishTask() {
        //阅读是否完成
        val readProgress = if (contentHeight == 0) {
            0.0
        } else {
            if (scrollDis > contentHeight) {
                1.0
            } else {
                (scrollDis.toDouble()) / (contentHeight.toDouble())
            }
        }
        if (readProgress > 0.8 && !isRead) {
            onNetworkConnected {
                isRead = true
                helpDetailModel?.let {
                    // Task code "2" is the one getTaskStatusFinish maps to the reading-finished
                    // hint.
                    taskPresenter.getTaskStatus("2", it.id, 3)
                }
            }
        }
    }

    /**
     * Replaces the base header with a fixed title source and logo, and hides the source and date
     * views for this news type.
     */
    override fun fillHeader(model: NewsDetailModel) {
        findViewById<TextView>(R.id.tv_title).text = model.title
        findViewById<TextView>(R.id.tv_source).text = getString(R.string.news_detail)
        findViewById<ImageView>(R.id.iv_panasia_pag).setBackgroundResource(R.drawable.ic_panasia_pag)
        findViewById<TextView>(R.id.tv_panasia_pag).text = getString(R.string.qa_title)
        findViewById<TextView>(R.id.tv_source_small).hide()
        findViewById<TextView>(R.id.tv_date).hide()
    }

    /**
     * Built on first access, so it holds whatever copyUrl, imageUrl, newsTitle and model text
     * exist at that moment. The description falls back from describe to subtitle to an empty
     * string.
     */
    val helpShareDialog: ShareDialog by lazy {
        ShareDialog(
            this, copyUrl,
            helpDetailModel?.describe ?: helpDetailModel?.subtitle ?: "", imageUrl, newsTitle, "",
            0, true, false
        )
    }

    /**
     * Only records the share analytics event with the article title; it does nothing with the
     * listener.
     */
    override fun onThirdShape(integer: Int?, listener: UMAuthListener) {
        "E0105_Share_Panasialife_News".sendAnalyticsEvent {
            putString("Panasialife_Title", helpDetailModel?.title ?: "")
        }
    }

    override fun shareShow() {
        helpShareDialog.updateShareMode(1)
    }

    override fun settingShow() {
        mSettingDialog.show()
    }

    /**
     * Stores the model and fills the base class's sharing fields from it. The image is the first
     * cover image, or empty when the list is null or empty. The same value 6 is also sent with
     * publishComment.
     */
    override fun getHelpNewsDetailFinish(model: HelpNewsDetailModel) {
        helpDetailModel = model.info
        "E0103_Panasialife_News_Display".sendAnalyticsEvent {
            putString("Panasialife_Title", model.info.title)
        }
        copyUrl = helpDetailModel?.copy_url ?: ""
        subTitle = helpDetailModel?.subtitle ?: ""
        newsTitle = helpDetailModel?.title ?: ""
        imageUrl = helpDetailModel?.cover_img?.let {
            it.firstOrNull()
        } ?: ""
        fillHeader(model.info)

        mPresenter.loadNewsDetail(model.info, 6)
    }

    //taskPresenter
    val taskPresenter: TaskStatusPresenter by lazy {
        TaskStatusPresenter()
    }

    /**
     * Appends sections in this order: admire (only when the model is loaded), divider, related
     * header, recommended list, comment header, and comment list. It appends rather than replaces,
     * so each call adds another set after any retry item.
     */
    override fun getNewsRelativeDetailFinish(detail: Pair<BaseListBean<NewsListBean>, BaseListBean<NewsCommentListBean>>) {
        mNewsRetryAdapter?.collapse()

        helpDetailModel?.let {

            adapters.add(HelpNewsDetailAdmireAdapter(this, it, onAdmireClick))
        }

        adapters.add(SimpleCustomDivider(this))

        //推荐新闻列表
        adapters.add(HelpNewsRelatedHeaderAdapter(this))
        adapters.add(HelpNewsRecomListAdapter(this, detail.first.list.toMutableList()))
        adapters.add(mCommentHeaderAdapter)


        //评论列表
        if (detail.second.list.isEmpty()) {
            // With no comments, the header shows its empty "sofa" state instead.
            mCommentHeaderAdapter.setSofaShownAndRefresh(true)
        }
        mCommentListAdapter = NewsCommentListAdapter(this, this, detail.second.list)
        adapters.add(mCommentListAdapter!!)

        delegateAdapter.setAdapters(adapters)

        // Toggles the like optimistically. The request is sent, the local state is flipped and the
        // whole list is redrawn, all after login and connectivity checks. Position 0 is passed to
        // the presenter.
        mCommentListAdapter?.replyListener = { comment ->
            PanasiaApplication.instance.requireLogin {
                onNetworkConnected {
                    if (comment.isAdmire) {
                        mPresenter.cancelAdmireComment(comment.id, 0)
                        comment.cancelAdmire()
                    } else {
                        mPresenter.admireComment(comment.id, 0)
                        comment.admire()
                    }
                    mCommentListAdapter?.notifyDataSetChanged()
                }
            }
        }

        mCommentHeaderAdapter.updateCommentCount(detail.second.count.toInt())
        // Advances by the number of recommended items plus 2. For example, 5 recommended items
        // move it by 7.
        mCommentPosition += detail.first.list.size + 2
        findViewById<CountTextView>(R.id.tv_comment_count).setCount(detail.second.count.toInt())

    }

    /**
     * Task code "8" is one of the codes getTaskStatusFinish returns on immediately, so this
     * produces no dialog.
     */
    override fun admireSucFinish(id: String) {
        taskPresenter.getTaskStatus("8", "", 0)
    }

    override fun admireFailFinish() {
    }

    override fun cancelAdmireSucFinish(id: String) {
    }

    /**
     * The avatar view becomes a shared-element transition named "transition_view". Only the
     * commenter's id, nickname, avatar and level are passed.
     */
    override fun onCommentAvatar(view: View, comment: NewsCommentListBean) {
        val pair = androidx.core.util.Pair<View, String>(view, "transition_view")
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair)

        UserCommentCenterActivity.start(this, AdmireListBean().apply {
            member_id = comment.member_id
            member_nickname = comment.member_nickname
            member_head_img = comment.member_head_img
            member_level_id = comment.member_level_id
        }, options)
    }

    /**
     * A replyId different from newsId makes addCommentSuccess reload the list instead of appending
     * locally.
     */
    override fun onCommentReply(comment: NewsCommentListBean) {
        replyId = comment.id.toString()
        mCommentDialog.showWithReply(
            supportFragmentManager,
            CommentDialogV2::class.java.simpleName,
            comment.member_nickname,
            true
        )
    }

    override fun onCommentAdmire(
        comment: NewsCommentListBean,
        position: Int
    ) {
        // No login check is made here, unlike the cancel path below.
        mPresenter.admireComment(comment.id, position)
    }

    override fun onCommentCancelAdmire(comment: NewsCommentListBean, position: Int) {
        if (PanasiaApplication.instance.requireLogin()) {
            mPresenter.cancelAdmireComment(comment.id, position)
        }
    }

    /**
     * Reverts the optimistic like at that position after the request fails.
     */
    override fun admireCommentFail(position: Int) {
        mCommentListAdapter?.unlikeComment(position)
    }

    /**
     * Restores the like that the failed cancel had removed.
     */
    override fun cancelAdmireCommentFail(position: Int) {
        mCommentListAdapter?.likeComment(position)
    }

    override fun onCommentDelete(
        bean: NewsCommentListBean,
        position: Int
    ) {
        // Deletion runs only after the user confirms and the network is available.
        // onCommentDelete(index) then updates the list and the counters.
        buildAlertContext {
            this.setTitleRes(R.string.dialog_delete_comment_title)
            setNegativeButtonRes(R.string.common_cancel)
            setPositiveButtonRes(R.string.common_comfirn) {
                onNetworkConnected {
                    mPresenter.deleteComment(bean.id, position)
                }
            }
            show()
        }
    }

    override fun onNewsCollect() {
    }

    /**
     * The analytics event carries the comment text. replyId is newsId for a top-level comment or a
     * comment id for a reply.
     */
    override fun onCommentSend(text: String, uri: Uri?, is_anonym: String) {
        "E0104_Comment".sendAnalyticsEvent {
            putString("Panasialife_Title", text)
        }
        mPresenter.publishComment(newsId, text, uri, is_anonym, 6.toString(), replyId)
    }

    /**
     * Task code "10" is ignored by getTaskStatusFinish.
     */
    override fun collectSuc() {
        taskPresenter.getTaskStatus("10", newsId, 1)
    }

    /**
     * Related content is requested only now, so its sections always come after the web content
     * item.
     */
    override fun onLoadWebContentFinish() {
        mPresenter.getNewsRelativeDetail(newsId, 1)
    }

    override fun getCommlistFail() {
    }

    /**
     * Replaces the adapter's comment list rather than merging into it.
     */
    override fun getCommentListSuccess(data: BaseListBean<NewsCommentListBean>) {
        mCommentListAdapter?.comment_list?.clear()
        mCommentListAdapter?.addComments(data.list)
    }

    /**
     * 加载评论的子内容
     */
    override fun onGetCommentReplyList(
        data: List<NewsCommentListBean>,
        index: Int
    ) {
        mCommentListAdapter?.addChildComments(index, data)
    }

    override fun onLoadMoreComment(
        bean: NewsCommentListBean,
        index: Int,
        position: Int
    ) {
        // The page number is the count of replies already loaded, integer-divided by the page
        // size, plus 1. With a page size of 10, 20 loaded gives page 3, and 25 loaded also gives
        // page 3.
        mPresenter.loadMoreReplies(
            bean,
            bean.reply_loaded / Global.pageSize + 1, index,
        )
    }

    /**
     * Ignores startIndex and replaces the whole list, the same as the single-argument overload.
     */
    override fun getCommentListSuccess(
        startIndex: Int,
        bean: BaseListBean<NewsCommentListBean>
    ) {
        mCommentListAdapter?.comment_list?.clear()
        mCommentListAdapter?.addComments(bean.list)
    }

    /**
     * Both the header count and the bottom-bar count drop by one. The empty state returns when no
     * items remain.
     */
    override fun onCommentDelete(index: Int) {
        mCommentListAdapter?.removeComment(index)
        if (mCommentListAdapter?.itemCount == 0) {
            mCommentHeaderAdapter.setSofaShownAndRefresh(true)
        }
        mCommentHeaderAdapter.decrementCommentCount()
        findViewById<CountTextView>(R.id.tv_comment_count).decrement()
    }

    /**
     * The first failure appends a retry item and shifts mCommentPosition by one to account for it.
     * Later failures reuse that same item. Its retry button requests the related detail again.
     */
    override fun onNewsDetailFail() {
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
            mNewsRetryAdapter?.showRetry()
        }
    }



    override fun setCommentCount(count: Int) {
    }


    /**
     * Task code "5" falls through to the comment hint in getTaskStatusFinish. A top-level comment
     * is appended locally, while a reply triggers a fresh load of page 1.
     */
    override fun addCommentSuccess(resultBean: NewsCommentListBean) {
        taskPresenter.getTaskStatus("5", newsId, 3)
        mCommentHeaderAdapter.setSofaShownAndRefresh(false)
        if (replyId == newsId) {
            mCommentListAdapter?.addComment(resultBean)
        } else {
            mPresenter.getCommentList(newsId, 1, true)
        }
        // When this is the first comment, the adapter list is reset and fully redrawn so the new
        // item is laid out.
        if (mCommentListAdapter != null && mCommentListAdapter?.itemCount == 1) {
            delegateAdapter?.setAdapters(adapters)
            delegateAdapter?.notifyDataSetChanged()
        }
        mCommentDialog.reset()
        mCommentHeaderAdapter.incrementCommentCount()
        findViewById<CountTextView>(R.id.tv_comment_count).increment()

    }

    /**
     * Retries only the source content request, not the related detail.
     */
    override fun onErrorClick() {
        mPresenter.getNewsSourceDetail(newsId)
    }

    /**
     * After the content is filled, events carrying newsId are posted for comment and praise
     * updates.
     */
    override fun onNewsSourceDetailSuccess(bean: NewsDetailEntity) {
        fillNewsContent(bean)
        postEvent(UpdateCommentSingleMsgDataEvent(newsId))
        postEvent(UpdatePraiseSingleMsgDataEvent(newsId))
    }

    override fun getTaskStatusFail() {
    }

    override fun cancelCollectNewsFail() {
    }

    override fun onNewsCancelCollect() {
    }

    override fun onNewsLostInterest() {
    }

    override fun onNewsSourceDetailFail() {
    }

    /**
     * A delete event is posted only when the launching intent carried a module extra. The screen
     * finishes in either case.
     */
    override fun onNewsDelete() {
        if (intent.hasExtra("extra_news_module")) {
            NewsDeleteEvent.post(
                intent.getStringExtra("extra_news_module"),
                intent.getStringExtra("extra_channel_name"),
                newsId
            )
        }
        finish()
    }

    override fun collectNewsFail() {
    }

    /**
     * The page view is reported with the web view's content height and the list's scroll offset.
     * It is skipped when the height is null or zero or there is no network. The web view is paused
     * regardless.
     */
    override fun onPause() {
        super.onPause()
        onNetworkConnected {
            val contentHeight = mNewsDetailWebviewAdapter?.webView?.contentHeight?.toDouble();
            val scrollH =
                findViewById<RecyclerView>(R.id.rv_detail).computeVerticalScrollOffset().toDouble();
            if (contentHeight != null && contentHeight != 0.0) {
                dayPvUtils.reportPv(contentHeight, scrollH, 2, newsId)
            }
        }

        mNewsDetailWebviewAdapter?.webView?.onPause()
    }

    /**
     * Undoes the event registration and the presenter attach made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
        taskPresenter.detachView()
    }

    /**
     * Empty until a comment dialog is opened. onCommentClick sets it to newsId, and the reply
     * paths set it to a comment id.
     */
    private var replyId = ""
    val dayPvUtils: DayPvUtils by lazy { DayPvUtils() }
    val mCommentHeaderAdapter: NewsCommentHeaderAdapter by lazy { NewsCommentHeaderAdapter(this) }
    override fun clickReply(commentId: String, commentName: String, isreply: Boolean) {
        replyId = commentId
        mCommentDialog.showWithReply(
            supportFragmentManager,
            CommentDialogV2::class.java.simpleName,
            commentName,
            isreply
        )
    }


    /**
     * Levels 1 to 5 map to textZoom percentages; for example, level 3 sets 116. Any other level
     * leaves the zoom unchanged. The page body height is then measured through JavaScript and
     * scaled to pixels, and the web view's height is set to that value.
     */
    override fun onFontChange(size: Int) {
        val fontSize = when (size) {
            1 -> 88
            2 -> 100
            3 -> 116
            4 -> 122
            5 -> 130
            else -> null
        }

        if (fontSize != null) {
            mNewsDetailWebviewAdapter?.webView?.settings?.textZoom = fontSize
        }

        if (Build.VERSION.SDK_INT >= 19) {
            mNewsDetailWebviewAdapter?.webView?.evaluateJavascript("document.body.getBoundingClientRect().height") { value: String ->
                mNewsDetailWebviewAdapter?.webView?.layoutParams?.let {
                    it.height = value.toFloat().scaleToPxFloat()
                    mNewsDetailWebviewAdapter?.webView?.layoutParams = it
                }

            }
        }
    }

    /**
     * Runs on the main thread and is delivered only while registered, which happens between
     * onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentEvent(event: CommentEvent) {
        mCommentListAdapter?.updateComment(event.comment)
    }

    /**
     * Setting replyId to newsId marks the next sent comment as top-level.
     */
    override fun onCommentClick() {
        replyId = newsId
        mCommentDialog.show(supportFragmentManager, CommentDialogV2::class.java.simpleName)
    }

    /**
     * The clicked state is passed straight to admireHelpNews. Nothing happens before the model has
     * loaded.
     */
    private val onAdmireClick: ((Boolean) -> Unit) = { isAdmire ->
        helpDetailModel?.let {
            if (isAdmire) {
                mPresenter.admireHelpNews(it.id, true)
            } else {
                mPresenter.admireHelpNews(it.id, false)
            }
        }
    }


    /**
     * Results for codes "8", "9" and "10" produce no dialog. When every task is complete and the
     * stored flag is still false, the flag is set and the all-tasks dialog shows once. If
     * everything is complete but the flag is already true, only the single-task dialog can appear,
     * and the flag stays set.
     */
    override fun getTaskStatusFinish(taskStatus: TaskStatus, opId: String) {
        if (opId == "8" || opId == "9" || opId == "10") {
            return
        }

        if (taskStatus.allIsCompleted == 1 && !SPUtils.getInstance().getBoolean("key_finish_every_task")) {
            //完成所有任务
            SPUtils.getInstance().put("key_finish_every_task", true)

            TaskFinishDialog.show(
                supportFragmentManager,
                taskStatus.goldNumber,
                when (opId) {

                    "2" -> getString(R.string.help_finish_read_hint)
                    "8" -> getString(R.string.task_admire_hint)

                    else -> getString(R.string.help_finish_comment_hint)
                },
                taskStatus.allGoldNumber, taskStatus.allDrawNumber
            ).apply {
                setClickListener(object : TaskFinishDialogClickListener {
                    override fun onConfirmClick() {
                        this@apply.dismiss()
                    }

                    // Opens the draw page at the global web base URL with the current token
                    // appended, then closes the dialog.
                    override fun onGoDrawClick() {
                        DrawWebViewActivity.start(
                            this@HelpNewsDetailActivity,
                            Global.webBaseUrl + RetrofitClient.getToken(), "", false, 0,
                            1
                        )
                        this@apply.dismiss()
                    }
                })
            }
        } else {
            // Only a result where not everything is complete clears the flag.
            if (taskStatus.allIsCompleted != 1) {
                SPUtils.getInstance().put("key_finish_every_task", false)
            }

            if (taskStatus.isCompleted == 1) {
                val hintStr = when (opId) {

                    "2" -> getString(R.string.help_finish_read_hint)
                    "8" -> getString(R.string.task_admire_hint)
                    else -> getString(R.string.help_finish_comment_hint)
                }
                // The gold reward is shown with a leading plus sign; for example, a goldNumber of
                // 5 displays "+5".
                val taskSucDialog = TaskSucDialog(this, hintStr, "+" + taskStatus.goldNumber)
                taskSucDialog.show()
            }

        }
    }

}
