/*
 * Shows one category of local-life services as a paged list, choosing the row adapter from the
 * type passed in its arguments. Page 1 can be loaded by a pull-to-refresh, by the auto refresh at
 * start-up, or by updateData with new region ids. Later pages come from the adapter's load-more
 * footer. Each request goes through the presenter with the current page, type and region ids, and
 * the View callbacks below put the result into the adapter. mPage is the state shared by all these
 * paths, so each path sets or adjusts it before loadData reads it.
 */
package com.zennorel.panasia.ui.city.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.adapter.LocalMainServiceFoodItemAdapter
import com.zennorel.panasia.ui.city.adapter.LocalMainServiceHotelItemAdapter
import com.zennorel.panasia.ui.city.adapter.LocalMainServiceViewsItemAdapter
import com.zennorel.panasia.ui.city.contract.LocalMainServiceContract
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.city.mvp.LocalMainServicePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

/**
 * @describe：本地生活自己获取数据带分页Fragment
 *
 */
@LayoutRes(R.layout.refresh_recyclerview_layout)
@Presenter(LocalMainServicePresenterImpl::class)
class LocalMainServiceFragment : BaseMvpFragment<LocalMainServiceContract.View, LocalMainServiceContract.Presenter>(),
    LocalMainServiceContract.View, BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {

    // Category code sent with every request; it is set from the arguments before initView uses it
    // to pick the adapter.
    private var type: Int = 0

    // Default region ids sent in requests until updateData replaces them; province_id may be null.
    private var country_id = 4575
    private var province_id: Int? = 4591

    var mPage = 1
    var mAdapter: BaseQuickAdapter<LocalMainServiceList.Service, BaseViewHolder>? = null

    companion object {
        const val FRAGMENT_TYPE = "fragment_type"
        /**
         * Packs the category code into the arguments so that onActivityCreated can read it back.
         */
        fun newInstance(type: Int): LocalMainServiceFragment {
            val fragment = LocalMainServiceFragment()
            val bundle = Bundle()
            bundle.putInt(FRAGMENT_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to 1 when there are no arguments or the key is absent.
        type = arguments?.getInt(FRAGMENT_TYPE, 1) ?: 1
        initView()
        // Must run after initView, because the refresh listener registered there is what turns
        // this start-up refresh into a page 1 request.
        refresh.autoRefresh(0)
    }

    @SuppressLint("WrongConstant")
    private fun initView() {
        // Turns off the refresh layout's own load-more so that only the adapter's footer asks for
        // later pages.
        refresh.setEnableAutoLoadMore(false)
        refresh.setOnRefreshListener(this)
        recycler.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        val lste = LocalServiceTypeEnum.typeConvertEnum(type)
        // A code that matches none of these cases leaves mAdapter null, so the list gets no
        // adapter and the safe calls on mAdapter do nothing.
        when (lste) {
            LocalServiceTypeEnum.FOOD -> {
                mAdapter = LocalMainServiceFoodItemAdapter()
            }
            LocalServiceTypeEnum.ATTRACTIONS -> {
                mAdapter = LocalMainServiceViewsItemAdapter()
            }
            LocalServiceTypeEnum.HOTEL ->
            {
                mAdapter = LocalMainServiceHotelItemAdapter()
            }
            else -> {}
        }

        recycler.adapter = mAdapter
        mAdapter?.setEmptyView(R.layout.widget_empty_view_new, recycler)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!Utils.isFastClick(1000)) {
                context!!.apply {
                    val bundle = Bundle().apply {
                        // The tapped row's id goes into a bundle that the detail screen receives
                        // under the "activity_bundle" extra.
                        putString("id", mAdapter?.getItem(position)!!.id)
                    }
                    val intent: Intent? = Intent(this, LocalServiceDetailActivityV2::class.java)!!
                    intent?.putExtra("activity_bundle", bundle)
                    startActivity(intent)
                }
            }
        }
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter?.setOnLoadMoreListener(this, recycler)
    }


    /**
     * 做刷新处理
     */
    fun updateData(country_id: Int, province_id: Int?) {
        this.country_id = country_id
        this.province_id = province_id
        // Restarts paging at page 1 for the new region, and re-enables load-more in case an
        // earlier loadMoreEnd stopped it.
        mPage = 1
        loadData()
        mAdapter?.setEnableLoadMore(true)
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        // For example, after pages 1 to 3 have loaded, a pull sets mPage back to 1 so that the
        // next load-more asks for page 2 again.
        mPage = 1
        loadData()
        mAdapter?.setEnableLoadMore(true)
    }

    /**
     * 加载更多
     */
    override fun onLoadMoreRequested() {
        // The page is raised before the request, so page 2 follows the first page; a failed page
        // is rolled back in onLoadmoreFail and a retry asks for it again.
        mPage++
        loadData()
    }

    private fun loadData() {
        mPresenter.loadLocalMainServices(mPage, type, country_id, province_id)
    }

    override fun onRefreshSuccess(model: LocalMainServiceList) {
        // The refresh indicator is finished only when it is showing, because updateData loads page
        // 1 without a pull gesture.
        if (refresh.state == RefreshState.Refreshing) {
            refresh.finishRefresh()
        }
        // Page 1 replaces the whole list instead of being appended.
        mAdapter?.setNewData(model.list)
        if (model.isHaveData()) {
            mAdapter?.loadMoreComplete()
        } else {
            mAdapter?.loadMoreEnd()
        }
    }

    // Later pages are appended after the rows already shown.
    override fun onLoadmoreSuccess(model: LocalMainServiceList) {
        mAdapter?.addData(model.list)
        if (model.isHaveData()) {
            mAdapter?.loadMoreComplete()
        } else {
            mAdapter?.loadMoreEnd()
        }
    }

    // A failed refresh keeps the rows already shown and only stops the indicator.
    override fun onRefreshFail() {
        if (refresh.state == RefreshState.Refreshing) {
            refresh.finishRefresh()
        }
    }

    override fun onLoadmoreFail() {
        mPage--
        mAdapter?.loadMoreFail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
