/*
 * Hosts a search screen that swaps two child fragments, a keyword history list and a result list,
 * in one container and finds them again by tag. A blank search box or reset shows the history and
 * clears the results. Submitting from the keyboard or tapping a history keyword logs an analytics
 * event, puts the word in the box, passes it to the shared SearchViewModel and shows the results.
 * The view model is set in onActivityCreated, from the activity scope on first creation or from
 * the saved bundle on restore, and must be set before any keyword is handled.
 */
package com.zennorel.panasia.ui.news_v2.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.core.ext.addAfterTextChangedListener
import com.zennorel.core.ext.clearText
import com.zennorel.core.ext.setTextAndSelectAll
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.news.fragment.SearchHistoryFragment
import com.zennorel.panasia.ui.news.fragment.SearchResultFragment
import com.zennorel.panasia.ui.news.viewmodel.SearchViewModel
import com.zennorel.panasia.ui.search.activity.SearchActivity
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : BaseUnMvpFragment(), SearchHistoryFragment.OnKeyWordClickListener {
    // Set in onActivityCreated from whether the box already holds text, then passed to
    // setIsFromNews.
    private var hasKeyword: Boolean = false
    val mEtSearch: EditText
        // Read from the current view on each access, which must come after the view exists; a
        // null view makes the cast fail.
        get() = view?.findViewById<View>(R.id.et_search_v2) as EditText
    // Using this before onActivityCreated assigns it throws, so keyword handling must come after
    // that callback.
    private lateinit var viewModel: SearchViewModel
    override fun getLayoutResource(): Int {
        return R.layout.fragment_search
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps run after the view exists, because mEtSearch looks up the box in the current
        // view.
        initViews()
        initListener()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (null != savedInstanceState) {
            // On restore, this is the object stored by onSaveInstanceState. Child fragments
            // restored by the manager are found by tag and given the listener and view model
            // again.
            val viewModel = savedInstanceState.getParcelable<SearchViewModel>(viewModelTag)!!
            this.viewModel = viewModel
            if (hasFragment(historyTag)) {
                (childFragmentManager.findFragmentByTag(historyTag) as SearchHistoryFragment).setOnKeyWordClickListener(
                    this
                )
            }

            if (hasFragment(resultTag)) {
                (childFragmentManager.findFragmentByTag(resultTag) as SearchResultFragment).bindViewModel(viewModel)
            }
        } else {
            // Scoped to the activity, so other fragments of the same activity get the same
            // instance.
            viewModel = ViewModelProviders.of(requireActivity()).get(SearchViewModel::class.java)
        }
        // For example, a box holding "rice" gives true and an empty box gives false.
        hasKeyword = mEtSearch.text.toString().isNotEmpty()
        viewModel.setIsFromNews(hasKeyword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        const val resultTag = "result_tag"
        const val historyTag = "history_tag"
        const val viewModelTag = "view_model_tag"
    }

    private fun adjustTopMargin() {
        val statusBarHeight = Utils.getStatusBarHeight(requireActivity())
        (ll_layout.layoutParams as LinearLayout.LayoutParams).topMargin = statusBarHeight
    }

    private fun initViews() {
    }

    private fun initListener() {
        // Inside SearchActivity this finishes the activity. When nested in a parent fragment, it
        // hides the keyboard and closes the drawer if that parent is a NewsFragment.
        view?.findViewById<View>(R.id.iv_back)?.setOnClickListener {
            (requireActivity() as? SearchActivity)?.finish()
            parentFragment?.let {
                KeyboardUtils.hideSoftInput(requireActivity())
                (it as? NewsFragment)?.closeDrawer()
            }

        }
        mEtSearch.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Whitespace-only input counts as empty and shows the toast. Other text is passed
                // untrimmed, so "  tea " keeps its spaces.
                if (mEtSearch.text.toString().trim().isNotEmpty()) {
                    onKeywordClick(mEtSearch.text.toString())
                } else {
                    ToastUtils.showShort(R.string.hint_input_search_keyword)
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        mEtSearch.addAfterTextChangedListener { c ->
            if (c != null && c.toString().isEmpty()) {
                switchToHistory()
            }
        }
    }
    
    // Order matters: the view model gets the keyword before the result page is shown.
    override fun onKeywordClick(keyword: String) {
        "C0108_Search_Btn_Click".sendAnalyticsEvent {
            putString("Search_Term", keyword)
        }
        mEtSearch.setTextAndSelectAll(keyword)
        viewModel.setKeyword(keyword)
        showResult()
        (requireActivity()).let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    /**
     * Shows the history page, which keeps each search, then searches the box's word, if any, once
     * the screen is shown (the view model is taken in onActivityCreated).
     */
    fun search() {
        switchToHistory()
        // Posted to the view's message queue, so the keyword is handled on a later main-thread
        // pass, not inside this call.
        mEtSearch.post { mEtSearch.text.toString().let { if (it.isNotEmpty()) onKeywordClick(it) } }
    }

    private fun logSearchEvent(q: String) {
        "A0102_Search_Btn_Click".sendAnalyticsEvent {
            // Uses the member id when requireLogin(false) returns true and the device user id
            // otherwise.
            if (PanasiaApplication.instance.requireLogin(false)) {
                putString("User_ID", PanasiaApplication.instance.currentMember!!.id)
            } else {
                putString("User_ID", newsHelper.getDeviceUserId())
            }
            putString("Search_Term", q)
        }
    }

    // The history fragment is added once, with this as its listener. Later calls only show it.
    private fun switchToHistory() {
        if (hasFragment(historyTag).not()) {
            addFragment(SearchHistoryFragment().setOnKeyWordClickListener(this), historyTag)
        } else {
            showFragment(historyTag)
        }

        // Results are hidden and cleared so they don't reappear stale when the result page is next
        // shown.
        if (hasFragment(resultTag)) {
            hideFragment(resultTag)
            (childFragmentManager.findFragmentByTag(resultTag) as SearchResultFragment).clearResults()
        }
    }

    fun showResult() {
        if (hasFragment(resultTag).not()) {
            addFragment(SearchResultFragment(), resultTag)
        } else {
            showFragment(resultTag)
        }

        if (hasFragment(historyTag)) {
            hideFragment(historyTag)
        }
    }

    fun reset() {
        switchToHistory()
        if (hasFragment(historyTag)) {
            val searchHistoryFragment =
                childFragmentManager.findFragmentByTag(historyTag) as SearchHistoryFragment
            searchHistoryFragment.collapseHistory()
        }
        // Runs the queued commits now, so fragments added above can be found by tag in later
        // hasFragment checks.
        childFragmentManager.executePendingTransactions()
        mEtSearch.clearText()
        KeyboardUtils.hideSoftInput(requireActivity())
    }


    private fun hasFragment(tag: String): Boolean {
        // Finds only fragments whose add transaction has already run, not ones still queued.
        return null != childFragmentManager.findFragmentByTag(tag)
    }

    fun hideFragment(tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        // The !! throws if no fragment has this tag, so callers check hasFragment first.
        transaction.hide(childFragmentManager.findFragmentByTag(tag)!!).commit()
    }

    fun showFragment(tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.show(childFragmentManager.findFragmentByTag(tag)!!).commit()
    }

    private fun addFragment(
        fragment: Fragment,
        tag: String = ""
    ) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment, tag).commit()
    }

    fun restoreHistory() {
        switchToHistory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onActivityCreated. This needs SearchViewModel to be Parcelable, which the
        // typed getParcelable also needs.
        outState.putParcelable(viewModelTag, viewModel)
    }
}
