/*
 * Shows a paged list of resumes inside a pull-to-refresh layout. lazyLoad starts an automatic
 * refresh, which reaches onRefresh and asks for page 1, and pulling up increments the page and
 * asks for the next one. getResumeListFinish closes both indicators, sets whether more pages may
 * load, and replaces the list on page 1 or appends to it otherwise. The page field is shared
 * between the listeners and the result callback, so replace or append depends on the last page
 * requested.
 */
package com.zennorel.panasia.ui.job.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.ui.job.adapter.ResumeListAdapter
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.mvp.ResumeListPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.ResumeListModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

@LayoutRes(value = R.layout.refresh_recyclerview_layout, attachToParent = true)
@Presenter(ResumeListPresenterImpl::class)
class ResumeListFragment : PanasiaBaseLazyMvpFragment<JobContract.ResumeListView, JobContract.ResumeListPresenter>(), JobContract.ResumeListView, OnLoadMoreListener, OnRefreshListener {

    private lateinit var jobListAdapter: ResumeListAdapter

    // 1-based number of the page last requested.
    private var page = 1

    companion object {
        fun newInstance(): ResumeListFragment {
            return ResumeListFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These one-letter calls are made on the refresh layout before listeners are attached, and
        // lazyLoad later calls refresh.autoRefresh(). Paging is controlled again by the b(enableLoadMore)
        // call on every result.
        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(true)
        refresh.setOnRefreshListener(this)//刷新监听
        refresh.setOnLoadMoreListener(this)//加载更多监听

        recycler.layoutManager = LinearLayoutManager(activity)

        // Must be assigned before any result arrives, because getResumeListFinish uses this
        // lateinit field.
        jobListAdapter = ResumeListAdapter()
        recycler.adapter = jobListAdapter

    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The refresh ends in onRefresh, so the first page loads by the same path as a manual
        // pull.
        refresh.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request; for example, after page 2 has loaded, a pull-up asks for
        // page 3.
        page++
        mPresenter.loadResumeList(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter.loadResumeList(page)
    }


    override fun getResumeListFinish(resumeList: List<ResumeListModel>, enableLoadMore: Boolean) {
        // Both indicators are finished whichever action was running.
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // When false, load-more stays off until a later result passes true; this is the only place
        // after setup that changes it.
        refresh.setEnableLoadMore(enableLoadMore)
        if (page == 1) {
            jobListAdapter.replaceData(resumeList)
        } else {
            jobListAdapter.addData(resumeList)
        }

        // checkEmpty receives only the batch just loaded, not the adapter's whole list.
        checkEmpty(resumeList)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


}
