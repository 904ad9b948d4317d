/*
 * Shows a paged list of news-history items in a RecyclerView with pinned section headers, inside a
 * lazily shown MVP fragment whose host may be NewsHistoryActivity. On activity creation it asks
 * the presenter for the first page, passing the adapter and current page, and the presenter
 * replies through onHistorySuccess, which advances page and drives the adapter's load-more state.
 * Clicks open a detail, subject or atlas screen by item type, while the host switches edit and
 * select-all modes through the public update methods and refreshNews.
 */
package com.zennorel.panasia.ui.news.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseLazyMvpFragment
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsHistoryActivity
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.adapter.NewsHistoryAdapter
import com.zennorel.panasia.ui.news.contract.NewsHistoryContract
import com.zennorel.panasia.ui.news.contract.impl.NewsHistoryImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class NewsHistoryFragment : BaseLazyMvpFragment<NewsHistoryContract.View, NewsHistoryContract.Presenter>(), NewsHistoryContract.View,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun getLayoutResource(): Int = R.layout.fragment_news_history

    override var mPresenter: NewsHistoryContract.Presenter = NewsHistoryImpl()

    /**
     * Resolved on first access from the fragment's view, so it must not be read before a view
     * containing rv_news exists.
     */
    val mRecyclerView: RecyclerView by lazy { view?.findViewById<View>(R.id.rv_news) as RecyclerView }
    val mEmptyView: View by lazy { R.layout.view_history_empty.inflateView(UIUtil.getContext()) }
    val mAdapter: NewsHistoryAdapter by lazy { NewsHistoryAdapter() }

    /**
     * Null when the host is another activity; every use goes through ?. so the edit controls are
     * then skipped.
     */
    var historyActivity: NewsHistoryActivity? = null
    /**
     * Page index sent with each request; it starts at 0 and grows only after a non-empty result.
     */
    var page: Int = 0

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is NewsHistoryActivity) {
            this.historyActivity = activity
        }
    }

    /**
     * loadData runs before initRecyclerView, so the first request goes out before the load-more
     * listener is attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadData(savedInstanceState)
        initRecyclerView()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadData(savedInstanceState: Bundle?) {
        mPresenter.deleteHistory(mAdapter, page)
    }

    fun initRecyclerView() {
        mRecyclerView.applySimpleLinearLayout(context)
        mRecyclerView.adapter = mAdapter
        // 17: view type of the pinned section headers
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(17).create())
        mRecyclerView.setHasFixedSize(true)
    }

    fun initListeners() {
        mAdapter.onItemClickListener = this
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
    }

    /**
     * Each time the fragment becomes visible, edit is enabled only if the adapter holds at least
     * one item.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            if (mAdapter.data.isEmpty()) {
                historyActivity?.setEditEnabled(false)
            } else {
                historyActivity?.setEditEnabled(true)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        mAdapter.getItem(position)?.also {
            // A click within 1000 ms of the previous one, as judged by Utils.isFastClick, is
            // ignored.
            if (!Utils.isFastClick(1000L)) {
                it.data?.takeIf { entity -> entity is NewsListBean }?.run {
                    val newsBean = this as NewsListBean
                    // Types other than 1, 3 and 4 fall through without opening anything.
                    when (newsBean.type) {
                        1 -> NewsDetailActivityV2.startWithNewsBean(activity!!, newsBean)
                        3 -> NewsSubjectActivity.start(activity!!, newsBean)
                        4 -> NewsAtlasActivity.launch(activity!!, newsBean)
                    }
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        mPresenter.deleteHistory(mAdapter, page)
    }

    /**
     * The received list is not inserted here; the adapter is only notified. For an empty list, the
     * empty view is shown only if nothing was loaded before.
     */
    override fun onHistorySuccess(list: List<NewsListBean>) {
        if (list.isEmpty()) {
            if (mAdapter.data.isEmpty()) {
                mAdapter.emptyView = mEmptyView
            }
        } else {
            historyActivity?.setEditEnabled(true)
            mAdapter.notifyDataSetChanged()
            page += 1
        }
        // Applies only while a load-more is running: if Global.pageSize were 20, a page of 12 ends
        // paging, while a full page of 20 keeps it open.
        if (mAdapter.isLoading) {
            if (list.size < Global.pageSize) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreComplete()
            }
        }
    }

    fun updateAdapterState(checked: Boolean) {
        mAdapter.setEditMode(checked)
    }

    fun updateAdapterVisibility(visible: Boolean) {
        mAdapter.setSelectAll(visible)
    }

    /**
     * Hands the adapter's selected items to saveHistory and resets the host's edit state; the
     * empty view is attached only when the adapter then has no items and no empty view yet.
     */
    fun refreshNews() {
        mPresenter.saveHistory(mAdapter.takeSelectedNews())
        historyActivity?.resetEditState()
        if (mAdapter.itemCount == 0 && mAdapter.emptyViewCount == 0) {
            mAdapter.emptyView = mEmptyView
        }
    }
}
