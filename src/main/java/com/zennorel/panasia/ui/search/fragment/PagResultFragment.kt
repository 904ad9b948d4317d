/*
 * Shows paginated search results for the keyword held in the parent SearchResultFragment's view
 * model and refreshes the list whenever that keyword changes. A refresh clears the list, resets
 * the page counter to 1 and asks the presenter for that page; scrolling to the end asks for the
 * current page again through the adapter's load-more hook. showPagList, showEmpty and
 * showSearchError handle the outcome: they end the refresh animation, set the adapter's load-more
 * state and append rows or show the empty view. page is shared state: resetList sets it to 1, each
 * successful list raises it by one, and every request sends it.
 */
package com.zennorel.panasia.ui.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.news.fragment.SearchResultFragment
import com.zennorel.panasia.ui.news.widget.NpsLinearLayoutManager
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.zennorel.panasia.ui.pag.adapter.PagListAdapter
import com.zennorel.panasia.ui.pag.model.PagItemBean
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel
import com.zennorel.panasia.ui.search.contract.PagResultContract
import com.zennorel.panasia.ui.search.contract.iml.PagResultImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@LayoutRes(R.layout.fragment_pag_result)
class PagResultFragment : BaseMvpFragment<PagResultContract.View, PagResultContract.Presenter>(),
    PagResultContract.View,
    BaseQuickAdapter.OnItemClickListener,  BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {

    // mvp p
    private var presenter: PagResultContract.Presenter = PagResultImpl()

    /**
     * Number of the next page to request. It starts at 1 and only showPagList increases it.
     */
    private var page = 1
    private var keyword: String? = null

    /**
     * Inflated on first use, then reused by every empty-result display.
     */
    private val emptyView: View by lazy { R.layout.item_no_search_result.inflateView(UIUtil.getContext()) }

    lateinit var refreshLayout: SmartRefreshLayout

    lateinit var recyclerView: RecyclerView

    val adapter: PagListAdapter by lazy { PagListAdapter(2) }

    override var mPresenter: PagResultContract.Presenter
        get() = presenter
        set(value) {
            presenter = value
        }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getPage(): Int {
        return this.page
    }

    fun setKeyword(keyword: String?){
        this.keyword = keyword
    }

    fun getKeyword(): String? {
        return this.keyword
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout
        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        initRecyclerView()
        setListeners()
        observeKeyword()
    }

    private fun setListeners(){
        adapter.onItemClickListener = this
        // Paging is driven by the adapter's load-more listener, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setOnRefreshListener(this)
        adapter.setOnLoadMoreListener(this, recyclerView)
    }

    // Follows the keyword typed in the parent search screen and refreshes on every change
    private fun observeKeyword(){
        // The cast throws if this fragment is hosted by any other parent.
        val parentFragment = this.parentFragment as SearchResultFragment
        // Takes the current keyword before observing, so the first refresh has a term to search.
        keyword = parentFragment.searchViewModel.keywordLiveData.value
        refreshLayout.autoRefresh()

        // Observing with the view lifecycle as owner removes this observer when this
        // fragment's view is gone.
        parentFragment.searchViewModel.keywordLiveData.observe(viewLifecycleOwner, Observer {
            // Null keywords are ignored, so the previous results stay in place.
            it?.let {
                this.setKeyword(it)
                refreshLayout.autoRefresh()
            }
        })
    }

    private fun initRecyclerView(){
        recyclerView.layoutManager = NpsLinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    override fun showPagList(bean: PanasiaGangModel) {
        // Load-more responses also arrive here, so the refresh is finished only when one is
        // actually running.
        if(refreshLayout.state == RefreshState.Refreshing){
            refreshLayout.finishRefresh(0)
        }

        // A value of 1 keeps load-more open; any other value shows the end-of-list footer.
        if(bean.is_have_data == 1){
            adapter.loadMoreComplete()
        }else{
            adapter.loadMoreEnd()
        }

        // After page 1 arrives, page becomes 2, so the next load-more requests page 2.
        page += 1
        // addData announces the inserted rows itself.
        adapter.addData(bean.list)

    }

    override fun showEmpty(keyword: String) {
        if(refreshLayout.state == RefreshState.Refreshing){
            refreshLayout.finishRefresh(0)
        }
        showNoSearchResult(keyword)
    }

    fun showNoSearchResult(keyword: String) {
        adapter.setEmptyView(emptyView)
        val tvHint = emptyView.findViewById<TextView>(R.id.tv_hint)
        tvHint.text = R.string.hint_no_search.getStringFormat(keyword).getSearchHighLightSpan(keyword, R.color.colorPrimary.getColor())
        adapter.notifyDataSetChanged()
    }

    override fun showSearchError(keyword: String) {
        // page is still 1 only when no page has arrived since the last reset, so the error is
        // shown as an empty result. Later failures only mark the load-more footer as failed.
        if(page == 1){
            if(refreshLayout.state == RefreshState.Refreshing){
                refreshLayout.finishRefresh(0)
            }
            showNoSearchResult(keyword)
        }else{
            adapter.loadMoreFail()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = this.adapter.getItem(position) as PagItemBean?
        data?.let {
            // Taps that Utils.isFastClick reports as too quick are dropped, which avoids opening
            // the detail screen twice.
            if (Utils.isFastClick(1000L)) return
            HelpNewsDetailActivity.start(mContext, it.id, it.title)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The reset must run first so that the request is for page 1 of the new keyword.
        resetList()
        keyword?.let {
            presenter.loadSearch(it, page)
        }
    }

    override fun onLoadMoreRequested() {
        keyword?.let {
            presenter.loadSearch(it, page)
        }
    }

    fun resetList(){
        // The size is read before clearing so that the removal notice covers every old row.
        val originSize = adapter.getData().size
        adapter.data.clear()
        adapter.notifyItemRangeRemoved(0, originSize)
        page = 1
        // Re-enables load-more after an earlier loadMoreEnd and hides the empty view while new
        // results load.
        adapter.setEnableLoadMore(true)
        adapter.isUseEmpty(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance() : PagResultFragment {
            return PagResultFragment()
        }

    }

}
