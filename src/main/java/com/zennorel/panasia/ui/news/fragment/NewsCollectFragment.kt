/*
 * Shows the user's collected news items in a paged list with pull-to-refresh and lets the host
 * history screen drive an edit mode for removing them. A refresh resets the page to 1 and asks the
 * presenter for it. onCollectListSuccess replaces or appends rows and advances the page counter,
 * and load-more requests whatever page the counter holds. Removal sends the adapter's selected ids
 * through cancelCollect, and onCollectIdsSuccess drops those rows. A NewsHistoryActivity host,
 * captured on attach, has editing enabled only while rows exist.
 */
package com.zennorel.panasia.ui.news.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsHistoryActivity
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.adapter.NewsCollectAdapter
import com.zennorel.panasia.ui.news.contract.NewsCollectContract
import com.zennorel.panasia.ui.news.contract.impl.NewsCollectImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class NewsCollectFragment : PanasiaBaseLazyMvpFragment<NewsCollectContract.View, NewsCollectContract.Presenter>(), NewsCollectContract.View,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener {

    /**
     * Backing field for mPresenter, so assigning either one replaces the presenter used by every
     * request below.
     */
    protected var presenter: NewsCollectContract.Presenter = NewsCollectImpl()
    override var mPresenter: NewsCollectContract.Presenter
        get() = presenter
        set(value) {
            presenter = value
        }

    /**
     * Looked up from the fragment's view on every access, so reading it before the view exists or
     * after it is destroyed fails the cast with an exception.
     */
    val refreshLayout: SmartRefreshLayout get() = view?.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout

    val recyclerView: RecyclerView get() = view?.findViewById<View>(R.id.recyclerView) as RecyclerView

    /**
     * Created once per fragment instance, so it keeps its rows across view recreation.
     */
    val adapter by lazy {
        NewsCollectAdapter()
    }

    val emptyView by lazy {
        R.layout.view_collect_empty.inflateView(UIUtil.getContext())
    }

    private var historyActivity: NewsHistoryActivity? = null

    fun setHistoryActivity(historyActivity: NewsHistoryActivity?) {
        this.historyActivity = historyActivity
    }

    fun getHistoryActivity(): NewsHistoryActivity? {
        return historyActivity
    }


    /**
     * Next page to request. It starts at 1, onRefresh resets it to 1, and each successful load
     * increments it.
     */
    private var pageIndex = 1

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    override fun getLayoutResource() = R.layout.fragment_news_collect

    /**
     * Logged-out users get the placeholder without any request. Logged-in users get an immediate
     * auto refresh, which calls onRefresh.
     */
    override fun lazyLoad() {
        if (PanasiaApplication.instance.isLoggedIn()) {
            refreshLayout.autoRefresh(0)
        } else {
            showEmptyView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(view)
        initListeners()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is NewsHistoryActivity) {
            this.historyActivity = activity
        }
    }

    fun initRecyclerView(view: View) {
        // Paging is driven by the adapter's load-more listener set in initListeners instead.
        refreshLayout.setEnableAutoLoadMore(false)
        recyclerView.applySimpleLinearLayout(activity!!)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    fun initListeners() {
        refreshLayout.setOnRefreshListener(this)
        adapter.setOnLoadMoreListener(this, recyclerView)
        adapter.onItemClickListener = this
    }

    /**
     * Re-syncs the host's edit control with whether the list has rows each time the fragment
     * becomes visible.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            if (adapter.data.isEmpty()) {
                historyActivity?.setEditEnabled(false)
            } else {
                historyActivity?.setEditEnabled(true)
            }
        }
    }

    override fun onCollectListSuccess(resp: BaseListBean<NewsListBean>) {
        // Only a load started by a refresh stops the spinner, and load-more responses leave it
        // untouched.
        if (refreshLayout.state == RefreshState.Refreshing) {
            refreshLayout.finishRefresh()
        }
        val newsList = resp.list
        if (newsList.isNotEmpty()) {
            historyActivity?.setEditEnabled(true)
            // Page 1 replaces the old rows, as after a pull refresh, while later pages append to
            // them.
            if (pageIndex == 1) {
                adapter.setNewData(resp.list)
            } else {
                adapter.addData(resp.list)
            }
        } else {
            // An empty first page clears the list and disables editing, while an empty later page
            // keeps the rows already shown.
            if (pageIndex == 1) {
                historyActivity?.setEditEnabled(false)
                adapter.setNewData(resp.list)
            }
            if (adapter.itemCount == 0) {
                showEmptyView()
            }
        }
        // The response's isHaveData flag decides whether the footer keeps offering more pages or
        // shows the end.
        if (resp.isHaveData()) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
        // Advanced even when the page came back empty. For example, a refresh sets 1, success
        // makes it 2, load-more then requests 2 and success makes it 3.
        pageIndex += 1
    }

    override fun onLoadMoreRequested() {
        presenter.loadCollectList(pageIndex)
    }

    /**
     * Despite the name, this only forwards the flag to the adapter's edit mode.
     */
    fun setLoadMoreEnabled(enable: Boolean) {
        adapter.setEditMode(enable)
    }

    /**
     * Forwards the flag to the adapter's select-all.
     */
    fun setRefreshEnabled(isSelectAll: Boolean) {
        adapter.setSelectAll(isSelectAll)
    }

    /**
     * The list is not changed here. Rows are removed only when onCollectIdsSuccess reports the ids
     * back.
     */
    fun requestCollectData() {
        presenter.cancelCollect(adapter.getSelectedCollectIds())
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageIndex = 1
        presenter.loadCollectList(pageIndex)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val newsBean = this.adapter.getItem(position)

        // A missing row is ignored, and so is a repeat click that Utils.isFastClick(1000) reports
        // as too fast.
        if (newsBean == null || Utils.isFastClick(1000)) {
            return
        }

        // Type 1 opens NewsDetailActivityV2, 2 NewsVideoActivity, 3 NewsSubjectActivity and 4
        // NewsAtlasActivity, and any other value opens nothing.
        when (newsBean.type) {
            1 -> {
                NewsDetailActivityV2.startWithNewsBean(activity!!, newsBean)
            }
            2 -> {
                NewsVideoActivity.start(activity!!, newsBean)
            }
            3 -> {
                NewsSubjectActivity.start(activity!!, newsBean)
            }
            4 -> {
                NewsAtlasActivity.launch(activity!!, newsBean)
            }
        }

        if (newsBean.read == 0) {
        }
    }
    override fun onCollectIdsSuccess(collectIds: List<Int>) {
        adapter.removeCollected(collectIds)
        // When the last row is removed, the host's edit state is reset and the placeholder
        // appears.
        if (adapter.data.isEmpty()) {
            historyActivity?.resetEditState()
            showEmptyView()
        }
    }

    fun showEmptyView() {
        // Sets the shared placeholder only if none is set, so repeated calls do not add it again.
        if (adapter.emptyViewCount == 0) {
            adapter.setEmptyView(emptyView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
