/*
 * Opens a car news article by tapping its row in the visible tab, then checks what the article
 * loads. The tests cover replying under a comment and hiding the article through the more menu and
 * a confirming dialog. openArticle checks that the row's id, 82, rides in the activity_bundle
 * extra before opening the article.
 */
package com.zennorel.panasia.ui.city.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CarSteps.clickInDialog
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.replyUnderAComment
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarNewsListActivityTest {

    @Test
    fun theCarNewsListOpensAnArticle() {
        api.reset()
        val article = openArticle()
        // Waits for both the content request for id 82 and the HTML handed to the webview adapter.
        waitFor("the article") {
            api.lastCall("car_news", "car_news_content")?.query?.get("id") == "82" &&
                article.mNewsDetailWebviewAdapter?.content == "<p>The RAV4 on a long road.</p>"
        }
    }

    @Test
    fun aReplyUnderACommentGoesToThatComment() {
        api.reset()
        // replyUnderAComment returns the form of the reply it sent, which must name comment 7 and
        // be non-anonymous.
        assertEquals(mapOf("comment_id" to "7", "content" to "同感", "is_anonym" to "0"), replyUnderAComment({ openArticle() }, "同感"))
    }

    @Test
    fun openingAnArticleLoadsItsDetailAndOnlyHideHidesIt() {
        api.reset()
        val article = openArticle()
        waitFor("the article and its detail") {
            article.mNewsDetailWebviewAdapter?.content == "<p>The RAV4 on a long road.</p>" && api.lastCall("car_news", "car_news_detail") != null
        }
        assertEquals("82", api.lastCall("car_news", "car_news_detail")!!.query["id"])
        // No hide request may be sent merely by opening the article.
        assertNull(api.lastCall("car_news", "add_shield_news"))

        article.findViewById<View>(R.id.iv_more).performClick()
        waitFor("the menu") { shadowOf(article.application).latestPopupWindow?.isShowing == true }
        val menu = shadowOf(article.application).latestPopupWindow!!
        // The hide entry is picked by its label in the popup's list, and the dialog then asks
        // again with the same label, so both clicks are needed.
        clickRow(menu.contentView.findViewById(R.id.recycler_view), article.getString(R.string.news_detail_block))
        clickInDialog(article.getString(R.string.news_detail_block))
        waitFor("the hide request") { api.lastCall("car_news", "add_shield_news") != null }
        assertEquals("82", api.lastCall("car_news", "add_shield_news")!!.form["news_id"])
    }

    private fun openArticle(): CarNewsDetailActivity {
        val news = open<CarNewsListActivity>()
        // The first visible fragment is the tab currently shown, whose list holds the article row.
        val page = news.supportFragmentManager.fragments.first { it.isVisible }
        Thread.sleep(1000) // a tap within a second of an earlier one is dropped
        clickRow(page.requireView().findViewById<RecyclerView>(R.id.recycler), "RAV4 road test")
        val start = next(news)
        assertEquals("82", start.getBundleExtra("activity_bundle")!!.getString("id_news"))

        return open(start)
    }
}
