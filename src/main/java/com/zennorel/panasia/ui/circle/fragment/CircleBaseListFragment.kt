/*
 * An abstract base for fragments that show a refreshable, paged list of circle posts. It turns
 * clicks from the list adapter and its two menu dialogs into presenter calls, screen transitions,
 * clipboard copies and local browse records. Presenter results and EventBus events patch the
 * adapter in place, mostly by matching post id, member id or create time rather than a stored
 * position. A separate task presenter is asked for task status after follows, likes and some
 * finished posts, and its answer decides which reward dialog, if any, appears. EventBus
 * registration and attaching the task presenter happen in onActivityCreated and are undone in
 * onDestroy.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.circle.CircleDetailActivity
import com.zennorel.panasia.ui.circle.CircleReportActivity
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.adapter.CircleListAdapter
import com.zennorel.panasia.ui.circle.contract.CircleBaseContract
import com.zennorel.panasia.ui.circle.event.AdmireMemberEvent
import com.zennorel.panasia.ui.circle.event.CircleCommentEvent
import com.zennorel.panasia.ui.circle.event.CircleCreateEvent
import com.zennorel.panasia.ui.circle.event.CircleCreateServiceEvent
import com.zennorel.panasia.ui.circle.event.CircleDeleteEvent
import com.zennorel.panasia.ui.circle.event.CircleReadEvent
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.event.FollowMemberEvent
import com.zennorel.panasia.ui.circle.event.RefreshCircleIndexEvent
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.widget.CircleMoreDialog
import com.zennorel.panasia.ui.circle.widget.dialog.CircleItemClickMoreDialog
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.dialog.TaskFinishActivityDialog
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * V is the view contract the presenter talks back to; the class itself also implements that
 * contract, the adapter click callbacks, both dialogs' listeners and the task view.
 */
