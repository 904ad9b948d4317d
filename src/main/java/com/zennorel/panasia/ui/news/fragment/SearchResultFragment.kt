/*
 * Paging state is just keyword and page: a new keyword resets page to 1, each showSearchResult
 * advances it, and load-more asks the presenter for the current page. The view model comes from
 * the host activity, so the search box and this list share it; bindViewModel may also be called
 * before onViewCreated, and then the activity's model is not fetched. Results, empty results and
 * load failures come back from the presenter through the three View callbacks.
 */
package com.zennorel.panasia.ui.news.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.adapter.SearchResultAdapter
import com.zennorel.panasia.ui.news.contract.SearchResultContract
import com.zennorel.panasia.ui.news.contract.impl.SearchResultImpl
import com.zennorel.panasia.ui.news.model.SearchListBean
import com.zennorel.panasia.ui.news.viewmodel.SearchViewModel

/**
 * The news found for the keyword of the search screen, with the keyword highlighted in each
 * title. Each new keyword starts again from the first page; the list pages on at its end.
 */
@LayoutRes(R.layout.fragment_search_result)
@Presenter(SearchResultImpl::class)
class SearchResultFragment : PanasiaBaseMvpFragment<SearchResultContract.View, SearchResultContract.Presenter>(),
    SearchResultContract.View {

    lateinit var searchViewModel: SearchViewModel
        private set
    private val adapter = SearchResultAdapter()
    private var keyword: String = ""
    private var page = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_search_result)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // The lambda reads keyword and page when it fires, so it always requests the page after
        // the last one shown.
        adapter.setOnLoadMoreListener({ mPresenter.search(keyword, page) }, recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { openNews(it) }
        }
        // The isInitialized check prevents a second observer when a model was already bound or the
        // view is recreated.
        if (!::searchViewModel.isInitialized) {
            bindViewModel(ViewModelProviders.of(requireActivity()).get(SearchViewModel::class.java))
        }
    }

    /** Follows the keyword of the given search model: each non-blank keyword is searched. */
    fun bindViewModel(viewModel: SearchViewModel) {
        searchViewModel = viewModel
        // Observed with the fragment itself as owner, so the observer lives as long as the
        // fragment rather than its view; keywords that arrive while no view exists are skipped, as
        // are null and blank ones.
        viewModel.keywordLiveData.observe(this, Observer { word ->
            if (!word.isNullOrBlank() && view != null) {
                keyword = word
                page = 1
                mPresenter.search(word, page)
            }
        })
    }

    /**
     * Empties the list, hides the empty message and resets paging, so the next keyword starts from
     * page 1 again.
     */
    fun clearResults() {
        keyword = ""
        page = 1
        adapter.setNewData(null)
        view?.findViewById<TextView>(R.id.tv_search_empty)?.visibility = View.GONE
    }

    private fun openNews(news: NewsListBean) {
        // Any type other than video, subject and atlas opens the regular detail page.
        when (news.type) {
            NewsListBean.TYPE_VIDEO -> NewsVideoActivity.start(requireContext(), news)
            NewsListBean.TYPE_SUBJECT -> NewsSubjectActivity.start(requireContext(), news)
            NewsListBean.TYPE_ATLAS -> NewsAtlasActivity.launch(requireContext(), news)
            else -> NewsDetailActivityV2.startWithNewsBean(requireContext(), news)
        }
    }

    override fun showSearchResult(bean: SearchListBean) {
        view?.findViewById<TextView>(R.id.tv_search_empty)?.visibility = View.GONE
        // page is 1 only for the first result of a keyword, so that result replaces the list and
        // later ones append; after the first result page is 2, which load-more asks for next, and
        // isHaveData decides whether load-more stays open or shows its end.
        if (page == 1) adapter.setNewData(bean.list) else adapter.addData(bean.list)
        page++
        if (bean.isHaveData()) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    /** Nothing matched the keyword. */
    override fun showNoResult(keyword: String) {
        // Clears the list, then formats the empty message with the keyword and shows it.
        adapter.setNewData(null)
        view?.findViewById<TextView>(R.id.tv_search_empty)?.apply {
            text = getString(R.string.news_search_no_result, keyword)
            visibility = View.VISIBLE
        }
    }

    override fun showKeyword(keyword: String) {
        // Marks load-more as failed; page was not advanced, so the next load-more requests the
        // same page again.
        adapter.loadMoreFail()
    }
}
