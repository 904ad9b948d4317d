/*
 * Opens an article from the first visible page of the car news list and checks that its content
 * request and web content match the tapped row. A second test posts a reply under one of the
 * article's comments.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.replyUnderAComment
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarNewsListActivityTest {

    @Test
    fun theCarNewsListOpensAnArticle() {
        api.reset()
        val article = openArticle()
        waitFor("the article") {
            // The article body is fetched by id "82", the same id that the list put in the start
            // bundle, and it is shown through the web view adapter.
            api.lastCall("car_news", "car_news_content")?.query?.get("id") == "82" &&
                article.mNewsDetailWebviewAdapter?.content == "<p>The RAV4 on a long road.</p>"
        }
    }

    @Test
    fun aReplyUnderACommentGoesToThatComment() {
        api.reset()
        // The lambda opens the article, so the shared reply steps run on a fresh screen; the reply
        // must go to comment 7 and must not be anonymous.
        assertEquals(mapOf("comment_id" to "7", "content" to "同感", "is_anonym" to "0"), replyUnderAComment({ openArticle() }, "同感"))
    }

    private fun openArticle(): CarNewsDetailActivity {
        val news = open<CarNewsListActivity>()
        val page = news.supportFragmentManager.fragments.first { it.isVisible }
        Thread.sleep(1000) // a tap within a second of an earlier one is dropped
        clickRow(page.requireView().findViewById<RecyclerView>(R.id.recycler), "RAV4 road test")
        val start = next(news)
        assertEquals("82", start.getBundleExtra("activity_bundle")!!.getString("id_news"))

        return open(start)
    }
}
