/*
 * Runs a paged list screen: pulling down reloads page 1, and scrolling to the adapter's end asks
 * for the next page, both through the subclass's getList. The presenter answers through
 * onRefreshListSuccess/Fail and onLoadMoreListSuccess/Fail, which set mPage to the page it
 * reports, close the refresh or load-more state and fill the adapter. onViewCreated finds and
 * wires the views before calling super. The first load happens in lazyLoad when loadFirst is true.
 * Subclasses supply the adapter, the empty view and the request, and may add headers in addItem
 * before the adapter is attached.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ui.circle.widget.NewsRefreshHeadView
import com.zennorel.panasia.ui.circle.widget.autolayout.AutoScrollBackLayout
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 一个带下拉刷新、上拉分页的列表
 *
 * 1. 必须实现getList接口
 *
 * 2. 滚到顶部，实现autoRefresh()
 *
 */
abstract class BaseRefreshListFragment<MODEL, V : BaseRefreshContract.View<MODEL>, T : BaseMvpPresenter<V>> :
    PanasiaBaseLazyMvpFragment<V, T>(),
    BaseRefreshContract.View<MODEL>,
    BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Taken from each new view in onViewCreated, so a recreated view gets the list; touching it
     * before the first view exists fails.
     */
    protected lateinit var mRecyclerView: RecyclerView

    /**
     * Built on first access, once per fragment instance, so a recreated view is given the same
     * adapter object with the rows it already held.
     */
    protected val mAdapter: BaseQuickAdapter<MODEL, BaseViewHolder> by lazy {
        createAdapter()
    }

    abstract fun createAdapter(): BaseQuickAdapter<MODEL, BaseViewHolder>

    abstract fun getList(page: Int)

    private var mRefreshLayout: SmartRefreshLayout? = null
    private var newsRefreshHeader: NewsRefreshHeadView? = null
    private var scrollBackLayout: AutoScrollBackLayout? = null
    /**
     * Page of the latest request: refreshList sets it to 1, onLoadMoreRequested adds one, and
     * every presenter callback overwrites it with the page it reports.
     */
    var mPage = 1
    /**
     * When false, lazyLoad starts no request, so the first load is left to the subclass or the
     * user.
     */
    protected open var loadFirst = true

    override fun getLayoutResource() = R.layout.fragment_base_refresh_list

    /**
     * mRecyclerView must be set first because initView uses it, and builderArguments runs before
     * initView so subclass fields are filled before the list is wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mRecyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
        builderArguments(savedInstanceState)
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun lazyLoad() {
        if (loadFirst) {
            autoRefresh()
        }
    }

    open fun initView() {
        mRefreshLayout = view?.findViewById(R.id.layout_refresh)
        with(mRefreshLayout) {
            // Paging is driven by the adapter's load-more listener set below, not by the refresh
            // layout.
            this?.setEnableLoadMore(false)
            this?.setOnRefreshListener(this@BaseRefreshListFragment)
        }

        mRecyclerView.applySimpleLinearLayout(requireContext())
        // Runs before the adapter is attached, so headers added here through addHeaderLayout are
        // in place when the list first binds.
        addItem()
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.d("devtag", "huadong===========")

            }
        })
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this

        // These lookups are null-safe, so a layout without these ids leaves the scroll-back view
        // and the header hints unset.
        scrollBackLayout = view?.findViewById(R.id.header_scroll_back_layout)
        scrollBackLayout?.setup()
        newsRefreshHeader = view?.findViewById(R.id.news_refresh_header)
    }

    open fun addItem() {}

    open fun builderArguments(savedInstanceState: Bundle?) {}

    /**
     * Each of the three hints is formatted from its own string resource with header; nothing
     * happens when the header view was not found.
     */
    protected fun setRefreshHeaderTips(header: String) {
        with(newsRefreshHeader) {
            this?.setPullDownHint(R.string.header_pull_refresh.getStringFormat(header))
            this?.setRefreshingHint(R.string.header_refresh_refresh.getStringFormat(header))
            this?.setReleaseHint(R.string.header_release_refresh.getStringFormat(header))
        }

    }

    fun getRefreshLayout(): SmartRefreshLayout? = mRefreshLayout

    protected fun addHeaderLayout(header: View, index: Int = -1) {
        mAdapter.addHeaderView(header, index)
    }

    /**
     * 下拉刷新
     */
    open fun refreshList(isClearAllData: Boolean = false) {
        if (isClearAllData) {
            clearData()
        }
        mPage = 1
        mLoadDataLayout?.setStatus(11)
        getList(mPage)
    }

    override fun onRetryClick() {
        autoRefresh()
    }

    private fun clearData() {
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
    }

    open fun setEmptyText(text: String) {
        mLoadDataLayout?.setEmptyText(text)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshList()
    }

    /**
     * With a refresh layout, autoRefresh animates the header, and its listener then reaches
     * refreshList through onRefresh; without one, refreshList runs at once and delayed is ignored.
     */
    private fun autoRefresh(delayed: Int = 0) {
        if (mRefreshLayout != null) {
            mRefreshLayout?.autoRefresh(delayed)
        } else {
            refreshList()
        }
    }

    /**
     * The page is raised before the request, e.g. on page 2 this calls getList(3); on failure
     * onLoadMoreListFail sets mPage to whatever page the presenter reports.
     */
    override fun onLoadMoreRequested() {
        mPage += 1
        getList(mPage)
    }

    /**
     * 下拉刷新,上拉加载，接口回调
     */
    override fun onRefreshListSuccess(page: Int, more: Boolean, totalItemCount: Long?, list: MutableList<out MODEL>, lastData: Any?) {
        // setNewData replaces every row, so a refresh never merges with older pages.
        mPage = page
        mRefreshLayout?.finishRefresh()
        mAdapter.setNewData(list)
        // The empty view is set only when nothing at all would show, e.g. an empty result on a
        // screen with one header leaves just the header visible.
        if (list.isEmpty() && mAdapter.headerLayoutCount == 0 && mAdapter.emptyViewCount == 0) {
            mAdapter.emptyView = getEmptyView()
        }
        updateLoadMoreEnd(more)
    }

    override fun onRefreshListFail(page: Int, msg: String) {
        mPage = page
        mRefreshLayout?.finishRefresh(false)
        // The error status is shown only when the list has no rows; otherwise the old rows stay
        // and only the toast appears.
        if (mAdapter.data.isEmpty()) {
            mLoadDataLayout?.setStatus(13)
        }
        ToastUtils.showShort(msg)
    }

    override fun onLoadMoreListSuccess(page: Int, more: Boolean, list: MutableList<out MODEL>, lastData: Any?) {
        mPage = page
        addData(list)
        updateLoadMoreEnd(more)
    }

    /**
     * The adapter's load-more state is ended here, so an override that skips super must end it
     * itself.
     */
    open fun addData(list: List<MODEL>) {
        mAdapter.addData(list)
        mAdapter.loadMoreComplete()
    }

    override fun onLoadMoreListFail(page: Int, msg: String) {
        mPage = page
        mAdapter.loadMoreFail()
        ToastUtils.showShort(msg)
    }

    /**
     * When more is true nothing changes and the next scroll to the end triggers another page;
     * false tells the adapter there are no more pages.
     */
    private fun updateLoadMoreEnd(more: Boolean) {
        if (!more) {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {}

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {}

    abstract fun getEmptyView(): View

    /**
     * The refresh is scheduled 400 ms after the scroll starts; without a refresh layout it runs
     * immediately.
     */
    open fun onScrollTop() {
        mRecyclerView.smoothScrollToPosition(0)
        autoRefresh(400)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
