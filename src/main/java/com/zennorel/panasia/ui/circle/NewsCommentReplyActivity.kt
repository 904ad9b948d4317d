/*
 * Shows one comment, or one reply when opened as a city reply, as the first list row with its
 * replies below, and lets the user reply, like, report, delete, open profiles and preview images.
 * onCreate asks the presenter for the detail. The presenter answers through onCommentInfoUpdate,
 * which puts the head row at position 0, and through onCommentDetailSuccess, which requests the
 * first reply page that arrives in onGetCommentReplyList. Paging, posting and liking use
 * mCommentId, or in city-reply mode the parentId and replyComment taken from the loaded reply.
 * Like and comment events set needUpdate so the next onResume reloads, and a separate task
 * presenter reports task status after a like and may show reward dialogs.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.adapter.NewsCommentReplyAdapter
import com.zennorel.panasia.ui.circle.contract.impl.NewsCommentReplyImpl
import com.zennorel.panasia.ui.circle.event.AdmireCommentEvent
import com.zennorel.panasia.ui.circle.event.CommentEvent
import com.zennorel.panasia.ui.circle.h5.DrawWebViewActivity
import com.zennorel.panasia.ui.circle.model.CircleImageModel
import com.zennorel.panasia.ui.circle.model.CommentDetailBean
import com.zennorel.panasia.ui.circle.model.NewsCommentReplyContract
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.event.PublishCommentEvent
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialog
import com.zennorel.panasia.ui.me.dialog.TaskFinishDialogClickListener
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.zennorel.panasia.ui.me.event.UpdateCommentSingleMsgDataEvent
import com.zennorel.panasia.ui.me.event.UpdatePraiseSingleMsgDataEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The same layout is also returned by getLayoutResource, and the same presenter class is also
 * instantiated in mPresenter.
 */
