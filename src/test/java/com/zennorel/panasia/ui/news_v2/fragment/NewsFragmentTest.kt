package com.zennorel.panasia.ui.news_v2.fragment

import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.showTab
import com.zennorel.panasia.ui.news.shownTexts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {
    @Test
    fun probe() {
        val api = newsApi()
        val (host, tab) = showTab(NewsFragment())
        tab.userVisibleHint = true
        try { awaitNews { host.window.decorView.shownTexts().any { it.contains("金边新机场") } } } catch (e: AssertionError) {}
        println(host.window.decorView.shownTexts())
        println(api.calls().joinToString("\n") { it.ct() + "/" + it.ac() + " " + it.form })
    }
}
