/*
 * Shows a paged two-column grid of items with pull-to-refresh and footer load-more, and renders
 * each page the presenter returns. A refresh sets mPage to 1 and a load-more raises it. Results
 * come back through getPanasiaMainListFinish, onGetListEmpty or onGetListFail, which close the
 * refresh header, set the footer state and append rows. When page 1 arrives while rows are still
 * shown, the old rows are cleared first. The first load starts in lazyLoad, and later refreshes
 * come from EventBus tab events; the subscription is registered in onActivityCreated and removed
 * in onDestroy.
 */
package com.zennorel.panasia.ui.pag.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.RequestLocationLazyMvpFragment
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.main.event.MainTabRefreshEvent
import com.zennorel.panasia.ui.pag.activity.PanasiaListActivity
import com.zennorel.panasia.ui.pag.adapter.PagListMainAdapter
import com.zennorel.panasia.ui.pag.contract.PanasiaGangContract
import com.zennorel.panasia.ui.pag.model.PagDetailModel
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel
import com.zennorel.panasia.ui.pag.model.PanasiaItemModel
import com.zennorel.panasia.ui.pag.model.PanasiaMainListModel
import com.zennorel.panasia.ui.pag.model.iml.PanasiaGangPresenterImpl
import com.zennorel.panasia.ui.search.activity.SearchActivity
import com.zennorel.panasia.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.fragment_panasiagang__main_layout)
@Presenter(PanasiaGangPresenterImpl::class)
class PanasiaMainFragment : RequestLocationLazyMvpFragment<PanasiaGangContract.View, PanasiaGangContract.Presenter>(), PanasiaGangContract.View,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,OnRefreshListener {

    /**
     * Looked up from the fragment's view on every access, so it only works while that view exists.
     */
    val rvList: RecyclerView get() = view?.findViewById<View>(com.zennorel.chat.R.id.rv_list) as RecyclerView

    val mRefreshLayout: SmartRefreshLayout get() = view?.findViewById<View>(com.zennorel.chat.R.id.refresh_layout) as SmartRefreshLayout

    /**
     * Inflated once, on first use, and reused each time the adapter needs an empty view.
     */
    private val mEmptyView: View by lazy {
        R.layout.empty_layout.inflateView(UIUtil.getContext())
    }

    /**
     * Page number of the latest request; 1 means the first page.
     */
    var mPage = 1
    val mAdapter: PagListMainAdapter by lazy { //数据集合
        PagListMainAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pairs with unRegisteEvent in onDestroy, so events reach this fragment only between those
        // two calls.
        registeEvent()
        fitStateBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        "E0101_Panasialife_Display".sendAnalyticsEvent()
        initView()
        initListener()
    }
    /**
     * 适应刘海
     */
    private fun fitStateBar() {
        // The header's top margin is set to the status bar height, so the header sits below the
        // bar or cutout.
        val statusBarHeight = Utils.getStatusBarHeight(requireActivity())
        val mHeadRoot = requireView().findViewById<RelativeLayout>(R.id.rr_header)
        val params = mHeadRoot.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = statusBarHeight
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener(this)
        // Auto load-more on the refresh layout is off because paging comes from the adapter's
        // load-more listener instead.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this) //设置下拉监听
        mAdapter.setOnLoadMoreListener(this, rvList) //设置上拉监听
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            SearchActivity.start(requireActivity())
        }
    }

    private  fun initView(){
        // Two items per row.
        val gridLayoutManager = GridLayoutManager(requireActivity(), 2)

        rvList.layoutManager = gridLayoutManager
        rvList.adapter = mAdapter
        rvList.setHasFixedSize(true)
    }

    override fun lazyLoad() {
        // Starts a refresh with no delay; this calls onRefresh, which requests page 1.
        mRefreshLayout.autoRefresh(0)
    }

    override fun onGetListEmpty() {
        // The refresh header is closed only while it is refreshing, so empty results from
        // load-more leave it alone.
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        errorAndEmpty()
    }

    override fun onGetListFail() {
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        // A failed later page is rolled back, so the footer's retry asks for it again.
        if (mPage > 1) {
            mPage--
            mAdapter.loadMoreFail()
        }
    }

    override fun onGetListSuccess(bean: PanasiaGangModel) {}
    override fun getPanasiaDetailsFinish(detail: PagDetailModel) {}
    override fun getPanasiaMainListFinish(model: PanasiaMainListModel) {
        // The row count before addData; a reset below empties the list, so it becomes 0.
        var size = mAdapter.data.size
        // Example: 20 rows are shown and the user pulls to refresh. Page 1 arrives with size 20,
        // reset clears the list and size becomes 0, so the empty view is enabled again.
        if (mPage == 1 && size > 0) {
            reset()
            size = 0
        }
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(0)
        }
        // isHaveData of 1 means more pages exist, so the footer can ask for the next one; any
        // other value makes the footer show the end.
        if (model.isHaveData==1) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        mAdapter.addData(model.list)
        // The empty view is enabled only when the list was empty before this page, so an empty
        // first page can show it.
        if (size > 0) {
            mAdapter.isUseEmpty(false)
            // addData has already announced the appended page.
        } else {
            mAdapter.isUseEmpty(true)
            // addData has already announced the new data set.
        }
        // Load-more stays on only while the server reports more data.
        mAdapter.setEnableLoadMore(model.isHaveData==1)
    }

    override fun getBannerListFinish(bannerModel: BannerModel) {}

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always starts again at page 1; the old rows stay on screen until the response
        // arrives.
        mPage = 1
        mPresenter.getPagMainList(page = mPage)
    }

    override fun onLoadMoreRequested() {
        // The page is raised before the request; onGetListFail lowers it again if the request
        // fails.
        mPage++
        mPresenter.getPagMainList(page = mPage)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item: PanasiaItemModel? = mAdapter.getItem(position)
        // Taps are ignored when the item is null or when isFastClick(1000) returns true.
        if (item!= null&&!com.zennorel.panasia.ui.circle.utils.Utils.isFastClick(1000)) {
            PanasiaListActivity.start(context, item.id.toString(), item.title)
        }
    }

    private fun errorAndEmpty() {
        // A full redraw follows so that the empty view appears at once.
        mAdapter.setEmptyView(mEmptyView)
        mAdapter.notifyDataSetChanged()
    }

    fun reset() {
        // The size is read before clearing, so the removal notice covers every old row.
        val size = mAdapter.data.size
        mAdapter.data.clear()
        mAdapter.notifyItemRangeRemoved(0, size)
        mPage = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabRefreshEvent(event: MainTabRefreshEvent) {
        // Only the event for tab index 3 refreshes this list.
        if (event.tabIndex == 3) {
            mRefreshLayout.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
