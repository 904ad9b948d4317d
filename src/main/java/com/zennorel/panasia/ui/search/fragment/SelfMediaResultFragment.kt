/*
 * Shows search results for self-media accounts as a paged list that reloads whenever the parent
 * search screen's keyword changes. The keyword comes from the parent SearchResultFragment's view
 * model; each new keyword starts a pull refresh, which resets the list to page 1 and asks the
 * presenter for results. Results come back through the View callbacks showSelfMediaList, showEmpty
 * and showSearchError. The page counter is shared by refresh, load-more and error handling. Follow
 * taps go to the presenter, and the outcome arrives in showFollowResult, which updates every
 * matching row and the follow cache.
 */
package com.zennorel.panasia.ui.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ui.news.cache.NewsFollowCacheLoader
import com.zennorel.panasia.ui.news.event.RefreshUserInfoEvent
import com.zennorel.panasia.ui.news.fragment.SearchResultFragment
import com.zennorel.panasia.ui.news.widget.NpsLinearLayoutManager
import com.zennorel.panasia.ui.news_v2.adapter.SelfMediaListAdapter
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoBean
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoModel
import com.zennorel.panasia.ui.search.contract.SelfMediaofoResultContrat
import com.zennorel.panasia.ui.search.contract.iml.SelfMediaResultImpl
import com.zennorel.core.util.UIUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@LayoutRes(R.layout.fragment_selfmediafp_result)
class SelfMediaResultFragment : BaseMvpFragment<SelfMediaofoResultContrat.View, SelfMediaofoResultContrat.Presenter>(), SelfMediaofoResultContrat.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    companion object {
        fun newInstance() = SelfMediaResultFragment()
    }


    override fun showWarning(msg: String) {
    }

    override var mPresenter: SelfMediaofoResultContrat.Presenter = SelfMediaResultImpl()


    override fun showDataUpdated() {
    }

    /**
     * Next page to request: resetList sets it to 1 and each delivered list adds one, so page == 1
     * in showSearchError means the failure came from a refresh.
     */
    var page = 1
    var keyword: String? = null
    /**
     * Inflated once and reused; showEmptyView rewrites its hint text for each keyword.
     */
    private val mEmpty by lazy {
        R.layout.item_no_search_result.inflateView(UIUtil.getContext())
    }

    lateinit var mRefreshLayout: SmartRefreshLayout

    lateinit var mRecyclerView: RecyclerView

    val mAdapter by lazy {
        SelfMediaListAdapter()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshLayout = view.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout
        mRecyclerView = view.findViewById<View>(R.id.rv_list) as RecyclerView
        initRecyclerView()
        bindListeners()
        observeKeyword()
    }


    private fun bindListeners() {
        mAdapter.setOnItemClickListener(this)
        // Paging is driven by the adapter's load-more listener instead of the refresh layout's own
        // auto load-more.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
    }


    private fun observeKeyword() {
        val fragment = parentFragment
        // The cast throws if this fragment is not hosted inside SearchResultFragment.
        val resultFragment = fragment as SearchResultFragment
        keyword = resultFragment.searchViewModel.keywordLiveData.value
        mRefreshLayout.autoRefresh()
        // The observer is tied to this fragment's view lifecycle, so it stops delivering keys once
        // the view is destroyed.
        resultFragment.searchViewModel.keywordLiveData.observe(viewLifecycleOwner, Observer { t ->
            if (t != null) {
                keyword = (t)
                mRefreshLayout.autoRefresh()
            }
        })

    }


    private fun initRecyclerView() {
        mRecyclerView.layoutManager = NpsLinearLayoutManager(requireActivity())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.setHasFixedSize(true)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setNonNullFollowListener(object : SelfMediaListAdapter.OnFollowUserListener {
            override fun onFollowClick(followState: Int, memberId: String, position: Int) {
                // A followState of 0 means the account is not followed yet, so the request follows
                // it; any other value unfollows.
                mPresenter.followMember(memberId, followState == 0, position)

            }
        })
    }


    /**
     * 关注成功
     */
    override fun showFollowResult(member_id: String, is_followed: Boolean, position: Int) {
        //发送关注结果通知
        RefreshUserInfoEvent.post()
        // The row is looked up by the position captured when the follow button was tapped.
        val item = mAdapter.getItem(position) as SelfMediafoBean
        mPresenter.updateDataBase(item)
        val data = mAdapter.data
        // The same member can appear in several rows, so each matching row gets the new state and
        // is redrawn.
        data.forEachIndexed { index, detailBean ->
            if (detailBean.member_id == item.member_id) {
                detailBean.is_focus = if (is_followed) 1 else 0
                mAdapter.refreshItem(index)
            }
        }
        // item is one of the adapter's rows, so the loop has already set its is_focus and the
        // cache follows the new state.
        if (item.is_focus == 0) NewsFollowCacheLoader.getInstance()?.removeFollow(item.member_id) else NewsFollowCacheLoader.getInstance()?.addFollow(item.member_id)

    }

    override fun showSearchError(keyword: String) {
        // On page 1 the spinner is stopped and the empty hint shown; on later pages the load-more
        // footer is marked failed instead.
        if (page == 1) {
            if (mRefreshLayout.state == RefreshState.Refreshing)
                mRefreshLayout.finishRefresh(0)

            showEmptyView(keyword)
        } else {
            mAdapter.loadMoreFail()
        }


    }


    override fun showEmpty(keyword: String) {
        if (mRefreshLayout.state == RefreshState.Refreshing)
            mRefreshLayout.finishRefresh(0)

        showEmptyView(keyword)

    }

    fun showEmptyView(keyword: String) {
        mAdapter.setEmptyView(mEmpty)
        val textView = mEmpty.findViewById<TextView>(com.zennorel.chat.R.id.tv_hint)
        // The hint text includes the keyword, and the keyword is highlighted in the primary color.
        textView.text = (R.string.hint_no_search.getStringFormat(keyword)).getSearchHighLightSpan(keyword, R.color.colorPrimary.getColor())
        mAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }


    override fun showSelfMediaList(bean: SelfMediafoModel) {

        if (mRefreshLayout.state == RefreshState.Refreshing)
            mRefreshLayout.finishRefresh(0)

        // is_have_data 1 keeps paging open; any other value ends it. For example, after page 1
        // arrives page becomes 2, so the next load-more asks for page 2.
        if (bean.is_have_data == 1) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        page++
        // addData announces the inserted rows itself.
        mAdapter.addData(bean.list)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // resetList must run first so the request asks for page 1.
        resetList()
        keyword?.let {
            mPresenter.loadSearch(it, page)

        }

    }

    fun resetList() {
        val size = mAdapter.data.size
        mAdapter.data.clear()
        // The old size is saved before clear so the removal notice covers every row that was
        // shown.
        mAdapter.notifyItemRangeRemoved(0, size)
        page = 1
        mAdapter.setEnableLoadMore(true)
        // Turns the empty view off, so it does not appear while the new results load.
        mAdapter.isUseEmpty(false)
    }

    override fun onLoadMoreRequested() {

        // Asks for the current page number, which showSelfMediaList has already moved forward.
        keyword?.let {
            mPresenter.loadSearch(it, page)
        }

    }


}
