/*
 * Shows a search history panel built from stacked adapters. The presenter loads up to historyLimit
 * saved entries, and its callbacks (showHistory, showKeywords, showHistoryItem) append adapters to
 * adapterList and hand them to delegateAdapter. Keywords published on the activity-wide
 * SearchViewModel are passed to the presenter's search. A footer adapter's state follows whether
 * the history adapter holds any entries. Taps on hot keyword tags go to an optional
 * OnKeyWordClickListener, taps on history entries ask the presenter to delete them, and the
 * footer's show-all action opens a confirmation dialog that clears all history.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zennorel.business.mvp.BaseVLayoutFragment
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.BusinessHistoryListAdapter
import com.zennorel.panasia.ui.city.adapter.CityHistoryHeaderAdapter
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import com.zennorel.panasia.ui.news.adapter.HistoryLikeAdapter
import com.zennorel.panasia.ui.news.adapter.SearchHotGridAdapter
import com.zennorel.panasia.ui.news.contract.SearchHistoryContract
import com.zennorel.panasia.ui.news.contract.impl.SearchHistoryImpl
import com.zennorel.panasia.ui.news.model.KeywordListBean
import com.zennorel.panasia.ui.news.viewmodel.SearchViewModel

class BusinessSearchHistoryFragment : BaseVLayoutFragment<SearchHistoryContract.View, SearchHistoryContract.Presenter>(), BusinessHistoryListAdapter.OnHistoryClickListener, CityHistoryHeaderAdapter.OnShowAllListener, SearchHotGridAdapter.OnKeywordClickListener, SearchHistoryContract.View {
    /**显示的记录的条数*/
    private val historyLimit = 4

    /**searchViewModel*/
    private lateinit var viewModel: SearchViewModel


    /**
     * Created on first use with requireActivity(), so it must not be touched before the fragment
     * is attached; this fragment receives its entry clicks.
     */
    private val mHistoryAdapter by lazy { BusinessHistoryListAdapter(requireActivity(), mListener = this) }


    /**
     * This fragment is its show-all listener; its display state is switched between 2 and 0 by
     * updateFooterVisibility.
     */
    private val mHistoryFooterAdapter by lazy { CityHistoryHeaderAdapter(requireActivity(), this) }
    override fun getLayoutResource() = R.layout.fragment_search_history

    /**
     * History is requested before the keyword observer is registered; the observer needs
     * viewLifecycleOwner, which only exists once the view has been created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadHistory(savedInstanceState)//加载数据
        initViews()
        observeSearchKeyword()
    }

    private fun initViews() {
    }


    /**
     * fun loadHistory
     * 加载历史记录的方法
     * @param savedInstanceState 当前的bundle
     */
    fun loadHistory(savedInstanceState: Bundle?) = mPresenter.loadHistory(historyLimit)

    /**
     * fun observeSearchKeyword
     * 观察搜索的关键字
     */
    fun observeSearchKeyword() {
        // The ViewModel comes from the activity, so this fragment receives keywords set by other
        // parts of the same activity. The observer follows this fragment's view lifecycle.
        viewModel =
            ViewModelProviders.of(activity!!).get(SearchViewModel::class.java)//观察搜索状态
        viewModel.keywordLiveData.observe(viewLifecycleOwner, Observer<String> { search ->
            search?.let {
                // Null emissions are skipped; each non-null keyword triggers a presenter search
                // with the same limit of 4.
                mPresenter.search(it, historyLimit)
            }
        })
    }

    /**
     * fun clearHistory()
     * 清除历史记录
     */
    fun clearHistory() {
        // Only refreshes the history adapter with false; the presenter is not called here.
        mHistoryAdapter.refreshList(false)
    }

    /** SearchHistoryContract.View start */
    override fun showHistoryItem(history: SearchHistoryEntity) {//添加一个新的记录
        // Called for each new entry from the presenter; the footer is re-evaluated afterwards so
        // it switches state once the first entry arrives.
        mHistoryAdapter.addHistory(history)
        updateFooterVisibility()
    }

    /**
     * fun updateFooterVisibility()
     * 更新显示的状态
     */
    fun updateFooterVisibility() {
        // Reads the adapter's own list, so the footer follows what is on screen: one or more
        // entries gives state 2, an empty list gives state 0.
        if (mHistoryAdapter.history_list.size > 0) {
            mHistoryFooterAdapter.updateDisplayState(2)
        } else {
            mHistoryFooterAdapter.updateDisplayState(0)
        }
    }

    /**
     * fun showHistory(list: List<SearchHistoryEntity>)
     * 显示加载到的历史记录
     * @param list List<SearchHistoryEntity>
     */
    override fun showHistory(list: List<SearchHistoryEntity>) {
        // The footer adapter goes ahead of the history list, so it renders first; showKeywords
        // appends to the same adapterList, and setAdapters receives the whole accumulated list.
        adapterList.add(mHistoryFooterAdapter)
        adapterList.add(mHistoryAdapter)
        // toList() gives the adapter a separate copy rather than the caller's list.
        mHistoryAdapter.addHistoryList(list.toList())
        updateFooterVisibility()
        delegateAdapter?.setAdapters(adapterList)//显示历史列表
        delegateAdapter?.notifyDataSetChanged()
    }

    /**
     * fun showKeywords(list: MutableList<KeywordListBean>)
     * 显示关键词列表
     * @param list MutableList<KeywordListBean>
     */
    override fun showKeywords(list: MutableList<KeywordListBean>) {
        adapterList.add(HistoryLikeAdapter(activity!!))
        // Pads an odd-length list with one extra entry so the count is even, e.g. 5 keywords
        // become 6; the caller's list itself is modified.
        if (list.size % 2 == 1) {
            list.add(KeywordListBean(0, ""))
        }
        adapterList.add(SearchHotGridAdapter(activity!!, list, this))
        delegateAdapter?.setAdapters(adapterList)
        delegateAdapter?.notifyDataSetChanged()
    }
    /** SearchHistoryContract.View ends */

    /** SearchHotGridAdapter.OnKeywordClickListener starts */
    override fun onSearchTagClick(keyword: String) {
        // Does nothing if no listener has been set.
        keyWordClickListener?.onKeyWordClick(keyword)
    }

    /** SearchHotGridAdapter.OnKeywordClickListener ends */

    /** BusinessHistoryListAdapter.OnHistoryClickListener starts */
    override fun onHistoryEntryClick(history: SearchHistoryEntity) {
        // Deletion goes through the presenter; the footer is then updated from whatever the
        // history adapter holds at this point.
        mPresenter.deleteHistory(history)
        updateFooterVisibility()
    }
    /** OnHistoryClickListener ends */

    /** CityHistoryHeaderAdapter.OnShowAllListener starts */
    override fun onShowAll() {
        buildAlertFragment {
            setTitleRes(R.string.dialog_delete_history_title)
            setNegativeButtonRes(R.string.common_cancel)
            setPositiveButtonRes(R.string.common_comfirn) {
                // Runs only on confirm: the presenter removes stored history, then the adapter is
                // emptied and the footer set to state 0 directly instead of through
                // updateFooterVisibility.
                mPresenter.removeHistory(historyLimit)
                mHistoryAdapter.clearHistory()
                mHistoryFooterAdapter.updateDisplayState(0)
            }
            show()
        }
    }

    /** CityHistoryHeaderAdapter.OnShowAllListener ends */
    interface OnKeyWordClickListener {
        fun onKeyWordClick(keyword: String)
    }

    private var keyWordClickListener: OnKeyWordClickListener? = null

    /**
     * Returns the fragment so the call can be chained after creation.
     */
    fun setOnKeyWordClickListener(listener: OnKeyWordClickListener): BusinessSearchHistoryFragment {
        keyWordClickListener = listener
        return this
    }

    override fun onKeywordClick(keyword: String) {
    }

    override  fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A fresh SearchHistoryImpl is created with each fragment instance.
     */
    override var mPresenter: SearchHistoryContract.Presenter = SearchHistoryImpl()
}
