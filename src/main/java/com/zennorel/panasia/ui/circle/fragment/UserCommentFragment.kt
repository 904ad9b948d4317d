/*
 * Shows one member's comments in a list and keeps it in step with the server and with edits made
 * on other screens. onActivityCreated reads the member id and then wires the views, and lazyLoad
 * later starts a refresh whose callback asks the presenter for page 1. Presenter callbacks fill
 * the adapter and set its load-more state. Admire taps change the item at once and send the
 * request, and failure callbacks undo that change. Comment events from the event bus replace
 * matching rows until the fragment is destroyed.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseLazyMvpFragment
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.adapter.UserCommentCenterAdapter
import com.zennorel.panasia.ui.circle.contract.UserCommentContract
import com.zennorel.panasia.ui.circle.contract.impl.UserCommentImpl
import com.zennorel.panasia.ui.circle.event.CommentEvent
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.fragment_user_comment)
@Presenter(UserCommentImpl::class)
class UserCommentFragment : BaseLazyMvpFragment<UserCommentContract.View, UserCommentContract.Presenter>()
        , UserCommentContract.View, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {


    /**
     * Set from each new view in initView, so a recreated view gets its own lookups; a late result
     * after the view is gone still finds the last ones.
     */
    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mRecyclerView: RecyclerView

    val mAdapter by lazy { UserCommentCenterAdapter() }

    /**
     * Starts empty; initData keeps the current value when there are no arguments or no "member_id"
     * entry.
     */
    private var memberId = ""

    /**
     * Only onRefresh writes this, always setting it back to 1.
     */
    var mPage = 1

    companion object {
        /**
         * The id is stored under "member_id", the same key that initData reads back.
         */
        fun newInstance(memberId: String): Fragment {
            val bundle = Bundle()
            bundle.putString("member_id", memberId)
            return UserCommentFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun lazyLoad() {
        // Needs initView to have run first, since mRefreshLayout is lateinit; a zero delay starts
        // the refresh animation, which then calls onRefresh.
        mRefreshLayout.autoRefresh(0)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // This order matters: memberId must be set before initView, whose refresh listener sends
        // it to the presenter.
        initData(bundle)
        initView()
    }

    fun initData(bundle: Bundle?) {
        memberId = arguments?.getString("member_id") ?: memberId
    }

    fun initView() {
        mRefreshLayout = view!!.findViewById(R.id.commentSref)
        mRecyclerView = view!!.findViewById(R.id.commentRv)
        // The refresh layout's own load-more is off, so paging state is kept by the adapter's
        // loadMoreComplete, loadMoreEnd and loadMoreFail calls.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        mRecyclerView.applySimpleLinearLayout(activity!!)
        mRecyclerView.adapter = mAdapter
        mAdapter.onItemChildClickListener = this
        EventBusCompat.register(this)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.loadCommentsForId(memberId, mPage)
        mAdapter.setEnableLoadMore(true)
    }

    override fun onRefreshCommentSuccess(list: BaseListBean<NewsCommentListBean>) {
        // Only ends the spinner if it is still running, so a result that arrives after the refresh
        // has stopped does not call finishRefresh again.
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
        // A refresh replaces the whole list; isHaveData then picks whether the adapter may load
        // more or shows its end state.
        mAdapter.setNewData(list.list)
        if (list.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onLoadmoreCommentSuccess(list: BaseListBean<NewsCommentListBean>) {
        // A later page is appended to the current rows, not swapped in for them.
        mAdapter.addData(list.list)
        if (list.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun admireCommentFinish(position: Int) {
    }

    override fun onRefreshCommentFail() {
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
    }

    override fun onLoadmoreCommentFail() {
        mAdapter.loadMoreFail()
    }

    override fun admireCommentFail(position: Int) {
        // A null item means the row no longer exists, so nothing is reverted.
        mAdapter.getItem(position)?.apply {
            // Undoes the optimistic admire made in onItemChildClick and redraws that row.
            cancelAdmire()
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun cancelAdmireCommentFail(position: Int) {
        mAdapter.getItem(position)?.apply {
            // Mirror of admireCommentFail: restores the admire that the tap had removed.
            admire()
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        if (null != item) {
            when (view.id) {
                R.id.iv_admire -> {
                    PanasiaApplication.instance.requireLogin {
                        // The login callback can run after the fragment has left its activity, so
                        // it returns early in that case.
                        if (null == activity) return@requireLogin
                        activity!!.onNetworkConnected {

                            // Example: an admired item with 5 admires sends a cancel request, is
                            // set to 0 and, through minusAdmire, drops to 4 before the server
                            // answers; if that request fails, cancelAdmireCommentFail reverts it.
                            if (item.isAdmire()) {
                                mPresenter.cancelAdmireComment(item.id, position)
                                item.setIs_admire(0)
                                item.minusAdmire()
                            } else {
                                mPresenter.admireComment(item.id, position)
                                item.setIs_admire(1)
                                item.addAdmire()
                            }
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
                R.id.iv_comment -> {
                    ImgsPreviewActivity.startWithUrl(activity!!, item.image.get(0).url)
                }
                R.id.tv_reply -> {
                    NewsCommentReplyActivity.startDetail(activity!!, item)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentEvent(event: CommentEvent) {
        mAdapter.replaceComment(event.comment)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBusCompat.unregister(this)
    }
}
