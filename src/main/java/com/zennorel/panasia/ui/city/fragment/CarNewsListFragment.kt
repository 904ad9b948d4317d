/*
 * Shows a paged, pull-to-refresh list of car news for one channel. The channel id comes from the
 * arguments set by newInstance, and onActivityCreated wires the refresh layout to this fragment
 * and requests page 1. Refresh resets mPage to 1 and load-more increments it, each asking the
 * presenter again. getCarNewsListFinish either builds a new adapter for page 1 or appends to the
 * existing one.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.CityCarNewsListAdapter
import com.zennorel.panasia.ui.city.contract.CarNewsListContract
import com.zennorel.panasia.ui.city.mvp.CarNewsListPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@Presenter(CarNewsListPresenterImpl::class)
@LayoutRes(R.layout.refresh_recyclerview_layout)
class CarNewsListFragment : BaseMvpFragment<CarNewsListContract.View, CarNewsListContract.Presenter>(),
    CarNewsListContract.View, OnLoadMoreListener, OnRefreshListener {

    /**
     * Page number for the next request; page 1 means the result replaces the list.
     */
    private var mPage = 1
    private var channelId = 0
    private var mAdapter: CityCarNewsListAdapter? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to channel 0 when no arguments were set.
        channelId = arguments?.getInt(CHANNEL_ID) ?: 0
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(this)//监听刷新事件
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(this)//监听加载更多事件
        // The first request is sent before the layout manager is set; the adapter itself is only
        // attached when the result arrives.
        mPresenter.getCarNewsList(channelId, mPage)
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
    }

    override fun getCarNewsListFinish(carNewsList: CarNewsList) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        // Load-more stays enabled only while the response reports is_have_data equal to 1, so a
        // page with any other value disables further paging.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(carNewsList.is_have_data == 1)
        // A new adapter is built for page 1 or when none exists yet, e.g. after a refresh; later
        // pages, such as page 3 after two load-mores, append to the adapter's news list and redraw
        // it.
        if (mPage == 1 || mAdapter == null) {
            // toMutableList() gives the adapter a list it can later grow with addAll.
            mAdapter = CityCarNewsListAdapter(activity!!, carNewsList.list.toMutableList())
            view!!.findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        } else {
            mAdapter!!.news.addAll(carNewsList.list)
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page advances before the request is sent.
        mPage = mPage + 1
        mPresenter.getCarNewsList(channelId, mPage)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.getCarNewsList(channelId, mPage)
    }

    companion object {
        const val CHANNEL_ID = "channel_id"
        /**
         * Stores the channel id under CHANNEL_ID so onActivityCreated can read it back.
         */
        fun newInstance(channelId: Int): CarNewsListFragment {
            val fragment =
                CarNewsListFragment()
            val mArgs = Bundle()
            mArgs.putInt(CHANNEL_ID, channelId)
            fragment.arguments = mArgs
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
