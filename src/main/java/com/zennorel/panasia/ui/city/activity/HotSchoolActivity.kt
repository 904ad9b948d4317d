/*
 * Shows a paged list of hot schools with pull-to-refresh and load-more. onCreate requests the
 * first page directly under a loading indicator, and later pages come from the refresh callbacks,
 * all through the presenter's loadHotSchools. Results return to getEducationHotListFinish, which
 * builds the adapter on the first response and afterwards edits its list in place.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.adapter.EducationInfoItemAdapter
import com.zennorel.panasia.ui.city.contract.HotSchoolContract
import com.zennorel.panasia.ui.city.mvp.HotSchoolPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationHotList
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_hot_school_layout.*

@LayoutRes(R.layout.activity_hot_school_layout)
@Presenter(HotSchoolPresenterImpl::class)
class HotSchoolActivity :
    PanasiaBaseMvpActivity<HotSchoolContract.View, HotSchoolContract.Presenter>(), HotSchoolContract.View,
    OnLoadMoreListener, OnRefreshListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_hot_school)
        refresh.setEnableLoadMore(true)
        refresh.setEnableRefresh(true)
        refresh.setOnLoadMoreListener(this)
        refresh.setOnRefreshListener(this)
        // Requests page 1 before the layout manager is set; the adapter is attached only when the
        // response arrives.
        initData()
        rc_hot_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun initData() {
        loading()
        mPresenter.loadHotSchools(mPage)
    }

    private var mPage = 1
    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.loadHotSchools(mPage)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mPage++
        mPresenter.loadHotSchools(mPage)
    }

    // Null until the first result arrives; it is created once from that result and reused for
    // every later page.
    private var mAdapter: EducationInfoItemAdapter? = null
    /** 热门学校列表 **/
    override fun getEducationHotListFinish(model: EducationHotList) {
        // Closes the indicator opened in initData.
        unloading()
        refresh.finishRefresh()
        refresh.finishLoadMore()
        refresh.setEnableLoadMore(model.is_have_data == 1)
        if (mAdapter == null) {
            mAdapter = EducationInfoItemAdapter(this, model.list.toMutableList())
            rc_hot_list.adapter = mAdapter
        } else {
            // A refresh sets mPage to 1, so the old schools are removed before the new ones are
            // added; on page 2 and beyond the new schools are only appended.
            if (mPage == 1) {
                (mAdapter!!.schools as MutableList).clear()
            }
            (mAdapter!!.schools as MutableList).addAll(model.list)
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
