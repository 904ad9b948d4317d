/*
 * Checks the hot news list. It asks for a second page once the first runs out, and a tap opens an
 * article in the newer detail screen. An empty refresh shows the empty-page text.
 */
package com.zennorel.panasia.ui.news

import com.zennorel.panasia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsHotActivityTest {

    @Test
    fun listsTheHotNewsPagesOnAndOpensAnArticle() {
        val api = newsApi()
        val hot = openFrom<NewsHotActivity> { NewsHotActivity.start(it) }
        awaitNews { "金边新机场今日启用" in hot.texts() }
        // the end of the first page asks for the next one
        awaitNews { "暹粒新机场通航" in hot.texts() }
        // The second page's title appearing goes with a request whose page_no is 2.
        assertEquals("2", api.lastCall("news", "hot_list")!!.query["page_no"])

        clickText(hot.window.decorView, "湄公河旱季水位回升")
        val article = shadowOf(hot).nextStartedActivity
        assertEquals(NewsDetailActivityV2::class.java.name, article.component?.className)
        // The tapped item opens with its id, 1002, in news_id.
        assertEquals("1002", article.getStringExtra("news_id"))
    }

    @Test
    fun aRefreshWithNoNewsShowsTheEmptyPage() {
        // A count of 0 and an empty list make the refresh show the empty page.
        newsApi().answer("news", "hot_list", """{"code":0,"msg":"ok","data":{"count":0,"is_have_data":0,"list":[]}}""")
        val hot = openFrom<NewsHotActivity> { NewsHotActivity.start(it) }
        awaitNews { hot.getString(R.string.news_empty) in hot.texts() }
    }
}
