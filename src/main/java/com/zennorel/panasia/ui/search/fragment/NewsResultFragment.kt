/*
 * Shows paged news search results for a keyword held in the parent fragment's view model. A new
 * keyword or a pull-to-refresh clears the list, resets pageIndex to 1 and asks the presenter for
 * that page, and scrolling to the end asks for the current pageIndex. The view callbacks
 * showSearchList, showEmpty and showSearchError end the refresh or load-more state, then either
 * append rows and advance the page or show a no-result hint. Tapping a row opens a screen chosen
 * by the item's type and marks the row read.
 */
package com.zennorel.panasia.ui.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.adapter.SearchResultAdapter
import com.zennorel.panasia.ui.news.fragment.SearchResultFragment
import com.zennorel.panasia.ui.news.model.SearchListBean
import com.zennorel.panasia.ui.news.widget.NpsLinearLayoutManager
import com.zennorel.panasia.ui.search.contract.NewsResultContract
import com.zennorel.panasia.ui.search.contract.iml.NewsResultImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@LayoutRes(R.layout.fragment_news_result)
class NewsResultFragment : BaseMvpFragment<NewsResultContract.View, NewsResultContract.Presenter>(), NewsResultContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * Backs the mPresenter override, so assigning mPresenter replaces the presenter that onRefresh
     * and onLoadMoreRequested call.
     */
    protected var presenter: NewsResultContract.Presenter = NewsResultImpl()

    /**
     * Inflated once on first use and reused as the adapter's empty view by every later hint.
     */
    val mHeadView by lazy {
        R.layout.item_no_search_result.inflateView(UIUtil.getContext())
    }
    // Set from each new view in onViewCreated.
    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    val mAdapter by lazy {
        SearchResultAdapter()
    }

    /**
     * Next page to request. It is reset to 1 by resetList and raised after each showSearchList, so
     * once page 1 arrives the next load-more asks for page 2.
     */
    var pageIndex = 1

    /**
     * Stays null until read from the view model, and both load paths skip the request while it is
     * null.
     */
    var keyword: String? = null

    override var mPresenter: NewsResultContract.Presenter
        get() = presenter
        set(value) {
            presenter = value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is set before the load-more listener is bound to the RecyclerView, and
        // observeKeyword runs last because its autoRefresh reaches onRefresh, which needs the
        // listeners and the list ready.
        setupRecyclerView()
        initListeners()
        observeKeyword()
    }

    private fun initListeners() {
        mAdapter.onItemClickListener = this
        // Paging comes only from the adapter's load-more listener, not from the refresh layout.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
    }

    private fun observeKeyword() {
        // The parent must be a SearchResultFragment, or this cast throws.
        val parent = parentFragment as SearchResultFragment
        val agrs = parent.searchViewModel
        keyword= agrs.keywordLiveData.value
        mRefreshLayout.autoRefresh()
        // The observer is bound to this view's lifecycle, so it receives changes while the view
        // lives. Each non-null keyword restarts the search, and null values are ignored.
        agrs.keywordLiveData.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(value: String?) {
                if (value != null) {
                    keyword = value
                    mRefreshLayout.autoRefresh()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        mRecyclerView.layoutManager = NpsLinearLayoutManager(requireActivity())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.setHasFixedSize(true)
    }

    override fun showSearchList(bean: SearchListBean) {
        // Only a refresh that is still running is finished, so replies to load-more leave the
        // refresh header alone.
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        // loadMoreComplete keeps paging enabled, while loadMoreEnd stops further load-more
        // requests until resetList enables them again.
        if (bean.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        // Advanced whenever a list arrives, including the last page.
        pageIndex++
        // addData announces the inserted rows itself.
        mAdapter.addData(bean.list)
    }

    override fun showEmpty(keyword: String) {
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        showEmptyHint(keyword)
    }

    fun showEmptyHint(keyword: String) {
        mAdapter.emptyView = mHeadView
        mHeadView.findViewById<TextView>(com.zennorel.chat.R.id.tv_hint).apply {
            // The formatted hint and the keyword go to the span helper together with the primary
            // color.
            val formatStr = R.string.hint_no_search.getStringFormat(keyword)
            text = formatStr.getSearchHighLightSpan(keyword, R.color.colorPrimary.getColor())
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun showSearchError(keyword: String) {
        // A failure while pageIndex is still 1 means the first page failed, so the hint replaces
        // the list. Later failures keep the loaded rows and mark load-more as failed.
        if (pageIndex == 1) {
            if (mRefreshLayout.state == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(0)
            }
            showEmptyHint(keyword)
        } else {
            mAdapter.loadMoreFail()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position with no item ends the click without any effect.
        val news = mAdapter.getItem(position) ?: return
        // Ignore rapid repeated clicks; otherwise open the screen matching the news type
        if (!Utils.isFastClick(1000L)) {
            when (news.type) {
                1 -> NewsDetailActivityV2.startWithNewsBean(requireActivity(), news)
                2 -> NewsVideoActivity.start(requireActivity(), news)
                3 -> NewsSubjectActivity.start(requireActivity(), news)
                4 -> NewsAtlasActivity.launch(requireActivity(), news)
            }
        }

        // The row is marked read even when a fast click skipped opening it.
        news.read = news.NEWS_READED
        // The data position is shifted by the header count to address the matching adapter row.
        mAdapter.notifyItemChanged(mAdapter.headerLayoutCount + position)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting first makes the request ask for page 1 on an empty list.
        resetList()
        keyword?.let { presenter.loadSearch(it, pageIndex) }
    }

    override fun onLoadMoreRequested() {
        keyword?.let { presenter.loadSearch(it, pageIndex) }
    }

    fun resetList() {
        // The size is taken before clearing, so the removal notice covers every old row.
        val size = mAdapter.data.size
        mAdapter.data.clear()
        mAdapter.notifyItemRangeRemoved(0, size)
        pageIndex = 1
        mAdapter.setEnableLoadMore(true)
        mAdapter.isUseEmpty(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Takes no arguments, since the keyword comes from the parent's view model.
         */
        fun newInstance(): NewsResultFragment = NewsResultFragment()
    }

}
