/*
 * Shows a paged list of car types, loaded either for a brand's car detail filtered by year or for
 * a series id, both read from the arguments that newInstance packs. onActivityCreated reads those
 * arguments, builds a horizontal year picker when a detail is present, and asks the presenter for
 * page 1. Results come back through getAllCarTypeList or getCarTypeListFinish, which update the
 * list and the load-more footer. mPage and mYear hold the current query and are shared by the year
 * picker, onLoadMore and the result callbacks.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ui.city.adapter.NewCarTypeItemAdapter
import com.zennorel.panasia.ui.city.adapter.NewCarYearListAdapter
import com.zennorel.panasia.ui.city.contract.NewCarTypeContract
import com.zennorel.panasia.ui.city.mvp.NewCarTypePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CarTypeModel
import com.zennorel.panasia.ui.city.mvp.model.NewCarDetail
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

@LayoutRes(R.layout.fragment_new_car_type_layout)
@Presenter(NewCarTypePresenterImpl::class)
class NewCarTypeFragment : PanasiaBaseMvpFragment<NewCarTypeContract.View, NewCarTypeContract.Presenter>(), NewCarTypeContract.View, OnLoadMoreListener {

    var mPage: Int = 1
    var mYear: Int = 0
    internal lateinit var mAdapter: NewCarTypeItemAdapter
    var carDetail: NewCarDetail? = null
    lateinit var yearList: MutableList<Int>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        carDetail = arguments?.getParcelable(CAR_DETAIL)
        val seriesId = arguments?.getInt(SERIES_ID)

        loading()

        carDetail?.let {
            // Prepends 0 and then reverses, so the years run from last to first and 0 ends the
            // list: year_list [2019, 2020] gives [2020, 2019, 0], and an empty year_list gives
            // [0].
            yearList = it.year_list.toMutableList()
            yearList.add(0, 0)
            yearList.reverse()

            view!!.findViewById<RecyclerView>(R.id.top_recycler).layoutManager =
                LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)
            view!!.findViewById<RecyclerView>(R.id.top_recycler).adapter =
                NewCarYearListAdapter(activity!!, yearList) { year ->
                    mYear = year
                    // A year change restarts at page 1. When the result arrives,
                    // getCarTypeListFinish sees that mYear differs from the adapter's type and
                    // builds a fresh adapter instead of appending.
                    mPage = 1
                    mPresenter.loadCarTypeListByBrand(mPage, year.toString(), carDetail!!.car_info.id.toString())
                }

            // The first entry is the initial filter, 2020 in the example above.
            mYear = yearList[0]
            mPresenter.loadCarTypeListByBrand(mPage, mYear.toString(), it.car_info.id.toString())
        }
        // getInt yields 0 when no series id was packed, so the > 0 check skips this query in that
        // case.
        if (seriesId != null && seriesId > 0) {
            mPresenter.loadCarTypeList(mPage, seriesId.toString())
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(this)

        view!!.findViewById<RecyclerView>(R.id.content_recycler).layoutManager =
            LinearLayoutManager(activity)
        // The adapter is tagged with mYear as set above, or 0 when there is no detail.
        // getCarTypeListFinish compares that tag with mYear to choose between appending and
        // replacing.
        mAdapter = NewCarTypeItemAdapter(mutableListOf(),mYear)
        view!!.findViewById<RecyclerView>(R.id.content_recycler).adapter =
            mAdapter


    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // Paging only continues the brand query. Without a detail, the footer is closed and load
        // more is switched off.
        val detail = carDetail ?: run {
            refreshlayout.finishLoadMore()
            refreshlayout.setEnableLoadMore(false)
            return
        }
        mPage++
        mPresenter.loadCarTypeListByBrand(mPage, mYear.toString(), detail.car_info.id.toString())
    }

    override fun getAllCarTypeList(list: CarTypeModel) {
        unloading()

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // Further pages are offered only while the server reports is_have_data as 1.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(list.is_have_data==1)

        // Replaces the whole list with a new adapter rather than appending to the current one.
        mAdapter = NewCarTypeItemAdapter(list.list.toMutableList(),mYear,false)
        view!!.findViewById<RecyclerView>(R.id.content_recycler).adapter =
            mAdapter
    }

    override fun getCarTypeListFinish(list: CarTypeModel) {
        unloading()

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(list.is_have_data==1)

        // If the year matches the adapter's tag, this page continues the current list and its rows
        // are appended. Otherwise the year has changed and the list is rebuilt from this page.
        if (mAdapter.type == mYear){
            mAdapter.addData(list!!.list)
        }else{

            mAdapter = NewCarTypeItemAdapter(list.list.toMutableList(),mYear)
            view!!.findViewById<RecyclerView>(R.id.content_recycler).adapter =
                mAdapter
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val CAR_DETAIL = "car_detail"
        const val SERIES_ID = "series_id"

        /**
         * The series id is stored only when it is non-null, so onActivityCreated reads 0 for it
         * otherwise.
         */
        fun newInstance(carDetail: NewCarDetail?,seriesId : Int? = null): NewCarTypeFragment {
            val fragment = NewCarTypeFragment()
            val args = Bundle()
            args.putParcelable(CAR_DETAIL, carDetail)
            seriesId?.let {
                args.putInt(SERIES_ID, it)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
