/*
 * Hosts the search screen. start launches it, optionally carrying a keyword extra. onCreate takes
 * the embedded SearchFragment, prefills its input with that keyword, shows the keyboard on it and
 * runs a search straight away.
 */
package com.zennorel.panasia.ui.search.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.core.ext.setTextAndSelectAll
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.news_v2.fragment.SearchFragment
import com.blankj.utilcode.util.KeyboardUtils

@LayoutRes(R.layout.activity_search)
class SearchActivity : PanasiaBaseUnMvpActivity() {

    companion object {
        fun start(context: Context, keyword: String = "") {
            val intent = Intent(context, SearchActivity::class.java)
            // An empty keyword adds no extra, so onCreate reads null and skips the prefill.
            if (keyword.length > 0) {
                intent.putExtra("keyword", keyword)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the lookup runs on first use in onCreate, after super.onCreate. The cast throws if
     * fragment_search is not a SearchFragment.
     */
    val mSearchFragment: SearchFragment by lazy { supportFragmentManager.findFragmentById(R.id.fragment_search) as SearchFragment }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        "E0102_Search_Display".sendAnalyticsEvent()
        val keyword = intent.getStringExtra("keyword")
        if (!keyword.isNullOrEmpty()) {
            mSearchFragment.mEtSearch.setTextAndSelectAll(keyword)
            // arguments may be null; in that case the flag is simply not set.
            mSearchFragment.arguments?.apply {
                putBoolean("", true)
            }
        }
        KeyboardUtils.showSoftInput(mSearchFragment.mEtSearch)
        // The search runs whether or not a keyword was passed.
        mSearchFragment.search()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
