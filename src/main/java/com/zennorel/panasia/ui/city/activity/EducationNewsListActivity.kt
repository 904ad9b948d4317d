/*
 * Shows a paged list of education news with pull-to-refresh and load-more. mPage holds the page
 * last requested: refresh resets it to 1 and load-more advances it. Each presenter callback stops
 * both refresh animations and appends the returned items, clearing the list first when the page is
 * 1.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.adapter.EducationNewsAdapter
import com.zennorel.panasia.ui.city.contract.EducationNewsListContract
import com.zennorel.panasia.ui.city.mvp.EducationNewsListPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsListModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_education_news_list_layout.*

@Presenter(EducationNewsListPresenterImpl::class)
@LayoutRes(R.layout.activity_education_news_list_layout)
class EducationNewsListActivity : PanasiaBaseMvpActivity<EducationNewsListContract.View, EducationNewsListContract.Presenter>()
    , EducationNewsListContract.View, OnLoadMoreListener, OnRefreshListener {

    private lateinit var mAdapter: EducationNewsAdapter
    // Pages start at 1, and the callback uses the value 1 to decide whether to discard the old
    // items.
    private var mPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.edu_news_list)
        refresh.setEnableLoadMore(true)
        refresh.setEnableRefresh(true)
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)
        recycler.layoutManager = LinearLayoutManager(this)
        mAdapter = EducationNewsAdapter(this, mutableListOf())
        recycler.adapter = mAdapter

        mPresenter.loadEducationNewsList(mPage)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The counter advances before the request. After pages 1 and 2 have loaded, the next
        // load-more asks for page 3, and its items are appended.
        mPage++
        mPresenter.loadEducationNewsList(mPage)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.loadEducationNewsList(mPage)
    }

    override fun getEducationNewsListFinish(model: EducationNewsListModel) {
        refresh.finishLoadMore()
        refresh.finishRefresh()
        // An is_have_data of 1 keeps load-more available. Any other value turns it off until a
        // later response sets it back.
        refresh.setEnableLoadMore(model.is_have_data == 1)
        if (mPage == 1) {
            // Clearing first lets a refresh replace the list, while pages 2 and up are
            // concatenated onto the items already shown.
            mAdapter.datas = listOf()
        }
        mAdapter.datas = mAdapter.datas + model.list
        mAdapter.notifyDataSetChanged()
    }
}
