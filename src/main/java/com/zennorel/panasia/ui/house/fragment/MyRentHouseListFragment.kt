/*
 * Shows the user's rent house listings page by page, with pull-to-refresh and load-more from a
 * SmartRefresh layout. Both gestures set mPage and ask the presenter for that page. The presenter
 * answers through getMyRentHouseListFinish, which reads mPage to decide whether to replace or
 * append rows. If the host context implements Callback, it is told to switch tabs after each load
 * and after a publish-again click.
 */
package com.zennorel.panasia.ui.house.fragment

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.city.event.RentHouseModifyEvent
import com.zennorel.panasia.ui.house.adapter.MyRentHouseListAdapter
import com.zennorel.panasia.ui.house.contract.MyRentHouseListContract
import com.zennorel.panasia.ui.house.model.MyRentHouseList
import com.zennorel.panasia.ui.house.presenter.MyRentHouseListPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

@LayoutRes(value = R.layout.refresh_recyclerview_layout,attachToParent = true)
@Presenter(value = MyRentHouseListPresenter::class)
class MyRentHouseListFragment :
    PanasiaBaseMvpFragment<MyRentHouseListContract.View, MyRentHouseListContract.Presenter>(),
    MyRentHouseListContract.View, OnLoadMoreListener, OnRefreshListener {


    // Starts empty; its data list is changed in place, and then notifyDataSetChanged redraws it.
    private val mAdapter = MyRentHouseListAdapter(arrayListOf())
    // Page to request; 1 means the next result replaces the list.
    private var mPage = 1
    private var callback:Callback? = null

    // Example: page 1 with 5 rows clears the list, shows those 5 and runs checkEmpty; page 2 with
    // 5 rows then appends, making 10. Load-more stays on only while is_have_data is 1.
    override fun getMyRentHouseListFinish(model: MyRentHouseList) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        refresh.setEnableLoadMore(model.is_have_data == 1)
        if (mPage != 1) {
            mAdapter.data.addAll(model.list)
        } else {
            mAdapter.data.clear()
            mAdapter.data.addAll(model.list)
            checkEmpty(model.list)
        }
        mAdapter.notifyDataSetChanged()

        // Runs after every page load, first or later.
        callback?.showShopTab()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        refresh.setEnableLoadMore(true)
        refresh.setEnableRefresh(true)
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)
        refresh.setBackgroundColor(getColor(R.color.window_background))
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = mAdapter

        mAdapter.onPublishAgainClick = { house, position ->

            postEvent(RentHouseModifyEvent(house))
            callback?.showHouseTab()
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        mPresenter.loadPage(mPage)
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        mPresenter.loadPage(mPage)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Callback stays null unless the host context implements it, and then each callback call
        // is skipped.
        if(context is Callback){
            callback = context
        }
    }

    interface Callback{
        fun showHouseTab()
        fun showShopTab()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