abstract class CircleBaseListFragment<V : CircleBaseContract.View<CircleModel>> :
    BaseRefreshListFragment<CircleModel, V, CircleBaseContract.Presenter<CircleModel, V>>(),
    CircleListAdapter.DynamicListViewClick, CircleBaseContract.View<CircleModel>,
    CircleMoreDialog.OnSettingListener, CircleItemClickMoreDialog.OnDialogViewClickListener, TaskFinishContract.View {

    /**
     * Created on first use with this fragment as its setting listener; onClickMore stores the
     * tapped post in circleModel, and the follow, shield and report callbacks read it with !!, so
     * they rely on onClickMore having run first.
     */
    val mSettingDialog: CircleMoreDialog by lazy {
        CircleMoreDialog(context, this)
    }

    /**
     * Its position and circle are overwritten on every onItemClickMore call, so they always
     * describe the most recently tapped post.
     */
    val mItemClickMoreDialog: CircleItemClickMoreDialog by lazy {
        CircleItemClickMoreDialog(context, true)
    }
    /**
     * Kept apart from mPresenter; it only answers task status requests and reports back through
     * getTaskStatusFinish.
     */
    val taskPresenter: TaskStatusPresenter by lazy { TaskStatusPresenter() }

    override fun onAddFollow() {
        mPresenter.followMember(mSettingDialog.circleModel!!.member_id, true)
    }

    override fun onCancelFollow() {
        mPresenter.followMember(mSettingDialog.circleModel!!.member_id, false)
    }

    override fun onShield() {
        // Passes the dialog's current mode along with the member id; the mode was set by
        // setMenuMode in onClickMore.
        mPresenter.addShieldMember(
            mSettingDialog.circleModel!!.member_id,
            mSettingDialog.mode
        )
    }

    override fun onReport() {
        CircleReportActivity.start(
            context, mSettingDialog.circleModel!!.id,
            mSettingDialog.circleModel!!.content
        )
    }

    /**
     * Every later (mAdapter as CircleListAdapter) cast depends on this method returning a
     * CircleListAdapter.
     */
    override fun createAdapter(): BaseQuickAdapter<CircleModel, BaseViewHolder> {
        return CircleListAdapter(
            childFragmentManager,
            this,
            mRecyclerView,
            getFromType()
        )
    }

    override fun getList(pageIndex: Int) {
        mPresenter.getList(pageIndex)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration lasts until onDestroy, not onDestroyView, so the subscriber methods below
        // keep receiving events for the whole fragment lifetime.
        EventBusCompat.register(this)
        taskPresenter.attachView(this)
        setRefreshHeaderTips(R.string.home_tab_circle.getString4())

    }

    /**
     * Subclasses override this to tell the adapter which list it is serving; the base returns an
     * empty string.
     */
    open fun getFromType(): String {
        return ""
    }

    /**
     * The shared element name must match the one CircleDetailActivity uses; the true flag here
     * differs from the false passed by onItemDetailClick.
     */
    override fun onReplyClick(view: View, mPosition: Int, model: CircleModel) {
        val pair1: Pair<View, String> =
            Pair(view, CircleDetailActivity.getTransitionViewName())
        val optionsCompat2: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this.requireActivity(),
            pair1
        )
        CircleDetailActivity.start(this.requireActivity(), model.id, model, true, optionsCompat2)
    }

    override fun onPicLongClick(mPosition: Int) {
    }

    /**
     * Two shared elements are animated, so both names must match the ones
     * UserCommentCenterActivity assigns to its views.
     */
    override fun onAvatarClick(view: View, nameView: View, followView: View, circleModel: CircleModel) {
        val p1 = Pair(view, "transition_view")
        val p2 = Pair(nameView, "transition_name_view")
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), p1, p2)
        UserCommentCenterActivity.startFromCircleModel(mContext, circleModel, options)
    }

    override fun onReplyLongClick(text: String, commentID: String, feedID: String, isLongClick: Boolean) {
    }

    /**
     * The text is copied first, then a short toast confirms it; position and feed are not used.
     */
    override fun onLongClick(text: String, position: Int, feed: Boolean) {
        clipboard(text)

        val msg = getString(R.string.text_copy_success)
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
    }

    private fun clipboard(text: String) {
        //获取剪贴板管理器：
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
    }

    override fun onItemDetailClick(itemView: View, itemPosition: Int, circleModel: CircleModel) {
        // A post with an empty id opens no detail screen and is never written to the browse
        // history.
        if (circleModel.id.isEmpty()) return
        val pair1: Pair<View, String> =
            Pair(itemView, CircleDetailActivity.getTransitionViewName())
        val optionsCompat: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this.requireActivity(),
            pair1
        )
        CircleDetailActivity.start(mContext, circleModel.id, circleModel, false, optionsCompat)

        //记录浏览历史
        insertRecord(circleModel)
    }

    /**
     * Stamps browseTime on the same object the list holds, then inserts it on the io thread;
     * nothing is emitted, and the observer ignores both completion and errors, so a failed insert
     * goes unnoticed.
     */
    private fun insertRecord(item: CircleModel) {
        Observable.create(ObservableOnSubscribe<String> { e ->

            item.browseTime = System.currentTimeMillis()
            DatabaseHelper.circleModelDao.insertCircle(item)
            e.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(memberInfo: String) {
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })
    }

    override fun onLike(feedID: String, position: Int, liked: Boolean) {
        // Login is checked before connectivity; liked true means the post is already liked, so the
        // tap cancels the like, otherwise it adds one.
        PanasiaApplication.instance.requireLogin {
            activity?.onNetworkConnected {
                if (liked) {
                    mPresenter.cancelAdmire(feedID)
                } else {
                    mPresenter.addAdmire(feedID)
                }
            }
        }
    }

    override fun delPublishSuccess(position: Int, id: String, msg: String) {
        // The post is found by its id, as the list may have shifted since the click.
        (mAdapter as CircleListAdapter).removeById(id)
    }

    /**
     * Removes every post by that member, not just the one tapped; the position argument is unused.
     */
    override fun addShieldMemberSuccess(member_id: String, position: Int) {
        (mAdapter as CircleListAdapter).removeByMemberId(member_id)
    }

    override fun addAdmireSuccess(msg: String) {
    }

    override fun addAdmireFail(id: String, msg: String) {
        // Puts the post's like state back to false after the server rejects the like.
        ToastUtils.showShort(msg)
        (mAdapter as CircleListAdapter).updateAdmire(id, false)
    }

    override fun cancelAdmireSuccess(msg: String) {
    }

    override fun cancelAdmireFail(id: String, msg: String) {

    }

    override fun deleteHistorySuc(position: Int) {
    }

    override fun onDeleteClick(position: Int, feedID: String) {
        mPresenter.delPublish(feedID, position)
    }

    override fun onFollow(circleModel: CircleModel, position: Int) {
        // The requested state is the inverse of the post's current focus, so a followed author is
        // unfollowed and the reverse.
        mPresenter.followMember(circleModel.member_id, !circleModel.isFocus(), position)
    }

    /**
     * updateFocus works by member id, so every visible post by that author shows the new follow
     * state; only a new follow triggers the task status request.
     */
    override fun followMemberSuccess(member_id: String, isFollowing: Boolean, position: Int) {
        if (isFollowing) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.string_follow_success),
                Toast.LENGTH_SHORT
            )
                .show()
            taskPresenter.getTaskStatus("9", "", 2)
        } else {
            Toast.makeText(
                requireActivity(),
                getString(R.string.string_unfollow_success),
                Toast.LENGTH_SHORT
            )
                .show()
        }
        (mAdapter as CircleListAdapter).updateFocus(member_id, isFollowing)

    }

    override fun onClickMore(circleModel: CircleModel, position: Int) {
        // The dialog is filled with the post's follow text, menu mode and model before it is
        // shown, which the dialog callbacks above depend on.
        mSettingDialog.updateFollowText(circleModel.focus)
        mSettingDialog.setMenuMode(position)
        mSettingDialog.circleModel = circleModel
        mSettingDialog.show()
    }

    override fun onItemClickMore(circleModel: CircleModel, position: Int) {
        mItemClickMoreDialog.position = position
        mItemClickMoreDialog.circle = circleModel
        // 根据有无关注更新弹框显示的文字
        mItemClickMoreDialog.updateFollowState(circleModel.isFocus())
        // The listener is replaced on each call and captures this call's post and position; it
        // ignores isFollowing and inverts circleModel.isFocus() instead.
        mItemClickMoreDialog.setOnFollowListener(object : CircleItemClickMoreDialog.onFollowListener {
            override fun onFollowChanged(isFollowing: Boolean) {
                mPresenter.followMember(
                    circleModel.member_id,
                    !circleModel.isFocus(),
                    position
                )
            }

        })
        // Guards against calling show on a dialog that is already on screen when More is tapped
        // twice.
        if (!mItemClickMoreDialog.isShowing) {
            mItemClickMoreDialog.show()
        }
    }

    override fun onPrivateLetter() {
        ToastUtils.showShort("position == ${mItemClickMoreDialog.position}  member_id == ${mItemClickMoreDialog.circle?.member_id}")
    }

    /**
     * Deletions made elsewhere reach this list through this event and are matched by post id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleDeleteEvent(event: CircleDeleteEvent) {
        (mAdapter as CircleListAdapter).removeById(event.id)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowMemberEvent(event: FollowMemberEvent) {
        (mAdapter as CircleListAdapter).updateFocus(event.memberId, event.following)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdmireMemberEvent(event: AdmireMemberEvent) {
        (mAdapter as CircleListAdapter).updateLike(event.circleId, event.admired)
        // Besides refreshing the like state, each like event asks the task presenter for status.
        taskPresenter.getTaskStatus("8", "", 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleCommentEvent(event: CircleCommentEvent) {
        (mAdapter as CircleListAdapter).updateCommentCount(event.id, event.count)
    }

    /**
     * Subclasses return false to keep created posts out of their list; then onCircleCreateEvent
     * adds nothing and onCircleCreateServiceEvent does no replace or remove.
     */
    open fun allowAddOrReplace(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleCreateEvent(event: CircleCreateEvent) {
        if (allowAddOrReplace()) {
            // Create time serves as the key for a new post: if any listed post already has the
            // same create_time the event is a duplicate and is dropped, otherwise the post goes to
            // the top and the list scrolls there.
            val dataList = (mAdapter as CircleListAdapter).data
                .filter { it.create_time == event.model.create_time }
            if (dataList.isNotEmpty()) return
            (mAdapter as CircleListAdapter).addData(0, event.model)
            mRecyclerView.scrollToPosition(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleDetailReadEvent(event: CircleReadEvent) {
        // indexOfFirst gives -1 when the post is not in this list, in which case no field changes
        // and no row is redrawn.
        val positionIn =
            mAdapter.data
                .indexOfFirst { it.id == event.detailId }
        if (positionIn > -1) {
            val circleModel = mAdapter.data[positionIn]
            circleModel.browse_total = event.browseCount
            circleModel.admire_total = event.pageCount
            circleModel.comment_count = event.readTime
            mAdapter.notifyItemChanged(positionIn)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCircleCreateServiceEvent(event: CircleCreateServiceEvent) {
        if (event.success) {
            val model = event.model
            // The task request needs a non-null model with at least one image and non-empty
            // content; a text-only post, for example, skips it but still gets the replace or
            // remove step.
            if (model != null && model.image.size > 0 && model.content.isNotEmpty()) {
                // 发布圈子任务完成
                taskPresenter.getTaskStatus(
                    6.toString(),
                    model.id,
                    4
                )
            }
            // The adapter finds the post by event.time and, given the success flag, replaces it
            // with event.model or removes it.
            if (allowAddOrReplace()) {
                (mAdapter as CircleListAdapter).replaceOrRemoveByCreateTime(
                    event.success,
                    event.time,
                    event.model
                )
            }
        } else {
            // On failure nothing is replaced; the whole list is just redrawn.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun getTaskStatusFinish(
        taskStatus: TaskStatus,
        opId: String
    ) {
        // 任务 8、9、10 不在这里提示
        if (opId != 8.toString() && opId != 9.toString() && opId != 10.toString()) {

            // Dialogs are hosted by whatever activity is on top, which may not be this fragment's
            // activity.
            val currentActivity = ActivityUtils.getTopActivity()
            if (taskStatus.allIsCompleted == 1 && !SPUtils.getInstance()
                    .getBoolean("key_finish_every_task")
            ) {
                SPUtils.getInstance().put("key_finish_every_task", true)
                val gold = taskStatus.goldNumber
                val task_des =
                    when (opId) {
                        "6" -> {
                            getString(R.string.task_finish_circle_hint)
                        }
                        else -> {
                            getString(R.string.task_member_focus_hint)
                        }
                    }

                val allGold = taskStatus.allGoldNumber
                val allRaffle = taskStatus.allDrawNumber
                TaskFinishActivityDialog(
                    gold,
                    task_des,
                    allGold,
                    allRaffle, currentActivity
                )
                    .show()
            } else {
                if (taskStatus.allIsCompleted != 1) {
                    SPUtils.getInstance().put("key_finish_every_task", false)
                }
                // The single-task dialog shows the gold number prefixed with "+", for example "+5"
                // when goldNumber is 5.
                if (taskStatus.isCompleted == 1) {
                    val rdlg =
                        TaskSucDialog(
                            currentActivity,
                            when (opId) {
                                "6" -> {
                                    getString(R.string.task_finish_circle_hint)
                                }
                                else -> {
                                    getString(R.string.task_member_focus_hint)
                                }
                            },
                            "+" + taskStatus.goldNumber
                        )
                    rdlg.show()
                }
            }
        }
    }

    override fun getTaskStatusFail() {
        // do nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshCircleIndexEvent) {
        // The index refers to the adapter's current data, so only that one row is redrawn.
        mAdapter.notifyItemChanged(event.index)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes both registrations made in onActivityCreated, so no events or task results reach
        // the fragment after it is destroyed.
        EventBusCompat.unregister(this)
        taskPresenter.detachView()
    }
}
