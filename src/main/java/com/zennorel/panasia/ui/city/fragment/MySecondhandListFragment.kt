/*
 * Shows the user's own second-hand cars as a paged pull-to-refresh list, where the presenter does
 * the loading and returns results through the View callbacks. A refresh sets mPage to 1 and
 * replaces the rows, while a load-more raises mPage and appends the rows it gets back. The
 * server's is_have_data flag decides whether more pages can be requested. The adapter's delete
 * action goes to the presenter, and the row is removed once the presenter reports success. The
 * modify action posts an event and tells the host activity, but only if that activity implements
 * Callback.
 */
package com.zennorel.panasia.ui.city.fragment

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.city.contract.MySecondhandContract
import com.zennorel.panasia.ui.city.event.SecondhandCarModifyEvent
import com.zennorel.panasia.ui.city.mvp.MySecondhandListPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.MySecondHandCarList
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

@LayoutRes(R.layout.refresh_recyclerview_layout, attachToParent = true)
@Presenter(MySecondhandListPresenterImpl::class)
class MySecondhandListFragment : PanasiaBaseMvpFragment<MySecondhandContract.View,MySecondhandContract.Presenter>(),MySecondhandContract.View, OnLoadMoreListener, OnRefreshListener {
    // Host activities implement this to hear that a car was picked for editing; onAttach picks the
    // host up.
    interface Callback{
        fun onCarModified()
    }
    private var callback:Callback? = null


    // Page number of the latest request; page 1 replaces the list, and any other page appends to
    // it.
    private var mPage=1

    private val mAdapter = MySecondhandListAdapter(mutableListOf())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that don't implement Callback leave it null, so the callback?.onCarModified() call
        // is skipped.
        if (context is Callback) callback = context
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view != null check keeps the synthetic refresh lookup from running before the view
        // exists. Skipping while a refresh is already running avoids a second page-1 request.
        if (isVisibleToUser && view != null && refresh.state!= RefreshState.Refreshing) refresh.autoRefresh(0)
    }

    private fun initData(){
        mPresenter.loadMySecondhandCars(mPage)
    }



    private fun initView(){
        refresh.setEnableLoadMore(true)
        refresh.setEnableRefresh(true)
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)
        refresh.setBackgroundColor(getColor(R.color.window_background))
        // autoRefresh ends up in onRefresh, which loads page 1; when the fragment is not yet
        // visible, setUserVisibleHint starts the load later.
        if (userVisibleHint) refresh.autoRefresh(0)


        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = mAdapter

        // The row index i is passed through so deleteSecondhandCarFinish can remove that exact
        // row.
        mAdapter.deleteListener = { model,i->

            mPresenter.deleteSecondhandCar(model.id,i)
        }

        //发送修改事件并通知宿主
        mAdapter.modifyListener = {model,i->
            postEvent(SecondhandCarModifyEvent(model))
            callback?.onCarModified()
        }
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mPage ++
        mPresenter.loadMySecondhandCars(mPage)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {

        mPage = 1
        mPresenter.loadMySecondhandCars(mPage)
    }



    override fun getMySecondhandListFinish(model: MySecondHandCarList) {
        // Both finish calls run whichever gesture started the load, so the running animation ends
        // either way.
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // For example, is_have_data 0 disables load-more, so no later page can be requested until
        // the next refresh turns it back on.
        refresh.setEnableLoadMore(model.is_have_data == 1)
        // For example, page 2 appends its cars after page 1's rows, while page 1 clears first and
        // passes the new list to checkEmpty.
        if (mPage !=1) {
            mAdapter.cars.addAll(model.list)
        }else{
            mAdapter.cars.clear()
            mAdapter.cars.addAll(model.list)
            checkEmpty(model.list)
        }

        mAdapter.notifyDataSetChanged()
    }

    override fun deleteSecondhandCarFinish(message: String, position: Int) {
        Toast.makeText(requireActivity(),message,Toast.LENGTH_SHORT).show()
        // position is the adapter index that was captured when delete was tapped.
        mAdapter.cars.removeAt(position)
        mAdapter.notifyItemRemoved(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
