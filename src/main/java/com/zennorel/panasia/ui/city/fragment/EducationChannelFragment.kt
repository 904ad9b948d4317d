/*
 * Shows a paged, pull-to-refresh list of education news for a single tab. The tab comes from the
 * fragment arguments, and its id is kept in mId for every later request. onRefresh resets mPage to
 * 1 and onLoadMore advances it. Each request goes through the presenter, whose result comes back
 * to getEducatoinChannelListFinish. That method rebuilds the adapter for page 1 and appends to it
 * for later pages. The fragment must be built through newInstance, or no tab is found and nothing
 * loads.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ui.city.adapter.EducationInfoItemAdapter
import com.zennorel.panasia.ui.city.contract.EducationChannelContract
import com.zennorel.panasia.ui.city.mvp.EducationChannelPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationChannelNewsListModel
import com.zennorel.panasia.ui.city.mvp.model.EducationTabList
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

@LayoutRes(R.layout.refresh_recyclerview_layout,true)
@Presenter(EducationChannelPresenterImpl::class)
class EducationChannelFragment : PanasiaBaseMvpFragment<EducationChannelContract.View, EducationChannelContract.Presenter>(), EducationChannelContract.View, OnLoadMoreListener, OnRefreshListener {

    companion object {
        const val EDU_TAB = "edu_tab"

        /**
         * Stores the tab as a parcelable under EDU_TAB, which onActivityCreated reads back.
         */
        fun newInstance(tab: EducationTabList.Tab): EducationChannelFragment {
            val fragment = EducationChannelFragment()
            val args = Bundle()
            args.putParcelable(EDU_TAB, tab)
            fragment.arguments = args
            return fragment
        }
    }

    // The page currently being requested; it starts at 1 and is shared by the refresh, load-more
    // and result callbacks.
    private var mPage = 1
    // The tab id, saved so that refresh and load-more can ask again without re-reading the
    // arguments.
    private var mId = 0


    private var mAdapter: EducationInfoItemAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        refresh.setEnableLoadMore(true)
        refresh.setEnableRefresh(true)
        refresh.setOnLoadMoreListener(this)
        refresh.setOnRefreshListener(this)
        arguments?.run {
            val tab = getParcelable<EducationTabList.Tab>(EDU_TAB)
            tab?.run {
                mId = tab.id
                // Inside tab?.run, id resolves to the tab's id, the same value just stored in mId.
                mPresenter.loadEducationChannelList(id, mPage)
            }
        }
        recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity!!, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)

    }

    override fun getEducatoinChannelListFinish(model: EducationChannelNewsListModel) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // Load-more stays enabled only while the server reports is_have_data == 1.
        refresh.setEnableLoadMore(model.is_have_data == 1)
        // A fresh adapter replaces the list on page 1, or when no adapter exists yet. For example,
        // mPage 3 with an existing adapter appends, while a refresh resets mPage to 1 and replaces
        // the list.
        if (mPage == 1 || mAdapter == null) {
            mAdapter = EducationInfoItemAdapter(context, model.list.toMutableList())
            recycler.adapter = mAdapter
            // The empty view is decided only when the list is rebuilt, so an empty later page
            // leaves the shown rows as they are.
            when (model.list.isEmpty()) {
                true -> showEmptyLayout()
                else -> hideEmptyLayout()
            }
        } else {
            mAdapter?.addData(model.list)
        }
    }


    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.loadEducationChannelList(mId, mPage)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page is advanced before the request, so mPage holds the number of the page being
        // fetched.
        mPage++
        mPresenter.loadEducationChannelList(mId, mPage)
    }

    override fun onEmptyClick(): Boolean {
        // autoRefresh(0) starts the refresh at once, which reaches onRefresh and reloads page 1.
        refresh.autoRefresh(0)
        hideEmptyLayout()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
