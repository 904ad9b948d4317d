/*
 * Shows the user's saved search history with a show-all footer, followed by a grid of suggested
 * keywords, and runs searches when the shared keyword changes. The presenter loads history for
 * searchType 3 and calls showHistory, which adds the history and footer adapters and only then
 * asks for keywords. showKeywords then appends its sections after them. A keyword posted to the
 * activity-scoped SearchViewModel starts a presenter search. Clicks on history rows or suggested
 * keywords go to the listener registered through setOnKeyWordClickListener.
 */
package com.zennorel.panasia.ui.news.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseVLayoutFragment
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import com.zennorel.panasia.ui.news.adapter.HistoryFooterAdapter
import com.zennorel.panasia.ui.news.adapter.HistoryLikeAdapter
import com.zennorel.panasia.ui.news.adapter.HistoryListAdapter
import com.zennorel.panasia.ui.news.adapter.SearchHotGridAdapter
import com.zennorel.panasia.ui.news.contract.SearchHistoryContract
import com.zennorel.panasia.ui.news.contract.impl.SearchHistoryImpl
import com.zennorel.panasia.ui.news.model.KeywordListBean
import com.zennorel.panasia.ui.news.viewmodel.SearchViewModel

class SearchHistoryFragment : BaseVLayoutFragment<SearchHistoryContract.View, SearchHistoryContract.Presenter>(), HistoryFooterAdapter.OnShowAllListener, HistoryListAdapter.OnHistoryClickListener, SearchHotGridAdapter.OnKeywordClickListener,
    SearchHistoryContract.View {
    /**
     * Defaults to SearchHistoryImpl; the mPresenter setter can swap it.
     */
    protected var presenter: SearchHistoryContract.Presenter = SearchHistoryImpl()
    /**
     * Reads and writes the presenter field, so the base class and this fragment always use the
     * same presenter instance.
     */
    override var mPresenter: SearchHistoryContract.Presenter
        get() = presenter
        set(value) {
            presenter = value
        }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_search_history
    }

    private lateinit var viewModel: SearchViewModel
    private var keyWordClickListener: OnKeyWordClickListener? = null
    /**
     * Passed to every presenter load, search and remove call, so all requests use the same
     * history search type, 3.
     */
    private val searchType = 3
    /**
     * Lazy and built with activity!!, so it must not be used before the fragment is attached. It
     * is first used when history arrives or the footer is updated.
     */
    private val historyAdapter: HistoryListAdapter by lazy { HistoryListAdapter(activity!!, mListener = this) }
    private val historyFooterAdapter: HistoryFooterAdapter by lazy {
        HistoryFooterAdapter(activity!!, this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadHistory(savedInstanceState)
        initViews()
        observeViewModel()
    }

    fun loadHistory(savedInstanceState: Bundle?) {
        // Results come back asynchronously through showHistory, which also starts the keyword
        // request.
        presenter.loadHistory(searchType)
    }

    fun observeViewModel() {
        // Because the ViewModel is scoped to the activity, a keyword set by another fragment of
        // the same activity reaches this observer.
        viewModel = ViewModelProviders.of(activity!!).get(SearchViewModel::class.java)
        // The observer is bound to this fragment's view lifecycle. A null keyword is ignored, and
        // nothing is searched.
        viewModel.keyword.observe(viewLifecycleOwner, Observer<String> { keyword ->
            if (keyword != null) {
                presenter.search(keyword, searchType)
            }
        })
    }

    fun collapseHistory() {
        historyAdapter.setExpanded(false)
        updateFooter()
    }

    fun setOnKeyWordClickListener(listener: OnKeyWordClickListener): SearchHistoryFragment {
        this.keyWordClickListener = listener
        return this
    }

    override fun showHistory(list: List<SearchHistoryEntity>) {
        // The order of adapterList fixes the order on screen: history rows, then the footer, then
        // the keyword sections that showKeywords adds. Keywords are requested only after this
        // point, so they always come after the history.
        adapterList.add(historyAdapter)
        historyAdapter.addHistoryList(list)
        adapterList.add(historyFooterAdapter)
        updateFooter()
        delegateAdapter?.setAdapters(adapterList)
        delegateAdapter?.notifyDataSetChanged()
presenter.loadKeywords()
    }

    override fun showKeywords(list: MutableList<KeywordListBean>) {
        adapterList.add(HistoryLikeAdapter(activity!!))
        // keep the keyword grid at an even count
        if (list.size % 2 == 1) {
            val dummy = KeywordListBean(
                0, ""
            )
            list.add(dummy)
        }
        adapterList.add(SearchHotGridAdapter(activity!!, list, this));
        delegateAdapter?.setAdapters(adapterList)
        delegateAdapter?.notifyDataSetChanged()
    }

    override fun showHistoryItem(history: SearchHistoryEntity) {
        historyAdapter.addHistory(history)
        updateFooter()
    }

    fun updateFooter() {
        // The footer gets state 1 only when there are more than two entries. For example, 3
        // entries give 1, and 2, 1 or 0 entries give 0.
        if (historyAdapter.history_list.size > 2) {
            historyFooterAdapter.updateState(1)
        } else {
            historyFooterAdapter.updateState(0)
        }
    }

    override fun onShowAll() {
        historyAdapter.setExpanded(true)
    }

    override fun onHistoryClick(keyword: String) {
        keyWordClickListener?.onKeywordClick(keyword)
    }

    override fun onHistoryDelete(history: SearchHistoryEntity) {
        presenter.deleteHistory(history)
        // The footer is recounted from history_list as it stands right after the presenter's
        // delete call.
        updateFooter()
    }

    override fun onKeywordClick(keyword: String) {
        keyWordClickListener?.onKeywordClick(keyword)
    }

    override fun onClearHistory() {
        // History is removed only from the positive button. Cancel leaves the list and the footer
        // as they are.
        buildAlertFragment {
            setTitleRes(R.string.dialog_delete_history_title)
            setNegativeButtonRes(R.string.common_cancel)
            setPositiveButtonRes(R.string.common_comfirn) {
                presenter.removeHistory(searchType)
                historyAdapter.clearHistory()
                // The list has just been emptied, so the footer is set straight to the same state
                // that updateFooter gives for two or fewer entries.
                historyFooterAdapter.updateState(0)
            }
            show()
        }
    }

    private fun initViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    public interface OnKeyWordClickListener {
        fun onKeywordClick(keyword: String)
    }
}
