/*
 * Drives a search screen: a text field, a cancel button that finishes the activity, a result list
 * fragment placed in fragment_container on create, and a history fragment added lazily to
 * history_container. Typing toggles history, so an empty field shows it and any text hides it. A
 * search key or a picked history entry goes through submitSearch, which trims the text, hides
 * history, posts a SearchEvent and hands the key to the list fragment. The two fragment fields are
 * the shared state. The history helpers create the history fragment on demand, so callers need no
 * set call order.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zennorel.business.view.XEditText
import com.zennorel.core.ext.addTextChangeListener
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.ext.setTextCursorLast
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.event.SearchEvent
import com.zennorel.panasia.ui.circle.fragment.CircleSearchListFragment
import com.zennorel.panasia.ui.circle.fragment.HistoryFragment
import com.zennorel.panasia.ui.circle.model.HistoryModel
import com.blankj.utilcode.util.KeyboardUtils

/**
 * 圈子搜索Activity
 */
class CircleSearchActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CircleSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Looked up on first use rather than at construction, since the views exist only once the
     * layout is in place.
     */
    private val etSearch by lazy {
        findViewById<XEditText>(R.id.et_search)
    }
    private val tvCancel by lazy {
        findViewById<TextView>(R.id.tv_cancel)
    }

    /**
     * Null until initHistoryFragment runs; while it is null, hideHistory does nothing.
     */
    private var historyFragment: HistoryFragment? = null
    private var searchListFragment: CircleSearchListFragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_circle_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 自动隐藏软键盘
        autoHideKeyBoard = true

        // 先初始化搜索列表fragment
        val newTransaction = supportFragmentManager.beginTransaction()
        // Each onCreate puts a new list fragment into fragment_container with replace, so a
        // recreated activity does not keep an older list instance in that container.
        searchListFragment = CircleSearchListFragment.newInstance()
        newTransaction.replace(R.id.fragment_container, searchListFragment!!)
        newTransaction.commitAllowingStateLoss()

        tvCancel.setOnClickListener {
            finish()
        }
        // Only search and send actions are handled. Empty input just closes the keyboard and drops
        // focus, returning true. Non-empty input submits inside the onNetworkConnected block, and
        // the listener then returns false.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            val search = etSearch.text.toString()
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(search)) {
                    KeyboardUtils.hideSoftInput(etSearch)
                    etSearch.clearFocus()
                    return@setOnEditorActionListener true
                } else {
                    onNetworkConnected {
                        KeyboardUtils.hideSoftInput(etSearch)
                        submitSearch()
                    }
                }
            }
            false
        }
        // Deleting the last character brings history back; any text hides it again.
        etSearch.addTextChangeListener {
            if (it.isEmpty()) {
                showHistory()
            } else {
                hideHistory()
            }
        }
        // 显示历史记录
        showHistory()
    }

    /**
     * The text is trimmed before the check, so input of only spaces does nothing. performSearch
     * runs first, so history is hidden and the event is posted before the list fragment searches.
     */
    private fun submitSearch() {
        val search = etSearch.text.toString().trim()
        if (search.isNotEmpty()) {
            performSearch(search)
            searchListFragment?.search(search)
        }
    }

    /**
     * Reuses a HistoryFragment already attached to history_container, such as one restored by the
     * fragment manager, so a second one is not added. The selection listener is set in both cases.
     */
    private fun initHistoryFragment() {
        val existing = supportFragmentManager.findFragmentById(R.id.history_container) as? HistoryFragment
        val fragment = existing ?: HistoryFragment.newInstance()
        historyFragment = fragment
        historyFragment?.setOnItemHistoryListener(object : HistoryFragment.OnItemHistoryListener {
            override fun onHistorySelected(model: HistoryModel) {
                // Loads the chosen entry into the field and submits it the same way as a typed
                // search.
                etSearch.setTextCursorLast(model.searchHistoryText)
                submitSearch()
            }
        })
        if (existing == null) {
            val newTransaction = supportFragmentManager.beginTransaction()
            newTransaction.add(R.id.history_container, fragment)
            newTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Returns early on a blank key or a finishing activity. Any exception is printed rather than
     * passed to the caller.
     */
    private fun performSearch(search: String) {
        try {
            val searchKey = search.trim()
            if (TextUtils.isEmpty(searchKey) || isFinishing) {
                return
            }
            if (historyFragment == null) {
                initHistoryFragment()
            }
            hideHistory()
            EventBusCompat.post(SearchEvent(searchKey))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideHistory() {
        if (historyFragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            historyFragment?.let { ft.hide(it) }
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * The call at the end of onCreate is what first creates and attaches the history fragment.
     */
    private fun showHistory() {
        try {
            if (isFinishing) {
                return
            }
            if (historyFragment == null) {
                initHistoryFragment()
            }
            val ft = supportFragmentManager.beginTransaction()
            historyFragment?.let { ft.show(it) }
            ft.commitAllowingStateLoss()
            // 显示历史记录时更新数据
            historyFragment?.reSearch()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
