/*
 * Search screen that shows the saved search history when idle, and paged results of a kind chosen
 * by searchType (0 when the bundle does not set it). Submitting a query logs an analytics event,
 * asks the presenter for news, and asks for the type-specific results through requestData. The
 * presenter answers through the View callbacks, which swap what search_recycler shows: history and
 * news go through delegateAdapter on the VirtualLayoutManager, while new-car and secondhand
 * results attach their own adapter in its place. mPage is shared state: set to 1 for a new query
 * and raised on load-more, and the callbacks read it to choose between replacing and appending.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getColor as getColorRes
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.city.adapter.CityCarNewsListAdapter
import com.zennorel.panasia.ui.city.adapter.CitySearchDeleteAdapter
import com.zennorel.panasia.ui.city.adapter.CitySearchHistoryAdapter
import com.zennorel.panasia.ui.city.adapter.NewCarItemAdapter
import com.zennorel.panasia.ui.city.adapter.SecondhandCarItemAdapter
import com.zennorel.panasia.ui.city.contract.CitySearchContract
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import com.zennorel.panasia.ui.city.mvp.CitySearchPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.SearchNewCarModel
import com.zennorel.panasia.ui.city.mvp.model.SearchNewsModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList
import com.zennorel.panasia.utils.Utils
import com.github.zackratos.ultimatebar.UltimateBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.activity_city_search_layout.*
import java.util.LinkedList

/**
 * 包名：com.zennorel.panasia.ui.city.activity
 * 描述：搜索
 */
