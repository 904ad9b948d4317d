/*
 * Shows a paged list of hot local services with pull-to-refresh and load-more, and opens a detail
 * screen when an item is tapped. The refresh and load-more callbacks set the page counter and ask
 * the presenter for that page. The presenter answers through getLocalHotPageData, which reads the
 * same counter to decide whether to replace or extend the adapter's list. The first load starts
 * from an automatic refresh once the listeners are attached.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.adapter.local.service.detail.LocalServiceMoreHotAdapter
import com.zennorel.panasia.ui.city.contract.HotLocalServiceContract
import com.zennorel.panasia.ui.city.mvp.HotLocalServicePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_hot_local_service.*

@LayoutRes(R.layout.activity_hot_local_service)
@Presenter(HotLocalServicePresenterImpl::class)
class HotLocalServiceActivity :
    PanasiaBaseMvpActivity<HotLocalServiceContract.View, HotLocalServiceContract.Presenter>(), HotLocalServiceContract.View,
    OnLoadMoreListener,
    OnRefreshListener {

    // Page last requested: refresh resets it to 1, load-more increments it, and the result handler
    // reads it to choose between replacing and appending.
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.city_local_service_all_hot)

        init()
    }

    // Passes the tapped service's id to the detail screen inside a nested Bundle stored under the
    // "activity_bundle" extra.
    private val onItemClick: (LocalMainServiceList.Service) -> (Unit) = { data ->
        val ctx = getContext()
        val bundle = Bundle()
        bundle.putString("id", data.id)
        val intent = Intent(ctx, LocalServiceDetailActivityV2::class.java)
        intent.putExtra("activity_bundle", bundle)
        ctx.startActivity(intent)
    }

    private val mAdapter: LocalServiceMoreHotAdapter by lazy {
        LocalServiceMoreHotAdapter(this, mutableListOf(), onItemClick)
    }

    private fun init() {
        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(true)
        service_recycler.layoutManager = LinearLayoutManager(this)

        refresh.setOnLoadMoreListener(this)
        refresh.setOnRefreshListener(this)
        // Starts the first load, because the automatic refresh calls onRefresh, which requests
        // page 1.
        refresh.autoRefresh(0)
        service_recycler.adapter = mAdapter
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 1
        mPresenter.loadHotLocalServices(page)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        page++
        mPresenter.loadHotLocalServices(page)
    }

    override fun getLocalHotPageData(model: LocalMainServiceList) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // Load-more stays available only while the response reports is_have_data as 1.
        refresh.setEnableLoadMore(model.is_have_data == 1)

        // Example: after a refresh, page is 1, so the old items are cleared and replaced; one
        // load-more makes page 2 and the new items are appended.
        if (page > 1) {
            (mAdapter.list as MutableList).addAll(model.list)
        } else {
            (mAdapter.list as MutableList).clear()
            (mAdapter.list as MutableList).addAll(model.list)
        }
        mAdapter.notifyDataSetChanged()
    }
}
