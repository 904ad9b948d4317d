/*
 * Checks the education news flow, which every test here starts through openArticle. That helper
 * opens the news list, clicks the article row, checks the id in the started intent and opens the
 * detail activity from it. The article title and its body come from two separate requests, detail
 * and detail_content, both keyed by id 42. The reply and picture tests reuse this path and inspect
 * the comment request that was sent, or confirm that none was.
 */
package com.zennorel.panasia.ui.city.activity

import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.replyUnderAComment
import com.zennorel.panasia.ui.city.CityScreens.toast
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EducationNewsListActivityTest {

    @Test
    fun theEducationNewsListOpensAnArticle() {
        api.reset()
        val article = openArticle()
        val title = article.findViewById<TextView>(R.id.tv_title)
        waitFor("the article") { title.text.toString() == "Scholarship applications open" }
        assertEquals("42", api.lastCall("education_news", "detail")!!.query["id"])
        waitFor("its text") {
            api.lastCall("education_news", "detail_content")?.query?.get("id") == "42" &&
                article.mNewsDetailWebviewAdapter?.content == "<p>Apply online before June.</p>"
        }
    }

    @Test
    fun aReplyUnderACommentGoesToThatComment() {
        api.reset()
        // replyUnderAComment is given a way to open the article and returns the form of the reply
        // it sent; the reply must name comment 7 and have is_anonym 0.
        assertEquals(mapOf("comment_id" to "7", "content" to "同感", "is_anonym" to "0"), replyUnderAComment({ openArticle() }, "同感"))
    }

    @Test
    fun aPictureWithNoFileEndsTheUploadWithAMessage() {
        api.reset()
        val article = openArticle()
        waitFor("the article") { article.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        // The content Uri names a document that the test never provides, so the picture step has
        // no file to read.
        article.onCommentSend("看图", Uri.parse("content://com.example.docs/document/1"), "0")
        // Only once the load dialog has closed are the toast and the missing add_comment call
        // checked.
        waitFor("the upload hint to close") { !article.mLoadDialog.isShowing }
        assertTrue(toast().isNotEmpty())
        // No comment is posted when its picture cannot be read.
        assertNull(api.lastCall("comment", "add_comment"))
    }

    private fun openArticle(): EducationNewsDetailActivity {
        val news = open<EducationNewsListActivity>()
        Thread.sleep(1000) // a tap within a second of an earlier one is dropped
        clickRow(news.findViewById<RecyclerView>(R.id.recycler), "Scholarship applications open")
        val start = next(news)
        // The list passes the article id as the string id_news inside the activity_bundle extra.
        assertEquals("42", start.getBundleExtra("activity_bundle")!!.getString("id_news"))
        return open(start)
    }
}
