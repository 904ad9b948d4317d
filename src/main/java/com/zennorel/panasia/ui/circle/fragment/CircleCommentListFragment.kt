/*
 * Shows one circle post at the top of the screen with its paged comment list below it, and turns
 * taps on the post, its comments and the menus into presenter calls. The presenter answers through
 * the CircleCommentContract.View callbacks further down, such as showCircleDetail, showComment,
 * showComments and the admire and follow success and fail handlers. Those callbacks update the
 * views and post bus events. Several pieces of state are shared across methods. circleId comes
 * from the arguments and must be set before onActivityCreated requests the detail. circleModel
 * stays null until showCircleDetail runs, and most post actions do nothing until then.
 * replyTargetId is set just before the comment dialog opens and is read again when the comment is
 * sent and when it succeeds. needRefresh is set by bus events and consumed in onResume.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.commonext.hideText
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.circle.CircleDetailActivity
import com.zennorel.panasia.ui.circle.CircleReportActivity
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.adapter.CircleCommentAdapter
import com.zennorel.panasia.ui.circle.contract.CircleCommentContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleCommentPresenterImpl
import com.zennorel.panasia.ui.circle.event.AdmireCommentEvent
import com.zennorel.panasia.ui.circle.event.AdmireMemberEvent
import com.zennorel.panasia.ui.circle.event.CircleCommentEvent
import com.zennorel.panasia.ui.circle.event.CircleDeleteEvent
import com.zennorel.panasia.ui.circle.event.CircleReadEvent
import com.zennorel.panasia.ui.circle.event.CommentEvent
import com.zennorel.panasia.ui.circle.event.FollowMemberEvent
import com.zennorel.panasia.ui.circle.model.CircleImageModel
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.view.DynamicBaseContentView
import com.zennorel.panasia.ui.circle.view.DynamicContentView
import com.zennorel.panasia.ui.circle.view.DynamicFooterViewNew
import com.zennorel.panasia.ui.circle.view.DynamicHeaderView
import com.zennorel.panasia.ui.circle.widget.CircleMoreDialog
import com.zennorel.panasia.ui.circle.widget.dialog.CircleItemClickMoreDialog
import com.zennorel.panasia.ui.circle.widget.dialog.CircleMenuMoreDialog
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.me.event.UpdateCommentSingleMsgDataEvent
import com.zennorel.panasia.ui.me.event.UpdatePraiseSingleMsgDataEvent
import com.zennorel.panasia.ui.news.ext.prepareComment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CircleCommentListFragment : BaseRefreshListFragment<NewsCommentListBean, CircleCommentContract.View, CircleCommentContract.Presenter>(), KeyboardWatcher.OnKeyboardToggleListener, CircleCommentAdapter.OnCommentClick, CircleCommentContract.View, CircleMoreDialog.OnSettingListener, CircleItemClickMoreDialog.OnDialogViewClickListener, CircleMenuMoreDialog.OnSettingListener, CommentDialogV2.OnCommentListener {

    override var loadFirst = false

    companion object {

        /**
         * Builds the fragment with the two argument keys that builderArguments reads back, so the
         * key strings in both places must match; scrollToComment defaults to false here.
         */
        fun newInstance(circleId: String, scrollToComment: Boolean = false): CircleCommentListFragment {
            val fragment = CircleCommentListFragment()
            val bundle = Bundle()
            bundle.putString("circle_id", circleId)
            bundle.putBoolean("circle_scroll_to_comment", scrollToComment)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These three views are looked up from the fragment's root view on first access, so they may
     * only be touched once the view exists; with no view the cast of null throws.
     */
    private val tvWrite: TextView by lazy { view?.findViewById<View>(R.id.tv_write) as TextView }
    private val mDynamicBaseContentView: DynamicContentView by lazy { view?.findViewById<View>(R.id.dc_content_layout) as DynamicContentView }
    private val tvTotal: TextView by lazy { view?.findViewById<View>(R.id.tv_total) as TextView }
    /**
     * A single dialog instance serves both new top-level comments and replies; which one it posts
     * is decided by replyTargetId, not by the dialog.
     */
    private val mCommentDialog: CommentDialogV2 by lazy {
        CommentDialogV2.newInstance()
    }
    private var circleId: String = ""
    /**
     * Null until showCircleDetail stores the loaded post; share, report and shield check for this
     * and return without acting while it is null.
     */
    private var circleModel: CircleModel? = null
    private var complainMenuItem: MenuItem? = null
    /**
     * The true here never takes effect, because builderArguments always overwrites it, with false
     * when the arguments lack the key.
     */
    private var scrollToComment = true
    /**
     * Three lazily built dialogs. moreDialog opens from the options menu, mSettingDialog from the
     * footer share action, and mItemClickMoreDialog from the header's more button.
     */
    val moreDialog: CircleMenuMoreDialog by lazy { CircleMenuMoreDialog(context, this) }
    val mSettingDialog : CircleMoreDialog by lazy {CircleMoreDialog(context, this)}
    val mItemClickMoreDialog: CircleItemClickMoreDialog by lazy { CircleItemClickMoreDialog(context,true) }

    override var mPresenter: CircleCommentContract.Presenter = CircleCommentPresenterImpl()

    private val presenter: CircleCommentContract.Presenter
        get() = mPresenter

    /**
     * Set by the EventBus subscribers at the end of the class and cleared in onResume, so a change
     * made elsewhere triggers one reload when this screen comes back.
     */
    private var needRefresh = false
    /**
     * Starts true and is set to false by every handler that patches the post or comment count
     * locally; other code reads it through isNeedsReload and can set it back with setNeedsReload.
     */
    private var needsReload = true
    /**
     * Seeded from totalRows on each refresh and raised by one on each successful comment, so the
     * header count follows local posts without a reload.
     */
    private var commentTotal: Int = 0

    /**
     * Holds circleId for a comment on the post, or a comment id for a reply; showComment compares
     * it with circleId to choose between inserting the row and reloading.
     */
    private var replyTargetId = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers for the bus here; onDestroy unregisters it, and the @Subscribe methods only
        // receive events between those two calls.
        registeEvent()
        setHasOptionsMenu(true)
        mRecyclerView.isNestedScrollingEnabled = false
        bindContentListeners(mDynamicBaseContentView)
        // Requests the post itself; the answer arrives in showCircleDetail, and an error ends the
        // activity through showError.
        presenter.loadCommentDetail(circleId)
        // throttleFirst drops further taps within 800 ms of an accepted one. Taps at 0 ms and 500
        // ms open the dialog once, and a third tap at 900 ms opens it again.
        RxView.clicks(tvWrite).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribeWithDispose({
            showCommentDialog()
        }, { it.printStackTrace() })

        // Gives the content view the shared-element name that CircleDetailActivity uses, so its
        // enter transition can find this view.
        ViewCompat.setTransitionName(mDynamicBaseContentView, CircleDetailActivity.getTransitionViewName())

        mCommentDialog.setCommentListener(this)
        // Keyboard toggles are reported to onKeyboardShown and onKeyboardClosed below, which keep
        // the comment dialog's emoji panel out of the keyboard's way.
        KeyboardWatcher.create(activity).setOnKeyboardToggleListener(this)

        (mAdapter as? CircleCommentAdapter)?.onReplyClick = { comment ->
            PanasiaApplication.instance.requireLogin {
                activity?.onNetworkConnected {
                    // Locates the row by equality in the adapter data; the index is passed to the
                    // presenter so its row callbacks can target the same position.
                    val position = mAdapter.data.indexOf(comment)
                    // The like state is flipped locally before the presenter replies: an admired
                    // comment goes to reportComment and cancelAdmire, any other to removeComment
                    // and admire. The whole list is then redrawn.
                    if (comment.isAdmire) {
                        presenter.reportComment(comment.id, position)
                        comment.cancelAdmire()
                    } else {
                        presenter.removeComment(comment.id, position)
                        comment.admire()
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so several events in a row lead to one request,
        // and mPage goes back to 1 as well.
        if (needRefresh) {
            needRefresh = false
            mPage = 1
            presenter.loadCommentDetail(circleId)
        }
    }

    fun setNeedsReload(needs: Boolean) {
        this.needsReload = needs
    }

    fun isNeedsReload(): Boolean {
        return this.needsReload
    }

    private fun bindContentListeners(contentView: DynamicBaseContentView) {

        contentView.setLikeCommentListener(object : DynamicFooterViewNew.OnLikeCommentListener {
            override fun onShare() {
                val circleMoreDialog = mSettingDialog
                // Nothing is shown until showCircleDetail has set circleModel.
                val model = circleModel ?: return
                // focus is asserted non-null; the dialog's follow text and menu mode are set up
                // from the post before it is shown.
                circleMoreDialog.updateFollowText(model.focus!!)
                circleMoreDialog.setMenuMode(0)
                circleMoreDialog.circleModel = circleModel
                circleMoreDialog.show()
                moreDialog.setSelectedMode(0)
            }

            override fun onLike(feedId: String, isLike: Boolean) {
                // isLike is the current state: true sends cancelAdmire and false sends addAdmire.
                // The result comes back in the cancelAdmire* or addAdmire* handlers.
                if (isLike) {
                    presenter.cancelAdmire(feedId)
                } else {
                    presenter.addAdmire(feedId)
                }
            }

            override fun onComment(feedID: String) {
                showCommentDialog()
            }
        })

        contentView.setOnHeaderClickListener(object : DynamicHeaderView.OnHeaderClickListener {
            override fun onShowAllClick(circleModel: CircleModel) {

            }

            override fun onFollowClick(circleModel: CircleModel) {
                // Sends the opposite of the current focus flag; followMemberSuccess then updates
                // the header and broadcasts the new state.
                presenter.followMember(circleModel.member_id, !circleModel.isFocus())
            }

            override fun onContentLongClick(circleModel: CircleModel) {

            }

            override fun onAvatarClick(
                view: View,
                nameView: View,
                followView: View,
                userID: String,
                userName: String
            ) {
                
                // 使用固定的transition name，不依赖于member_id
                val avatarPair = androidx.core.util.Pair(view, "transition_view")
                // Both shared elements use fixed names, and the target screen is built from the
                // fragment's circleModel, which must already be loaded, as must the activity.
                val titlePair = androidx.core.util.Pair(nameView, "transition_name_view")
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, avatarPair, titlePair)
                UserCommentCenterActivity.startFromCircleModel(mContext, circleModel!!, options)
            }

            override fun onDeleteClick(circleModel: CircleModel) {
                presenter.delPublish(circleModel.id)
            }

            override fun onMoreClick(circleModel: CircleModel) {
                val mCircleNavDialog = mItemClickMoreDialog
                // Position 0 is fixed because the post in the header is not a row in the adapter.
                // The follow listener is replaced on every open, so it always acts on the
                // circleModel passed in here.
                mCircleNavDialog.position = 0
                mCircleNavDialog.circle = circleModel
                mCircleNavDialog.setOnFollowListener(object : CircleItemClickMoreDialog.onFollowListener {
                    override fun onFollowChanged(isFollow: Boolean) {
                        presenter.followMember(circleModel.member_id, !circleModel.isFocus())
                    }

                })
                if (!mCircleNavDialog.isShowing) {
                    mCircleNavDialog.show()
                }
            }

            override fun onContentClick(circleModel: CircleModel) {

            }
        })
    }

    fun admireComment(comment: Boolean, feedId: String) {
        Observable.create<Int> {
            if (comment) {
                // 如果当前是点赞的,这次点击是取消赞
                presenter.cancelAdmire(feedId)
            } else {
                // 如果当前是没有点赞的,这次点击是点赞
                presenter.addAdmire(feedId)
            }
        }
            .delay(2, TimeUnit.SECONDS)
            .subscribe() {
            }
    }

    override fun createAdapter(): BaseQuickAdapter<NewsCommentListBean, BaseViewHolder> {
        // Passes this fragment as the adapter's OnCommentClick, which routes comment deletes and
        // replies to the overrides below.
        return CircleCommentAdapter(this)
    }

    override fun getList(page: Int) {
        // Loads one page of comments for the post; showComment makes the same call with page 1 to
        // reload after a reply.
        presenter.admireComment2(circleId, page, true)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_circle_comment_list
    }

    override fun builderArguments(savedInstanceState: Bundle?) {
        super.builderArguments(savedInstanceState)
        // When the arguments are missing, circleId becomes the empty string and scrollToComment
        // becomes false.
        circleId = arguments?.getString("circle_id") ?: ""
        scrollToComment = arguments?.getBoolean("circle_scroll_to_comment") ?: false
    }

    /**
     * 发表评论或回复
     */
    override fun onCommentSend(content: String, photo: Uri?, is_anonym: String) {
        // replyTargetId tells the presenter whether this is a comment on the post (circleId) or a
        // reply to a comment (its id).
        presenter.publishComment(circleId, content, photo, is_anonym,replyTargetId)
    }

    /**
     * 图片选择器
     */
    fun onImagesObtained(obtainResult: List<Uri>) {
        // Expects a non-empty list and attaches only the first Uri to the dialog.
        mCommentDialog.setPhotoUri(obtainResult[0])
    }

    override fun onKeyboardClosed() {}

    override fun onKeyboardShown(height: Int) {
        mCommentDialog.hideEmojiPanel(height)
    }


    /**
     * 显示评论弹框
     */
    private fun showCommentDialog() {
        // Resets the target to the post, so a reply target left over from an earlier reply is not
        // reused for a new top-level comment.
        replyTargetId = this.circleId
        mCommentDialog.show(childFragmentManager, CommentDialogV2::class.java.simpleName)
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val data = adapter.getItem(position) as NewsCommentListBean

        when (view?.id) {
            R.id.tv_reply -> {
                // Replies to this row's comment; showComment will later reload page 1 because the
                // ids differ.
                replyTargetId = data.id.toString()
                mCommentDialog.showWithReply(
                    childFragmentManager,
                    CommentDialogV2::class.java.simpleName,
                    data.member_nickname,true
                )
            }

            R.id.iv_comment -> {
                // Previews only the first image, which is assumed to exist and to be a
                // CircleImageModel.
                ImgsPreviewActivity.startWithUrl(requireActivity(), (data.image[0] as CircleImageModel).url)
            }
            // Same optimistic toggle as onReplyClick, but only this row is redrawn; the position
            // also lets setCommentCount2 and setLikeCount patch it.
            R.id.iv_admire -> {
                val comment = mAdapter.getItem(position)
                if (comment != null) {
                    PanasiaApplication.instance.requireLogin {
                        activity?.onNetworkConnected {
                            if (comment.isAdmire) {
                                // 如果当前是点赞的,这次点击是取消赞
                                presenter.reportComment(comment.id, position)
                                comment.cancelAdmire()
                            } else {
                                // 如果当前是没有点赞的,这次点击是点赞
                                presenter.removeComment(comment.id, position)
                                comment.admire()
                            }
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
            R.id.ll_header_layout -> {
                val transitionView = Pair(view, "transition_view")
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), transitionView)

                UserCommentCenterActivity.startFromNewsComment(mContext,data,options)
            }
        }
    }

    /**
     * 评论成功
     */
    override fun showComment(commentItem: NewsCommentListBean) {
        // Example: with commentTotal at 5, it becomes 6, the header and the total label show 6,
        // and CircleCommentEvent carries 6 to other screens. Then the dialog is cleared.
        needsReload = false
        commentTotal++
        mDynamicBaseContentView.setCommentCount(commentTotal)
        circleModel?.let { CircleCommentEvent.post(it.id, commentTotal) }
        tvTotal.text = R.string.circle_all_comment_total_string.getStringFormat(commentTotal.toString())
        mCommentDialog.reset()
        /**
         * 回复圈子，用户名回复
         */
        if (circleId == replyTargetId) {
            // A comment on the post is inserted at the top without a request. A reply sits under
            // its parent, so page 1 is fetched again instead.
            mAdapter.addData(0, commentItem)
        } else {
            presenter.admireComment2(circleId, 1, true)
        }
    }

    override fun setCommentCount2(position: Int) {
        // Presenter callback for a row position; an index with no item is ignored, otherwise the
        // local state is set to admired and that row redrawn.
        val comment = mAdapter.getItem(position)
        if (comment != null) {
            comment.admire()
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun setLikeCount(position: Int) {
        // Counterpart of setCommentCount2 that sets the row to not admired; out-of-range positions
        // are ignored.
        val comment = mAdapter.getItem(position)
        if (comment != null) {
            comment.cancelAdmire()
            mAdapter.notifyItemChanged(position)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds a hidden item with id 291 that is always shown as an icon; onPrepareOptionsMenu
        // decides whether it is visible.
        complainMenuItem = menu.add(Menu.NONE, 291, 0, R.string.complain)
        complainMenuItem!!.isVisible = false
        complainMenuItem!!.setIcon(R.drawable.icon_more_black)
        complainMenuItem!!.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The complain item stays hidden until the detail loads. It is shown for everyone except the
     * circle's author. invalidateOptionsMenu in showCircleDetail re-runs this check once
     * circleModel is set.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val currentMember = PanasiaApplication.instance.currentMember
        if (complainMenuItem != null) {
            complainMenuItem!!.isVisible = !(currentMember != null && currentMember.id == circleModel?.member_id)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected item opens moreDialog; the item itself is not checked.
        moreDialog.show()
        return super.onOptionsItemSelected(item)
    }

    /**
     * 举报动态
     */
    private fun startReport() {
        circleModel?.let { CircleReportActivity.start(context, it.id, it.content) }
    }

    /**
     * 屏蔽对方
     */
    override fun onShieldClick() {
        // Blocks the post's author with the mode currently held by moreDialog;
        // addShieldMemberSuccess closes that dialog.
        circleModel?.let { presenter.addShieldMember(it.member_id, moreDialog.mode) }
    }

    /**
     * 举报动态
     */
    override fun onReportClick() {
        startReport()
    }

    override fun onCommentDelete(item: NewsCommentListBean, position: Int, childPosition: Int, isComment: Boolean) {
        // Deletion goes through cancelAdmireComment2, and the outcome arrives in onCommentResult
        // with the same position and isComment flag.
        presenter.cancelAdmireComment2(item.id.toString(), position, isComment)

    }

    override fun onCommentResult(item: ResultBean<Any>, position: Int, isComment: Boolean) {
        // A nested reply is removed from within its parent's row; otherwise the whole top-level
        // row at that position is removed.
        if (isComment && mAdapter is CircleCommentAdapter) {
            (mAdapter as CircleCommentAdapter).removeChildReply(position)
        } else {
            mAdapter.remove(position)
        }
    }

    override fun onReplyClick(replyId: String, userName: String, isChildComment: Boolean) {
        this.replyTargetId = replyId
        mCommentDialog.showWithReply(
            childFragmentManager, CommentDialogV2::class.java.simpleName,
            userName, isChildComment
        )
    }

    override fun onReplyDelete(reply: NewsCommentListBean, position: Int, commentPosition: Int) {
        // Passes the reply id together with the parent's position and the reply's own position to
        // loadComments.
        presenter.loadComments(reply.id.toString(), commentPosition, position)
    }

    override fun onAddFollow() {
        // These four handlers read the post from mSettingDialog, which onShare fills before
        // showing it, so they assume that dialog was opened from onShare.
        mSettingDialog.circleModel!!.let { presenter.followMember(it.member_id, true) }
    }

    override fun onCancelFollow() {
        mSettingDialog.circleModel!!.let { presenter.followMember(it.member_id, false) }
    }

    override fun onShield() {
        mSettingDialog.circleModel!!.let { presenter.addShieldMember(it.member_id, mSettingDialog.mode) }
    }

    override fun onReport() {
        CircleReportActivity.start(
            context, mSettingDialog.circleModel!!.id,
            mSettingDialog.circleModel!!.content
        )
    }

    override fun showNotice(id: String, msg: String) {

    }

    override fun showMessage2(msg: String) {

    }

    override fun cancelAdmireFail(id: String, msg: String) {
        // Both failure handlers set admire to 0 and rebind the header from circleModel, which
        // resets the like button from the model.
        ToastUtils.showShort(msg)
        // 取消点赞失败，恢复UI状态
        circleModel?.let {
            needsReload = false
            it.admire = 0
            mDynamicBaseContentView.bind(it)
        }
    }

    override fun cancelAdmireSuccess(msg: String) {
        // 取消点赞成功，确认UI状态
        circleModel?.let {
            needsReload = false
            it.admire = 0
            AdmireMemberEvent.post(it.id, false)
        }
    }

    override fun addAdmireFail(id: String, msg: String) {
        ToastUtils.showShort(msg)
        // 点赞失败，恢复UI状态
        circleModel?.let {
            needsReload = false
            it.admire = 0
            mDynamicBaseContentView.bind(it)
        }
    }

    override fun addAdmireSuccess(msg: String) {
        // 点赞成功，确认UI状态
        circleModel?.let {
            needsReload = false
            it.admire = 1
            AdmireMemberEvent.post(it.id, true)

        }
    }

    override fun deleteHistorySuc(deleteType: Int) {

    }

    override fun addShieldMemberSuccess(member_id: String, type: Int) {
        // The member id and type are ignored; the only visible effect is closing moreDialog if it
        // is open.
        if (moreDialog.isShowing) {
            moreDialog.dismiss()
        }
    }

    override fun delPublishSuccess(position: Int, id: String, msg: String) {
        // Other lists learn about the deletion through CircleDeleteEvent before this screen closes
        // its activity.
        CircleDeleteEvent.post(id)
        ToastUtils.showShort(R.string.circle_delete_success)
        activity?.finish()
    }

    override fun followMemberSuccess(id: String, isFollow: Boolean, type: Int) {
        needsReload = false
        mDynamicBaseContentView.setFollow(isFollow)

        FollowMemberEvent.post(id, isFollow)
    }

    override fun showComments(data: List<NewsCommentListBean>, position: Int, isComment: Boolean) {
        data.forEach {
            LogUtils.d("red_wall_NewsCommentReplyAdapter", "onGetCommentReplyList-------->commentItem.id:" + it.content)
        }
        // Position -1 means a page of top-level comments: load-more is marked complete, and ended
        // as well when isComment is false, then the rows are appended. Any other position adds
        // child replies under that row.
        if (position == -1) {
            mAdapter.loadMoreComplete()
            if (!isComment) {
                mAdapter.loadMoreEnd()
            }
            mAdapter.addData(data.toList())
        } else if (mAdapter is CircleCommentAdapter) {
            (mAdapter as CircleCommentAdapter).appendChildReplies(position, data)
        }
    }

    override fun showCircleDetail(model: CircleModel) {
        // Stores the post before binding, because menu checks, share, report and follow handlers
        // all read circleModel.
        circleModel = model
        mDynamicBaseContentView.bind(model)
        // The bound text is replaced by the spannable form only when there is content; empty
        // content keeps whatever bind set.
        if (!TextUtils.isEmpty(model.content)) {
            mDynamicBaseContentView.contentView.text = model.spannableStringContent
        }
        // Re-runs onPrepareOptionsMenu now that the author id is known.
        activity?.invalidateOptionsMenu()
        // Tells other screens the latest browse, admire and comment totals, and asks the message
        // screens to update their entries for this post.
        postEvent(CircleReadEvent(model.id, model.browse_total, model.admire_total, model.comment_count))
        postEvent(UpdateCommentSingleMsgDataEvent(circleId))
        postEvent(UpdatePraiseSingleMsgDataEvent(circleId))

    }

    override fun onRefreshListSuccess(page: Int, hasNextPage: Boolean, totalRows: Long?, rows: MutableList<out NewsCommentListBean>, extra: Any?) {
        (rows as List<NewsCommentListBean>).forEach {
            // Each comment and its child replies are prepared before the base class hands the rows
            // to the adapter.
            prepareComment(it)
            it.child_list.forEach { child ->
                prepareComment(child)
            }
        }
        super.onRefreshListSuccess(page, hasNextPage, totalRows, rows, extra)
        totalRows?.let {
            // Example: totalRows 12 sets commentTotal to 12 and the label to the formatted total
            // for "12"; a null total leaves both unchanged.
            commentTotal = it.toInt()
            tvTotal.text = R.string.circle_all_comment_total_string.getStringFormat(it.toString())
        }
        if (scrollToComment) {
            // When the screen was opened to show comments, the list scrolls to its first row after
            // every refresh.
            mRecyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onLoadMoreListSuccess(page: Int, hasNextPage: Boolean, rows: MutableList<out NewsCommentListBean>, extra: Any?) {
        (rows as List<NewsCommentListBean>).forEach {
            // Same preparation as a refresh, without touching the total count.
            prepareComment(it)
            it.child_list.forEach { child ->
                prepareComment(child)
            }
        }
        super.onLoadMoreListSuccess(page, hasNextPage, rows, extra)
    }

    override fun getEmptyView(): View {
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        val imageView = emptyView.findViewById<ImageView>(R.id.empty_img)
        imageView.setImageResource(R.drawable.ic_empty_img)
        // The text view id comes from the chat module's R class; the text is hidden so only the
        // image shows.
        val textView = emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text)
        textView.hideText()
        return emptyView
    }

    override fun showError(message: String?) {
        super.showError(message)
        // Any error reported to this view closes the host activity after the base class has
        // handled it.
        activity?.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAdmireEvent(event: AdmireCommentEvent) {
        // Marks the list stale and leaves the reload to onResume, so nothing is fetched while the
        // screen is in the background.
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCommentEvent(event: CommentEvent) {
        needRefresh = true
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    override fun onPrivateLetter() {
        // Shows a toast with the dialog's stored position and the post's member id.
        ToastUtils.showShort("position == ${mItemClickMoreDialog.position}  member_id == ${mItemClickMoreDialog.circle?.member_id}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
