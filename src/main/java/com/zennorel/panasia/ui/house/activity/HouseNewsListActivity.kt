/*
 * Shows a paged house news list with pull-to-refresh and load-more, and routes the publish button
 * by the member's self-media status. Paging state lives in mPage: refresh sets it to 1, load-more
 * raises it, and both ask the presenter for that page. The list callback then either replaces or
 * appends adapter data, depending on mPage. The publish tap needs a login, shows a loading
 * indicator and calls the presenter, and the self-media state callback hides that indicator before
 * opening a dialog or another screen.
 */
package com.zennorel.panasia.ui.house.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertContextRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.activity.SelfMediaDetailActivity
import com.zennorel.panasia.ui.city.activity.SelfMediaRegisterTypeActivity
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.house.adapter.HouseNewsAdapter
import com.zennorel.panasia.ui.house.contract.HouseNewsListContract
import com.zennorel.panasia.ui.house.model.HouseNewsListModel
import com.zennorel.panasia.ui.house.presenter.HouseNewsListPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_house_news_list_layout.*

@LayoutRes(R.layout.activity_house_news_list_layout)
@Presenter(HouseNewsListPresenter::class)
class HouseNewsListActivity : PanasiaBaseMvpActivity<HouseNewsListContract.View, HouseNewsListContract.Presenter>(),
        HouseNewsListContract.View, OnLoadMoreListener, OnRefreshListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HouseNewsListActivity::class.java))
        }
    }

    // One-based number of the most recently requested page, read again when a page arrives to
    // choose between replacing and appending.
    private var mPage = 1
    private lateinit var mAdapter: HouseNewsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.title_house_news_list))
        // Load-more starts enabled, and every page result sets it from hasMore after that.
        refresh.setEnableLoadMore(true)
        refresh.setEnableRefresh(true)
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)

        recycler.layoutManager = LinearLayoutManager(this)
        mAdapter = HouseNewsAdapter(this, arrayListOf())
        recycler.adapter = mAdapter

        // The first request is for page 1, so the first result replaces the empty list.
        mPresenter.loadNewsListPage(mPage)
    }

    fun onPublishClick(view: View) {
        PanasiaApplication.instance.requireLogin {
            loading()
            mPresenter.loadNewsList()
        }
    }

    // Both finish calls run because either gesture, or neither on the first load, may be in
    // progress. A false hasMore turns off load-more, so no further pages are requested.
    override fun getHouseNewsListFinish(model: List<HouseNewsListModel>, hasMore: Boolean) {
        refresh.finishLoadMore()
        refresh.finishRefresh()
        refresh.setEnableLoadMore(hasMore)
        // Example: after a refresh mPage is 1, so the old rows are cleared. After two load-mores
        // it is 3, and the rows for page 3 are added to the end.
        if (mPage == 1) mAdapter.datas.clear()
        mAdapter.datas.addAll(model)
        mAdapter.notifyDataSetChanged()
    }

    override fun getMemberSelfMediaStateFinish(state: MemberSelfMediaState) {
        unloading()
        // Statuses not handled below open nothing, and only the loading indicator is dismissed.
        when (state.selfmedia_status) {
            0 -> {
                alertContextRes(R.string.self_media_dialog_tip, R.string.self_media_dialog_title) {
                    setNeutralButtonRes(R.string.self_media_dialog_think)
                    setPositiveButtonRes(R.string.self_media_dialog_apply) {
                        val intent = Intent(this@HouseNewsListActivity, SelfMediaRegisterTypeActivity::class.java)
                        // Each target screen gets the "activity_bundle" extra set explicitly to a
                        // null Bundle.
                        intent.putExtra("activity_bundle", null as Bundle?)
                        this@HouseNewsListActivity.startActivity(intent)
                    }
                }.show()
            }
            1, 3 -> {
                val intent = Intent(this, SelfMediaDetailActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(this, PostHouseInformationActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                startActivity(intent)
            }
            4 -> {
                val intent = Intent(this, SelfMediaRegisterTypeActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                startActivity(intent)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        mPresenter.loadNewsListPage(mPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request, so the result for that page is appended.
        mPage++
        mPresenter.loadNewsListPage(mPage)
    }
}
