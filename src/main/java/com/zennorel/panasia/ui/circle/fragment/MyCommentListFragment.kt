/*
 * Shows a member's comments in a pull-to-refresh list and handles like toggles, image preview and
 * opening replies. Loading starts in lazyLoad, which triggers a refresh. onRefresh resets the page
 * and asks the presenter for comments, and the presenter answers through the success and fail
 * callbacks, which fill the adapter and set its load-more state. A like tap changes the item at
 * once, and the fail callbacks roll that change back. initView must have set the lateinit views
 * before lazyLoad or any callback uses them.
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
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@LayoutRes(R.layout.fragment_user_comment)
@Presenter(value = UserCommentImpl::class)

class MyCommentListFragment : BaseLazyMvpFragment<UserCommentContract.View, UserCommentContract.Presenter>(), UserCommentContract.View, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    /**
     * Set from each new view in initView, so a recreated view gets its own lookups; a late result
     * after the view is gone still finds the last ones.
     */
    lateinit var mRefreshLayout: SmartRefreshLayout

    lateinit var mRecyclerView: RecyclerView

    val mAdapter: UserCommentCenterAdapter by lazy { UserCommentCenterAdapter() }

    private var memberId = ""

    /**
     * Page number sent to the presenter; each refresh sets it back to 1.
     */
    var mPage = 1

    override fun lazyLoad() {
        // A zero delay starts the refresh at once, which shows the header and calls onRefresh.
        mRefreshLayout.autoRefresh(0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initData(savedInstanceState)
        initView()
    }

    fun initData(savedInstanceState: Bundle?) {
        // Keeps the current value when there are no arguments or no "member_id" entry.
        memberId = arguments?.getString("member_id") ?: memberId
    }

    fun initView() {
        // view!! throws if the fragment has no view yet.
        mRefreshLayout = view!!.findViewById(R.id.refreshLayout)
        mRecyclerView = view!!.findViewById(R.id.recyclerView)
        // The layout's own load-more is turned off; paging state lives in the adapter instead.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)

        mRecyclerView.applySimpleLinearLayout(activity!!)
        mRecyclerView.setAdapter(mAdapter)

        mAdapter.setOnItemChildClickListener(this)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.loadComments(mPage)

        mAdapter.setEnableLoadMore(true)
    }

    override fun onRefreshCommentSuccess(list: BaseListBean<NewsCommentListBean>) {
        // finishRefresh is called only while the header is still refreshing.
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }

        mAdapter.setNewData(list.list)
        // A page with data calls loadMoreComplete, so more can be requested; an empty one calls
        // loadMoreEnd, which marks the end of the list.
        if (list.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onLoadmoreCommentSuccess(list: BaseListBean<NewsCommentListBean>) {
        // Appends to the rows already shown instead of replacing them.
        mAdapter.addData(list.list)
        if (list.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefreshCommentFail() {
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
    }

    override fun onLoadmoreCommentFail() {
        // Marks the load-more as failed, so the adapter can offer another try.
        mAdapter.loadMoreFail()
    }

    override fun admireCommentFail(position: Int) {
        // Calls cancelAdmire on the item to undo the admire change made in onItemChildClick, then
        // redraws only that row.
        mAdapter.getItem(position)?.apply {
            cancelAdmire()

            mAdapter.notifyItemChanged(position)
        }
    }

    override fun cancelAdmireCommentFail(position: Int) {
        // Same as the admire case: calls admire on the item to undo a failed cancel.
        mAdapter.getItem(position)?.apply {
            admire()

            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Empty, because the item was already updated before the request was sent.
     */
    override fun admireCommentFinish(position: Int) {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        mAdapter.getItem(position)?.apply {
            when (view.id) {
                R.id.iv_admire -> {
                    PanasiaApplication.instance.requireLogin {
                        activity?.onNetworkConnected {
                            // The request goes out first, then the row is updated without waiting
                            // for a reply. For example, is_admire goes from 0 to 1 with addAdmire.
                            // This block runs only if requireLogin and onNetworkConnected run
                            // their callbacks.
                            if (isAdmire()) {
                                mPresenter.cancelAdmireComment(id, position)

                                is_admire = 0
                                minusAdmire()
                            } else {
                                mPresenter.admireComment(id, position)

                                is_admire = 1
                                addAdmire()
                            }

                            adapter.notifyItemChanged(position)
                        }
                    }
                }

                R.id.iv_comment -> {
                    // Throws if the item's image list is null or empty.
                    ImgsPreviewActivity.startWithUrl(activity!!, mAdapter.getItem(position)?.image!![0].url)
                }

                R.id.tv_reply -> {
                    NewsCommentReplyActivity.startDetail(activity!!, mAdapter.getItem(position)!!)
                }
            }
        }
    }

    companion object {
        /**
         * Stores memberId under the "member_id" key, which initData reads back.
         */
        fun newInstance(memberId: String): Fragment {
            val bundle = Bundle()
            bundle.putString("member_id", memberId)

            return MyCommentListFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Does nothing beyond calling super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
