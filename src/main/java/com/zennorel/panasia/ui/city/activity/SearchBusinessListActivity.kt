/*
 * Runs a business search screen that swaps two fragments in one container: a search history list
 * and a result list. A keyword comes from the keyboard's search action or from a tap on a history
 * entry, and both paths go through runSearch and showResult. The keyword is also passed to the
 * shared SearchViewModel. Clearing the text field calls showHistory, which resets the result
 * fragment and brings the history back. The history is shown first, from onCreate.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.view.XEditText
import com.zennorel.core.ext.addAfterTextChangedListener
import com.zennorel.core.ext.setTextAndSelectAll
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.city.fragment.BusinessSearchHistoryFragment
import com.zennorel.panasia.ui.city.fragment.CityBusinessListFragment
import com.zennorel.panasia.ui.news.viewmodel.SearchViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import androidx.lifecycle.ViewModelProviders

@LayoutRes(R.layout.activity_search_business_list)
class SearchBusinessListActivity : PanasiaBaseUnMvpActivity(), BusinessSearchHistoryFragment.OnKeyWordClickListener {
    companion object {
        /**
         * The request type goes into the "request_type_tag" extra, which the lazy requestType
         * reads back later.
         */
        fun start(context: Context, requestType: String = "BusinessListActivity_title_tag") {
            context.startActivity(Intent(context, SearchBusinessListActivity::class.java).apply {
                putExtra("request_type_tag", requestType)
            })
        }

        /**
         * These tags are used with hasFragment to tell whether each fragment has already been
         * added, so each fragment is added at most once.
         */
        const val resultTag = "city_result_tag"
        const val historyTag = "city_history_tag"
    }

    private lateinit var viewModel: SearchViewModel

    // only the request type is given; the other parameters keep their defaults
    private val resultFragment by lazy {
        CityBusinessListFragment.newInstance(
            requestType = requestType ?: "BusinessListActivity_title_tag"
        )
    }
    /**
     * This is lazy so that the listener is only registered when the history fragment is first
     * used.
     */
    private val historyFragment by lazy { BusinessSearchHistoryFragment().setOnKeyWordClickListener(this) }
    /**
     * This is null when the activity was started without the extra, and resultFragment then falls
     * back to the same default that start uses.
     */
    private val requestType: String? by lazy {
        intent?.getStringExtra("request_type_tag")
    }

    private val etSearch by lazy { findViewById<XEditText>(R.id.et_search) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendAnalyticsEvent("B0111_Search_Display", null)
        initViewModel()
        initSearchState()
        setupListeners()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
    }

    private fun initSearchState() {
        showHistory()
    }

    private fun setupListeners() {
        etSearch.apply {
            // Returning false leaves the editor action unconsumed, even after a search has run.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the emptiness check is trimmed, so a whitespace-only entry gets the
                    // toast, while " pho" is searched as " pho" with its space.
                    if (etSearch.text.toString().trim().isNotEmpty()) {
                        // the history fragment records the keyword it observes
                        viewModel.setKeyword(etSearch.text.toString())
                        runSearch(etSearch.text.toString())
                    } else {
                        // 请输入搜索关键字
                        ToastUtils.showShort(R.string.hint_input_search_keyword)
                    }
                }
                false
            }

            // Only a fully empty field reacts here. Typing new text does not search until the
            // search action or a history tap.
            addAfterTextChangedListener { text ->
                if (text != null && text.isEmpty()) {
                    showHistory()
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }


    /**
     * A history tap fills the field with the keyword selected, runs the same search path as the
     * keyboard action, and then hides the keyboard.
     */
    override fun onKeyWordClick(keyword: String) {
        etSearch.setTextAndSelectAll(keyword)
        viewModel.setKeyword(keyword)
        runSearch(keyword)
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * The key is stored on the result fragment before showResult adds it or shows it again.
     */
    private fun runSearch(keyword: String) {
        resultFragment.searchKey = keyword
        sendAnalyticsEvent("B0112_Search_Btn_Click") { putString("Search_Term", keyword) }
        showResult()
    }

    /**
     * On the first search the result fragment is added; later searches only show it. The history
     * is hidden only if it was ever added.
     */
    fun showResult() {
        if (!hasFragment(resultTag)) {
            addFragment(resultFragment, resultTag)
        } else {
            showFragment(resultFragment)
        }

        if (hasFragment(historyTag)) {
            hideFragment(historyFragment)
        }
    }

    /**
     * This clears searchKey and, once the result fragment exists, hides and resets it, so leaving
     * and coming back starts without the old results. On the first call from onCreate, only the
     * history is added.
     */
    private fun showHistory() {
        resultFragment.searchKey = ""
        if (!hasFragment(historyTag)) {
            addFragment(historyFragment, historyTag)
        } else {
            showFragment(historyFragment)
        }

        if (hasFragment(resultTag)) {
            hideFragment(resultFragment)
            resultFragment.reset()
        }
    }


}