@LayoutRes(R.layout.activity_city_search_layout, attachToParent = true)
@Presenter(CitySearchPresenterImpl::class)
class CitySearchActivity : PanasiaBaseMvpActivity<CitySearchContract.View, CitySearchContract.Presenter>(),
        SearchView.OnQueryTextListener,
        CitySearchContract.View, OnLoadMoreListener {
    private var newCarAdapter: NewCarItemAdapter? = null
    private var secondhandAdapter: SecondhandCarItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        UltimateBar.newImmersionBuilder().build(this).apply()
        super.onCreate(savedInstanceState)
        // Paging only moves forward: load-more is on and pull-to-refresh is off; each result
        // callback switches load-more on or off again.
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setEnableRefresh(false)

        initUI()
        initListener()

        // The result arrives in loadSearchHistoryFinish.
        mPresenter.loadSearchHistory(searchType)
        refresh_layout.setOnLoadMoreListener(this)
        sendAnalyticsEvent("B0109_Search_Display", null)

    }


    private var mPage = 1

    /**
     * Requests the next page with whatever text the search view holds now, not the last submitted
     * query; mPage > 1 makes the callbacks append.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mPage++
        requestData(search_view.query.toString())
    }

    private var searchType = 0
    override fun fetchData(bundle: Bundle?) {
        bundle?.let {
            // A missing bundle or key leaves searchType at 0.
            searchType = it.getInt(SEARCH_TYPE, 0)
        }
    }

    private fun initListener() {
        search_view.setOnQueryTextListener(this)
        tv_search_cancel.setOnClickListener { finish() }
    }

    private fun initUI() {
        fitStateBar()

        // search_src_text is the EditText inside the AndroidX SearchView, so styling it changes
        // the typed text and the hint.
        val text = search_view.findViewById<EditText>(R.id.search_src_text)
        text.setTextColor(getColorRes(R.color.main_text_color))
        text.hint = getString4(R.string.city_search_hint)
        text.textSize = 14f

        initAdapter()
    }

    private fun fitStateBar() {
        val statusBarHeight = Utils.getStatusBarHeight(this)
        // Sizes the placeholder view to the real status bar height, so content starts below the
        // immersive bar.
        fake_status_bar.layoutParams.height = statusBarHeight
    }


    override fun onQueryTextSubmit(key: String): Boolean {
        // Blank or whitespace-only queries do nothing. mPage is reset before requestData, so the
        // type-specific callback replaces the list instead of appending. Returning false lets
        // SearchView also run its default submit handling.
        if (!key.isBlank()) {
            logSearchEvent(key)
            mPresenter.searchNews(key, searchType)
            mPage = 1
            requestData(key)
        }
        return false
    }

    private fun logSearchEvent(key: String) {
        sendAnalyticsEvent("B0110_Search_Btn_Click") {
            // A logged-in user is reported by member id, otherwise by the device user id;
            // currentMember is asserted non-null when requireLogin(false) is true.
            if (PanasiaApplication.instance.requireLogin(false)) {
                putString("User_ID", PanasiaApplication.instance.currentMember!!.id)

            } else {
                putString("User_ID", newsHelper.getDeviceUserId())
            }
            putString("Search_Term", key)
        }
    }

    private fun requestData(key: String) {

        // Example: searchType 1 on page 3 calls searchSecondhandCar(key, 3). A value outside 0–2
        // sends no request.
        when (searchType) {
            0 -> mPresenter.searchNewCar(key, mPage)
            1 -> mPresenter.searchSecondhandCar(key, mPage)
            2 -> mPresenter.addSearchCondition(key, mPage)
        }
    }

    override fun onQueryTextChange(key: String): Boolean {
        // Clearing the text reloads history only while no delegate adapters are held; after a news
        // result has filled adapters, it does not.
        if (key.isBlank()) {
            if (adapters.isEmpty()) {
                mPresenter.loadSearchHistory(searchType)
            }

        }
        return false
    }

    companion object {
        const val SEARCH_TYPE = "search_type"
    }


    private val onDeleteClick = { it: SearchHistoryEntity ->
        mPresenter.deleteSearchCondition(it)
    }


    /**
     * Unlike a submit, a history tap sends no analytics event and no news search; setQuery(…,
     * false) fills the box without triggering onQueryTextSubmit.
     */
    private val onItemClick = { it: SearchHistoryEntity ->
        search_view.setQuery(it.searchContent, false)
        mPage = 1
        requestData(it.searchContent)
    }


    // 构造虚拟布局
    private val vlayout: VirtualLayoutManager by lazy {
        VirtualLayoutManager(this)
    }


    // 每个布局对应的 Adapter
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()

    // 主要用来分发多个 Adapter
    private lateinit var delegateAdapter: DelegateAdapter

    private val viewPool = RecyclerView.RecycledViewPool()


    private fun initAdapter() {

        search_recycler.layoutManager = vlayout
        search_recycler.setRecycledViewPool(viewPool)
        // Keeps at most five recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 5)
        delegateAdapter = DelegateAdapter(vlayout, false)
        search_recycler.adapter = delegateAdapter

    }


    override fun loadSearchHistoryFinish(entitys: List<SearchHistoryEntity>) {
        // The adapter is set again because the new-car and secondhand callbacks may have replaced
        // delegateAdapter on the RecyclerView. An empty history leaves the list blank and does not
        // change the empty layout.
        adapters.clear()

        //清除集合对应的适配器
        delegateAdapter.clear()
        search_recycler.adapter = delegateAdapter
        if (!entitys.isEmpty()) {
            adapters.add(CitySearchHistoryAdapter(this, entitys, onItemClick, onDeleteClick))
            adapters.add(CitySearchDeleteAdapter(this) {
                mPresenter.loadSearchPage(searchType)
            })
            delegateAdapter.setAdapters(adapters)
            delegateAdapter.notifyDataSetChanged()

            hideEmptyLayout()
        }

    }

    override fun searchNewCarResult(result: SearchNewCarModel) {
        // is_have_data == 1 allows another page, and finishLoadMore stops the footer spinner. Page
        // 1 builds a fresh adapter from a mutable copy of the list; later pages append to the
        // existing one.
        refresh_layout.setEnableLoadMore(result.is_have_data == 1)
        refresh_layout.finishLoadMore()
        if (mPage == 1) {
            newCarAdapter = NewCarItemAdapter(result.list.toMutableList())
            search_recycler.adapter = newCarAdapter
            if (result.list.isEmpty()) showEmptyLayout() else hideEmptyLayout()
        } else {
            newCarAdapter?.addData(result.list)
        }
    }

    override fun deleteSearchConditionFinish(entity: SearchHistoryEntity) {
        // History is reloaded after a delete so the list drops the removed entry.
        mPresenter.loadSearchHistory(searchType)
        Toast.makeText(this, R.string.search_delelte_record_success, Toast.LENGTH_SHORT).show()
    }

    override fun cleanrAllSearchConditionFinish() {
        mPresenter.loadSearchHistory(searchType)
        Toast.makeText(this, R.string.search_clear_record_success, Toast.LENGTH_SHORT).show()
    }

    override fun searchNewsResult(model: SearchNewsModel) {
        refresh_layout.setEnableLoadMore(model.is_have_data == 1)
        refresh_layout.finishLoadMore()
        if (mPage == 1) {
            // On page 1 the delegate is rebuilt and left empty when there is no news.
            // search_recycler.adapter is not set here, so this shows only while delegateAdapter is
            // attached.
            adapters.clear()
            delegateAdapter.clear()
            if (!model.list.isEmpty()) {
                adapters.add(CityCarNewsListAdapter(this, model.list.toMutableList()))
                delegateAdapter.setAdapters(adapters)
            }
            if (model.list.isEmpty()) showEmptyLayout() else hideEmptyLayout()
        } else {
            // Later pages rely on the news adapter being the first adapter in the delegate, and
            // add to its news list in place.
            val adapter = delegateAdapter.findAdapterByIndex(0) as CityCarNewsListAdapter
            adapter.news.addAll(model.list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun searchSecondhandCarFinish(result: SecondhandCarModelList) {
        refresh_layout.setEnableLoadMore(result.is_have_data == 1)
        refresh_layout.finishLoadMore()
        if (mPage == 1) {
            secondhandAdapter = SecondhandCarItemAdapter(result.list.toMutableList())
            search_recycler.adapter = secondhandAdapter
            if (result.list.isEmpty()) showEmptyLayout() else hideEmptyLayout()
        } else {
            secondhandAdapter?.addData(result.list)
        }
    }

    /**
     * Adding a search condition needs no screen update.
     */
    override fun addSearchConditionFinish() {}


}
