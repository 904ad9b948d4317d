/*
 * Hosts a search field above one container that switches between a history child fragment and a
 * results child fragment. Submitting the field or picking a history keyword writes the keyword
 * into an activity-scoped SearchViewModel, shows results and hides history. Emptying the field
 * does the reverse and clears the results. The child fragments are looked up by tag before being
 * created, so instances the child FragmentManager already holds are reused. The view must exist
 * before etSearch is first read.
 */
package com.zennorel.panasia.ui.news.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.core.ext.addAfterTextChangedListener
import com.zennorel.core.ext.clearText
import com.zennorel.core.ext.setTextAndSelectAll
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.viewmodel.SearchViewModel
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils

class SearchFragment : BaseUnMvpFragment(),
    SearchHistoryFragment.OnKeyWordClickListener {

    private lateinit var viewModel: SearchViewModel

    /**
     * Resolved once, on first access, which needs the view to exist; the cached EditText is then
     * reused on every later access.
     */
    val etSearch: EditText by lazy { view!!.findViewById<EditText>(R.id.et_search) }

    private val resultFragment: SearchResultFragment by lazy {
        // Reuses a result fragment the child manager already holds under resultTag, else builds a
        // new one.
        childFragmentManager.findFragmentByTag(resultTag) as? SearchResultFragment ?: SearchResultFragment()
    }

    /**
     * The cached value is whatever setOnKeyWordClickListener returns, with this fragment
     * registered as its listener.
     */
    private val historyFragment: SearchHistoryFragment by lazy {
        (childFragmentManager.findFragmentByTag(historyTag) as? SearchHistoryFragment ?: SearchHistoryFragment()).setOnKeyWordClickListener(
            this
        )
    }

    override fun getLayoutResource(): Int = R.layout.fragment_search

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // This also assigns viewModel, so onKeywordClick must not run before onViewCreated, or the
        // lateinit read throws.
        initListeners()
    }

    private fun applyStatusBarMargin() {
        val statusBarHeight = Utils.getStatusBarHeight(requireActivity())  //获取 状态栏高度
        val layoutParams =  view!!.findViewById<LinearLayout>(R.id.ll_layout).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initListeners() {
        view?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            val parentFragment =  this.parentFragment
            if (parentFragment != null) {
                // The cast assumes the parent is a NewsFragment; any other parent throws
                // ClassCastException here.
                KeyboardUtils.hideSoftInput(requireActivity())
                (parentFragment as NewsFragment).mDrawerLayout.closeDrawer(Gravity.LEFT)  //滑动关闭式侧
            }
        }
        // The check uses the trimmed text, but the untrimmed text is sent on, so "  cat " searches
        // as "  cat ". Returning false leaves the action unconsumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (etSearch.text.toString().trim().isNotEmpty()) {
                    onKeywordClick(etSearch.text.toString())
                } else {
                    ToastUtils.showShort(R.string.hint_input_search_keyword)
                }
            }
            false
        }
        // Only a fully emptied field brings history back; editing "cat" to "ca" leaves the results
        // showing.
        etSearch.addAfterTextChangedListener {
            if( it.toString().isEmpty()){
                refreshChildFragments()
            }
        }
        // Scoped to the activity, so other fragments of the same activity get the same
        // SearchViewModel and see the keyword.
        viewModel = ViewModelProviders.of(requireActivity()).get(SearchViewModel::class.java)
    }

    private fun setupViews() {

    }



    private fun logSearchEvent(keyword:String){
        val params = Bundle()
        params.putString("search_term", keyword)
        PanasiaApplication.instance.logEvent("search", params)
    }

    /** Called when the search drawer opens: the field takes the focus for typing. */
    fun open() {
        etSearch.requestFocus()
    }

    /** Called when the search drawer closes: the keyword is cleared, which brings history back. */
    fun close() {
        etSearch.setText("")
        KeyboardUtils.hideSoftInput(etSearch)
    }

    override fun onKeywordClick(keyword: String) {
        etSearch.setTextAndSelectAll(keyword)
        viewModel.setKeyword(keyword)
        showResultFragment()
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    companion object {
        const val resultTag = "result_tag"
        const val historyTag = "history_tag"
    }

    /**
     * History is added on first use and shown afterwards. Results are hidden and cleared only if
     * already added.
     */
    private fun refreshChildFragments() {
        if (!hasFragmentWithTag(historyTag)) {
            addFragment(historyFragment, historyTag)
        } else {
            showFragment(historyFragment)
        }
        if(hasFragmentWithTag(resultTag)) {
            hideFragment(resultFragment)
            resultFragment.clearResults()
        }
    }

    fun showResultFragment() {
        if (!hasFragmentWithTag(resultTag)) {
            addFragment(resultFragment, resultTag)
        } else {
            showFragment(resultFragment)
        }
        if (hasFragmentWithTag(historyTag)) {
            hideFragment(historyFragment)
        }
    }

    /**
     * Unlike showHistoryFragment, this also collapses the history list, empties the field and
     * hides the keyboard.
     */
    fun reset(){
        refreshChildFragments()
        historyFragment.collapseHistory()
        etSearch.clearText()
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    fun showHistoryFragment(){
        refreshChildFragments()
    }

    private fun hasFragmentWithTag(tag: String): Boolean {
        // Flushes queued commits first, so a fragment added just before counts as present and is
        // not added a second time.
        childFragmentManager.executePendingTransactions()
        return childFragmentManager.fragments.find { it.tag == tag } != null
    }

    fun hideFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .hide(fragment)
            .commit()
    }

    fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .show(fragment)
            .commit()
    }

    private fun addFragment(fragment: Fragment, tag: String = "") {
        childFragmentManager.beginTransaction()
            .add(R.id.container, fragment, tag)
            .commit()
    }
}
