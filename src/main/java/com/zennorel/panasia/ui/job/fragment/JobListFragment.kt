/*
 * Shows a paged job list in a pull-to-refresh RecyclerView and opens a job's detail screen on tap.
 * The first lazy load calls autoRefresh, which leads to onRefresh. Refresh and load-more set the
 * page, then ask the presenter for the view list or the regular list, chosen by the for_view
 * argument. The presenter answers through getJobListFinish or getViewJobList. Both replace the
 * data on page 1, append on later pages, and turn load-more on or off by hasMore. The shared page
 * field must be set before each request, because the callbacks read it to decide between replacing
 * and appending.
 */
package com.zennorel.panasia.ui.job.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.adapter.JobListAdapter
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.mvp.JobListPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

@LayoutRes(R.layout.refresh_recyclerview_layout, attachToParent = true)
@Presenter(JobListPresenterImpl::class)
class JobListFragment : PanasiaBaseLazyMvpFragment<JobContract.JobListView, JobContract.JobListPresenter>(),
    JobContract.JobListView, BaseQuickAdapter.OnItemClickListener,
    OnLoadMoreListener, OnRefreshListener {

    companion object {
        const val FOR_VIEW = "for_view"

        /**
         * Stores forView in the arguments under the "for_view" key, which onActivityCreated reads
         * back.
         */
        fun newInstance(forView: Boolean): JobListFragment {
            return JobListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("for_view", forView)
                }
            }
        }
    }

    private var forView: Boolean = false
    // This page count starts at 1. onRefresh resets it to 1, onLoadMore adds one, and the result
    // callbacks compare it with 1 to choose replace or append.
    private var page: Int = 1
    private lateinit var jobListAdapter: JobListAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments this falls back to false, so the regular job list is loaded.
        forView = arguments?.getBoolean("for_view") ?: false
        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(true)
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)
        recycler.layoutManager = LinearLayoutManager(activity)
        jobListAdapter = JobListAdapter()
        jobListAdapter.setOnItemClickListener(this)
        recycler.adapter = jobListAdapter
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // autoRefresh leads to onRefresh, so the first fetch waits until the lazy base class calls
        // lazyLoad.
        refresh.autoRefresh()
    }

    override fun getJobListFinish(jobList: List<JobListModel>, hasMore: Boolean) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // When the presenter reports no further pages, load-more is switched off. A later result
        // with hasMore true turns it back on.
        refresh.setEnableLoadMore(hasMore)
        if (page == 1) {
            jobListAdapter.replaceData(jobList)
        } else {
            jobListAdapter.addData(jobList)
        }
        checkEmpty(jobListAdapter.data)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, after a refresh the page is 1, so the first load-more asks for page 2 and
        // its result is appended.
        page += 1
        if (forView) {
            mPresenter.loadViewJobList(page)
        } else {
            mPresenter.loadJobList(page)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        if (forView) {
            mPresenter.loadViewJobList(page)
        } else {
            mPresenter.loadJobList(page)
        }
    }

    // Works like getJobListFinish but receives the list requested when forView is true.
    override fun getViewJobList(jobList: List<JobListModel>, hasMore: Boolean) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        refresh.setEnableLoadMore(hasMore)
        if (page == 1) {
            jobListAdapter.replaceData(jobList)
        } else {
            jobListAdapter.addData(jobList)
        }
        checkEmpty(jobListAdapter.data)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // If adapter is null, job is null and nothing opens. Rows that are not JobListModel are
        // also ignored.
        val job = adapter?.data?.get(position)
        if (job is JobListModel) {
            JobDetailsInfoActivity.start(mContext, jobId = job.id)
        }
    }

}
