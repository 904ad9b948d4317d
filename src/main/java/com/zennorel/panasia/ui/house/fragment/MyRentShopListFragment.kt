/*
 * Shows the user's rent shop listings page by page, using the same rent house presenter and
 * contract as the house list. Pull-to-refresh sets mPage to 1 and load-more advances it, and each
 * then asks the presenter for that page. getMyRentHouseListFinish then replaces or appends rows
 * based on mPage. Its Callback comes from the parent fragment, not the activity, and is used only
 * to switch to the house tab after a publish-again click.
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
import com.zennorel.panasia.ui.house.adapter.MyRentShopListAdapter
import com.zennorel.panasia.ui.house.contract.MyRentHouseListContract
import com.zennorel.panasia.ui.house.model.MyRentHouseList
import com.zennorel.panasia.ui.house.presenter.MyRentHouseListPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

@LayoutRes(value = R.layout.refresh_recyclerview_layout,attachToParent = true)
@Presenter(value = MyRentHouseListPresenter::class)
class MyRentShopListFragment :
    PanasiaBaseMvpFragment<MyRentHouseListContract.View, MyRentHouseListContract.Presenter>(),
    MyRentHouseListContract.View, OnLoadMoreListener, OnRefreshListener {

    private val mAdapter = MyRentShopListAdapter(arrayListOf())
    // Shared by the gestures and the result handler: 1 makes the next result replace the rows.
    private var mPage = 1
    private var callback:Callback? = null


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
        // Advanced before the request, so the result sees a page above 1 and appends.
        mPage++
        mPresenter.loadPage(mPage)
    }

    override fun getMyRentHouseListFinish(model: MyRentHouseList) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // Any is_have_data value other than 1 turns off load-more until a later result turns it
        // back on.
        refresh.setEnableLoadMore(model.is_have_data == 1)
        if (mPage != 1) {
            mAdapter.data.addAll(model.list)
        } else {
            mAdapter.data.clear()
            mAdapter.data.addAll(model.list)
            // Only the first page is checked for emptiness, since later pages add to rows already
            // shown.
            checkEmpty(model.list)
        }
        mAdapter.notifyDataSetChanged()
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

    // A parent that does not implement Callback leaves it null, so the tab switch is skipped.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is the fragment whose pager holds this list (RentHouseManageFragment).
        callback = parentFragment as? Callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Callback{
        fun showHouseTab()
    }
}