@LayoutRes(value = R.layout.activity_news_comment_reply, attachToParent = true)
@Presenter(value = NewsCommentReplyImpl::class)
class NewsCommentReplyActivity : PanasiaBaseMvpActivity<NewsCommentReplyContract.View, NewsCommentReplyContract.Presenter>(), View.OnClickListener,
        KeyboardWatcher.OnKeyboardToggleListener, NewsCommentReplyAdapter.OnCommentClick, NewsCommentReplyContract.View,
        CommentDialogV2.OnCommentListener, TaskFinishContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Attached in onCreate and detached in onDestroy; queried for task status after a successful
     * like, with results arriving in getTaskStatusFinish.
     */
    val taskPresenter: TaskStatusPresenter by lazy { TaskStatusPresenter() }

    override fun getLayoutResource(): Int {
        return R.layout.activity_news_comment_reply
    }


    override var mPresenter: NewsCommentReplyContract.Presenter = NewsCommentReplyImpl()

    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }

    val mAdapter: NewsCommentReplyAdapter by lazy {
        // Receives this activity twice, once as context and once as the adapter's OnCommentClick,
        // plus the business flag read from the intent on first access.
        NewsCommentReplyAdapter(this, this, isFromBussiness)
    }
    val mCommentDialog: CommentDialogV2 by lazy {
        CommentDialogV2.newInstance()
    }

    /**
     * Id of the row being replied to; 0 targets the head comment. It is set by row reply buttons
     * and cleared by the top reply button when the dialog is closed.
     */
    var replyId: Int = 0
    /**
     * In city-reply mode this takes reply_info.comment_id and becomes the target id for paging and
     * posting; otherwise it is passed as the last paging argument.
     */
    var parentId: Int = 0
    /**
     * Id of the loaded reply in city-reply mode, sent as the last paging argument there.
     */
    var replyComment: Int = 0

    /**
     * Id of the comment to show; defaults to 0 when the extra is absent.
     */
    val mCommentId: Int by lazy {
        intent.getIntExtra(EXTRA_COMMENT_ID, 0)
    }
    /**
     * Compared against item ids, not list indexes, in filterPosition; 0 disables the
     * scroll-and-highlight step.
     */
    val filterPosition: Int by lazy {
        intent.getIntExtra(EXTRA_FILTER_POSITION_TAG, 0)
    }

    val isFromBussiness: Boolean by lazy {
        intent.getBooleanExtra("is_from_business", false)
    }

    /**
     * startWithMessage does not set this extra, so such launches read false here and for the
     * business flag.
     */
    val isFromCityReply: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_REPLY_TAG, false)
    }

    /**
     * Set to an empty string by startDetail and startWithFilter, and to a real id by
     * startWithMessage.
     */
    val mMessageId: String by lazy {
        intent.getStringExtra("message_id")
    }


    /**
     * Page of the detail request; reset to 1 when onResume reloads and increased after each detail
     * success.
     */
    var mPage: Int = 1
    var pageNo: Int = 1

    /**
     * Derives the next reply page from how many rows the adapter holds, head row included, using
     * integer division. With a page size of 10, 11 rows give 1 + 11/10 = 2, while 9 rows give page
     * 1.
     */
    private fun getReplyCommentPageNo(): Int {
        if (mAdapter.itemCount >= Global.pageSize) {
            pageNo = 1 + mAdapter.itemCount / Global.pageSize
        } else {
            pageNo = 1
        }
        return pageNo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before the first load so like and comment events posted while this
        // screen lives can set needUpdate.
        registeEvent()
        taskPresenter.attachView(this)
        initData(savedInstanceState)
        initView()
        initListener()
    }

    /**
     * Set by the event handlers below and consumed by onResume, so reloads wait until the screen
     * is visible again.
     */
    private var needUpdate: Boolean = false

    override fun onResume() {
        super.onResume()
        if (needUpdate) {
            needUpdate = false
            // Resetting the page before the refresh request makes the detail load restart from its
            // first page.
            mPage = 1
            getCommentDetail(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAdmireEvent(event: AdmireCommentEvent) {
        needUpdate = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCommentEvent(event: CommentEvent) {
        needUpdate = true
    }

    fun initView() {
        mRecyclerView.applySimpleLinearLayout(this)
        // The adapter must be attached here before initListener binds load-more to this
        // RecyclerView.
        mRecyclerView.adapter = mAdapter
    }

    fun initData(savedInstanceState: Bundle?) {
        // First load uses refresh true; the presenter's callbacks then fill the list in two steps,
        // head row first and replies second.
        getCommentDetail(true)

        LogUtils.d("red_wall_NewsCommentReplyAdapter", "commentItem.id:" + mCommentId)
    }

    private fun getCommentDetail(refresh: Boolean) {
        mPresenter.getCommentDetail(mCommentId, mMessageId, mPage, refresh, isFromBussiness, isFromCityReply)
    }

    /**
     * Scrolls the target row to the top of the list, and returning 50 makes each scroll step take
     * 50 ms regardless of its pixel distance.
     */
    val mSmoothScroller = object : LinearSmoothScroller(UIUtil.getContext()) {
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            return 50
        }
    }

    fun initListener() {
        findViewById<View>(R.id.tv_reply).setOnClickListener(this)
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mCommentDialog.setCommentListener(this)
        mAdapter.setOnItemChildClickListener(this)
        KeyboardWatcher.create(this).setOnKeyboardToggleListener(this)
        // Like toggle used by the adapter's admire callback. For business lists, the head row
        // (viewType 3) is liked through admireShopComment1 with mCommentId and other rows by their
        // own id, with 0 to cancel and 1 to like. The row's local state flips at once without
        // waiting for the server, and the whole list is redrawn.
        mAdapter.admireListener = { commentItem ->
            PanasiaApplication.instance.requireLogin {
                onNetworkConnected {
                    if (commentItem.isAdmire) {
                        if (isFromBussiness) {
                            if (commentItem.viewType == 3) {
                                mPresenter.admireShopComment1(mCommentId, 0)
                            } else {
                                mPresenter.admireShopComment(commentItem.id, 0)
                            }
                        } else
                            mPresenter.cancelAdmireComment(commentItem.id, 0)
                        commentItem.cancelAdmire()
                    } else {
                        if (isFromBussiness) {
                            if (commentItem.viewType == 3) {
                                mPresenter.admireShopComment1(mCommentId, 1)
                            } else {
                                mPresenter.admireShopComment(commentItem.id, 1)
                            }
                        } else
                            mPresenter.admireComment(commentItem.id, 0)
                        commentItem.admire()
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    companion object {
        const val EXTRA_COMMENT_ID = "extra_comment_id"
        const val EXTRA_REPLY_TAG = "extra_isCityReply"
        const val EXTRA_FILTER_POSITION_TAG = "extra_filter_position"
        /**
         * Opens the screen for an existing comment bean, passing its id and an empty message id.
         */
        fun startDetail(context: Context, commentBean: NewsCommentListBean, isFromBussiness: Boolean = false, isFromCityReply: Boolean = false) {
            val intent = Intent(context, NewsCommentReplyActivity::class.java)
            intent.putExtra(EXTRA_COMMENT_ID, commentBean.id)
            intent.putExtra(EXTRA_REPLY_TAG, isFromCityReply)
            intent.putExtra("is_from_business", isFromBussiness)
            intent.putExtra("message_id", "")
            context.startActivity(intent)
        }

        /**
         * Like startDetail but by id, and adds the id of a reply to scroll to and highlight once
         * replies load.
         */
        fun startWithFilter(context: Context, commentId: Int, isFromBussiness: Boolean = false, isFromCityReply: Boolean = false, position: Int = 0) {
            val intent = Intent(context, NewsCommentReplyActivity::class.java)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra("message_id", "")
            intent.putExtra(EXTRA_REPLY_TAG, isFromCityReply)
            intent.putExtra(EXTRA_FILTER_POSITION_TAG, position)
            intent.putExtra("is_from_business", isFromBussiness)
            context.startActivity(intent)
        }

        /**
         * Opens the screen from a message, carrying its message id; both mode flags fall back to
         * false.
         */
        fun startWithMessage(context: Context, commentId: Int, messageId: String) {
            val intent = Intent(context, NewsCommentReplyActivity::class.java)
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra("message_id", messageId)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_reply -> {
                // When the dialog is not showing, the reply target is reset so this button replies
                // to the head comment instead of the last row chosen.
                if (!mCommentDialog.isAdded) {
                    replyId = 0
                }
                mCommentDialog.show(supportFragmentManager, CommentDialogV2::class.java.simpleName)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view?.id) {
            R.id.iv_avatar -> {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    // Shares the tapped avatar under the transition name "transition_view" for the
                    // profile screen's entry animation.
                    val transitionView = Pair<View, String>(view, "transition_view")
                    val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, transitionView)
                    UserCommentCenterActivity.startFromNewsComment(this, item, optionsCompat)
                }
            }

            R.id.iv_comment -> {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    // Previews the first image attached to the tapped row.
                    ImgsPreviewActivity.startWithUrl(this, (item.image[0] as CircleImageModel).url)
                }
            }
            R.id.ll_item_root -> {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    // Opens a nested detail screen for the tapped row, passing the business flag
                    // as both the business and the city-reply argument.
                    startDetail(this, item, isFromBussiness, isFromBussiness)
                }
            }

            R.id.tv_reply, R.id.tv_all_reply -> {
                val item = mAdapter.getItem(position)
                // Records the tapped row as the reply target before opening the dialog with that
                // row's nickname.
                replyId = item?.id ?: 0
                mCommentDialog.showWithReply(supportFragmentManager, CommentDialogV2::class.java.simpleName, mAdapter.getItem(position)?.member_nickname.toString(), true)
            }

            // Per-row like toggle. Unlike admireListener it has no viewType 3 branch, and it
            // redraws only this row.
            R.id.iv_admire -> {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    PanasiaApplication.instance.requireLogin {
                        onNetworkConnected {
                            if (item.isAdmire) {
                                if (isFromBussiness) {
                                    mPresenter.admireShopComment(item.id, 0)
                                } else
                                    mPresenter.cancelAdmireComment(item.id, 0)
                                item.cancelAdmire()
                            } else {
                                if (isFromBussiness) {
                                    mPresenter.admireShopComment(item.id, 1)
                                } else
                                    mPresenter.admireComment(item.id, 0)
                                item.admire()

                            }
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }

            R.id.tv_report -> {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    CommentReportActivity.start(this, item.id)
                }
            }

            R.id.tv_delete -> {
                // The row is looked up again when the user confirms, using the position captured
                // at tap time.
                buildAlertContext {
                    setTitleRes(R.string.dialog_delete_comment_title)
                    setNegativeButtonRes(R.string.common_cancel)
                    setPositiveButtonRes(R.string.common_comfirn) {
                        val item = mAdapter.getItem(position)
                        if (item != null) {
                            mPresenter.deleteComment(item.id.toString(), position, isFromBussiness)
                        }
                    }
                    show()
                }
            }
        }

    }

    fun setCommentInfo(commentItem: NewsCommentListBean) {
        // Sets the screen title only; the given comment is not read.
        title = R.string.reply_detail.getString4()
    }
    override fun onLoadMoreRequested() {
        // Load-more uses the same target ids as onCommentDetailSuccess; index -1 makes
        // onGetCommentReplyList append the page.
        if (isFromCityReply) {
            mPresenter.getReplyCommentList(parentId.toString(), getReplyCommentPageNo(), -1, isFromBussiness, replyComment)
        } else {
            mPresenter.getReplyCommentList(mCommentId.toString(), getReplyCommentPageNo(), -1, isFromBussiness, parentId)
        }
    }

    override fun onCommentSend(content: String, mPhotoUri: Uri?, isAnonymity: String) {
        // Whitespace-only input is rejected with a toast and never reaches the presenter.
        if(content.trim().isEmpty()){
            ToastUtils.showShort("评论内容不能为空")
            return
        }
        // Posts in city-reply mode go under parentId, otherwise under mCommentId; replyId picks
        // the row being answered.
        if (isFromCityReply) {
            mPresenter.addComment(parentId.toString(), content, mPhotoUri, isAnonymity, replyId, isFromBussiness)
        } else {
            mPresenter.addComment(mCommentId.toString(), content, mPhotoUri, isAnonymity, replyId, isFromBussiness)
        }

    }

    /**
     * Replaces all list data with the single head row, so replies are reloaded afterwards.
     * viewType 3 marks a business head and 1 any other head, and each sets its own title. It then
     * fills the small like list and, when login holds and this is not an update, opens the comment
     * dialog.
     */
    override fun onCommentInfoUpdate(commentInfo: CommentDetailBean, isUpdate: Boolean) {
        if (isFromCityReply) {
            var replyInfo = commentInfo.reply_info
            replyInfo?.viewType = 1
            if (replyInfo != null) {
                // parentId must be set here before onCommentDetailSuccess uses it to request
                // replies.
                parentId = replyInfo.comment_id
            }
            replyInfo?.let { mAdapter.replaceData(listOf(it)) }
            replyInfo?.let { replyComment = it.id }
            replyInfo?.let { setCommentInfo(it) }
        } else {
            if (isFromBussiness) {

                var commentInfo1 = commentInfo.comment_info
                commentInfo1?.viewType = 3
                commentInfo1?.let {
                    mAdapter.replaceData(listOf(it))
                    title = R.string.comment_detail.getString4()
                }

            } else {
                var commentInfo1 = commentInfo.comment_info
                commentInfo1?.viewType = 1
                commentInfo1?.let {
                    mAdapter.replaceData(listOf(it))
                    setCommentInfo(it)
                    CommentEvent.post(commentInfo.comment_info)
                }
            }
        }

        // A null like list is shown as empty.
        mAdapter.smallAdmireListAdapter.replaceData(commentInfo.admire_list ?: emptyList())
        PanasiaApplication.instance.requireLogin(false) {
            if (!mCommentDialog.isAdded) {
                if (!isUpdate)
                    mCommentDialog.show(supportFragmentManager, CommentDialogV2::class.java.simpleName)
            }
        }
    }

    override fun onCommentDetailSuccess(commentInfo: CommentDetailBean) {

        commentInfo.reply_list?.forEach {
            LogUtils.d("red_wall_NewsCommentReplyAdapter", "onCommentDetailSuccess-------->commentItem.id:" + it.content)
        }
        // Finishes any pending load-more; an is_have_data of 0 then marks the list as fully
        // loaded.
        mAdapter.loadMoreComplete()

        if (commentInfo.is_have_data == 0) {
            mAdapter.loadMoreEnd()
        }

        // The first reply page is requested next. With only the head row present,
        // getReplyCommentPageNo yields page 1 for any page size above 1.
        mPage++

        if (isFromCityReply) {
            mPresenter.getReplyCommentList(parentId.toString(), getReplyCommentPageNo(), -1, isFromBussiness, replyComment)
        } else {
            mPresenter.getReplyCommentList(mCommentId.toString(), getReplyCommentPageNo(), -1, isFromBussiness, parentId)
        }

        // Tells other screens to refresh the message entries tied to this comment.
        postEvent(UpdateCommentSingleMsgDataEvent(mCommentId.toString()))
        postEvent(UpdatePraiseSingleMsgDataEvent(mCommentId.toString()))
    }


    override fun admireCommentFinish(commentId: Int) {
        postEvent(AdmireCommentEvent(commentId))
        // Asks for status of task "8"; getTaskStatusFinish returns early for that type.
        taskPresenter.getTaskStatus(8.toString(), "", 0)

    }

    override fun admireShopCommentFinish(commentId: Int, type: Int) {

    }

    /**
     * Lets the adapter show its load-more failure state.
     */
    override fun onCommentDetailFail() {
        mAdapter.loadMoreFail()
    }

    /**
     * Undoes the local like toggle for the row at this position.
     */
    override fun admireCommentFail(position: Int) {
        val item = mAdapter.getItem(position)
        if (item != null) {
            item.cancelAdmire()
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Restores the like that a failed cancel removed.
     */
    override fun cancelAdmireCommentFail(position: Int) {
        val item = mAdapter.getItem(position)
        if (item != null) {
            item.admire()
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun addCommentSuccess(commentItem: NewsCommentListBean) {
        // The new reply goes to index 1, directly under the head row at 0, whose reply count is
        // then increased and broadcast.
        mAdapter.addData(1, commentItem)
        // Clears the dialog input after a successful post.
        mCommentDialog.reset()
        val item = mAdapter.getItem(0)
        if (item != null) {
            item.addReply()
            setCommentInfo(item)
            CommentEvent.post(item)
        }
    }

    /**
     * City-reply variant: inserts and updates the count the same way but leaves the dialog input
     * and title unchanged.
     */
    override fun addCityCommentSuccess(commentItem: NewsCommentListBean) {
        mAdapter.addData(1, commentItem)
        val item = mAdapter.getItem(0)
        if (item != null) {
            item.addReply()
            CommentEvent.post(item)
        }
    }

    override fun onGetCommentReplyList(commentItems: List<NewsCommentListBean>, page: Int, index: Int, isUpdate: Boolean) {
        commentItems.forEach {
            LogUtils.d("red_wall_NewsCommentReplyAdapter", "onGetCommentReplyList-------->commentItem.id:" + it.content)
        }
        // Index -1 appends a page; load-more ends unless this is an update. Any other index
        // inserts the batch at that position.
        if (index == -1) {
            mAdapter.loadMoreComplete()
            if (!isUpdate) {
                mAdapter.loadMoreEnd()
            }
            mAdapter.addData(commentItems.toMutableList())
        } else {
            mAdapter.addData(index, commentItems)
        }

        // The one-second delay lets the new rows be laid out before filterPosition scrolls to one.
        delayFunc(1000) {
            if (filterPosition != 0) {
                filterPosition(commentItems)
            }
        }
    }

    /**
     * Scrolls to and highlights the row whose id matches the extra, if it is in this batch. If the
     * match sits at index 5, the list scrolls it to the top and row 5 redraws highlighted. A match
     * at index 0, the head, or no match leaves the list unscrolled.
     */
    private fun filterPosition(commentItems: List<NewsCommentListBean>) {

        var commentList = commentItems.filter {
            it.id == filterPosition
        }

        var layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        var targetPosition = 0

        if (filterPosition != 0) {
            if (commentList.isNotEmpty()) {
                // The position is looked up in the adapter data, whose first item is the parent comment.
                targetPosition = mAdapter.data.indexOf(commentList.get(0))
            }
            if (targetPosition > 0) {
                mSmoothScroller.targetPosition = targetPosition
                layoutManager.startSmoothScroll(mSmoothScroller)
                mAdapter.highlightPosition = targetPosition
                mAdapter.notifyItemChanged(targetPosition)
            }
        }
    }

    /**
     * Adapter request for more replies, sent with the same arguments as load-more.
     */
    override fun onLoadMoreComment(item: NewsCommentListBean, position: Int, adapterPosition: Int) {
        if (isFromCityReply) {
            mPresenter.getReplyCommentList(parentId.toString(), getReplyCommentPageNo(), -1, isFromBussiness, replyComment)
        } else {
            mPresenter.getReplyCommentList(mCommentId.toString(), getReplyCommentPageNo(), -1, isFromBussiness, parentId)
        }

    }

    /**
     * Removes the deleted row, then lowers the head row's reply count, broadcasts it, and for
     * business lists also notifies publish listeners.
     */
    override fun onCommentDelete(adapterPosition: Int) {
        mAdapter.remove(adapterPosition)
        val item = mAdapter.getItem(0)
        if (item != null) {
            item.minReply()
            CommentEvent.post(item)
            setCommentInfo(item)
            if (isFromBussiness) {
                PublishCommentEvent.post()
            }
        }
    }

    /**
     * Closes the screen when the comment it shows has been deleted.
     */
    override fun onCommentDeleted() {
        this.finish()
    }

    /**
     * Passes the keyboard height to the open dialog so its emoji panel hides.
     */
    override fun onKeyboardShown(keyboardHeight: Int) {
        if (mCommentDialog.isAdded) {
            mCommentDialog.hideEmojiPanel(keyboardHeight)
        }
    }

    override fun onKeyboardClosed() {
    }

    override fun onRetryClick() {
        // Reloads the detail without the refresh flag.
        getCommentDetail(false)

    }

    override fun getTaskStatusFinish(taskStatus: TaskStatus, type: String) {

        // Task types 8, 9 and 10 return here with no dialog and no flag change.
        if ((type == 8.toString()).or(type == 9.toString()).or(type == 10.toString())) {
            return
        }
        if (taskStatus.allIsCompleted == 1) {//全部任务完成
            // The "key_finish_every_task" flag makes the full-completion dialog show once. When it
            // is unset, that dialog is shown and the flag is set. Later completed statuses keep the
            // flag, and only the single-task dialog is shown.
            if (SPUtils.getInstance().getBoolean("key_finish_every_task")) {
                if (taskStatus.isCompleted == 1) {//当前任务完成，才弹框
                    TaskSucDialog(this, getString(R.string.task_admire_hint),"+" + taskStatus.goldNumber)
                            .show()
                }
            } else {
                SPUtils.getInstance().put("key_finish_every_task", true)
                // Shows the earned and total gold plus the draw count; the go-draw button opens a
                // page addressed by the base URL joined with the current token.
                var taskFinishDialog = TaskFinishDialog.show(supportFragmentManager, taskStatus.goldNumber, getString(R.string.task_admire_hint), taskStatus.allGoldNumber, taskStatus.allDrawNumber)
                taskFinishDialog.setClickListener(object : TaskFinishDialogClickListener {
                    override fun onConfirmClick() {
                        taskFinishDialog.dismiss()
                    }

                    override fun onGoDrawClick() {
                        DrawWebViewActivity.start(taskFinishDialog.requireContext(), Global.webBaseUrl + RetrofitClient.getToken(), null, false, 0, 1)
                        taskFinishDialog.dismiss()
                    }
                })
            }
        } else {
            // Any status that is not fully complete clears the flag, so the full-completion dialog
            // can appear again the next time all tasks complete.
            SPUtils.getInstance().put("key_finish_every_task", false)
            if (taskStatus.isCompleted == 1) {//当前任务完成，才弹框
                TaskSucDialog(this, getString(R.string.task_admire_hint), "+" + taskStatus.goldNumber)
                        .show()
            }

        }
    }

    override fun getTaskStatusFail() {

    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching the task presenter and unregistering events stops callbacks to this finished
        // activity.
        taskPresenter.detachView()
        unRegisteEvent()
    }

    override fun accpetLocalPics(photos: List<Uri>, isFromCamera: Boolean) {
        // Only the first picked photo is handed to the comment dialog.
        mCommentDialog.setPhotoUri(photos[0])
    }
}
