/*
 * Reaches house news the way a member does and checks the API calls made by the list and article
 * screens. openArticle is the shared path: it puts the house screen on tab 0, taps the news entry,
 * launches the started list, waits for its rows, waits a second, taps the first row and launches
 * the article. The tests then poll with awaitHouse, laying views out on each pass so their texts
 * can be read. The last test answers the self-media status with 0 and follows the dialog to the
 * registration screen.
 */
package com.zennorel.panasia.ui.house.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.replyUnderAComment
import com.zennorel.panasia.ui.city.activity.SelfMediaRegisterTypeActivity
import com.zennorel.panasia.ui.house.awaitHouse
import com.zennorel.panasia.ui.house.houseApi
import com.zennorel.panasia.ui.house.houseScreenOnTab
import com.zennorel.panasia.ui.house.launch
import com.zennorel.panasia.ui.house.layOut
import com.zennorel.panasia.ui.house.next
import com.zennorel.panasia.ui.house.signInHouseMember
import com.zennorel.panasia.ui.house.withText
import com.zennorel.panasia.ui.house.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/** House news from the house screen: the list of articles, and an article opened from it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class HouseNewsListActivityTest {

    @Test
    fun newsListOpensAnArticleWithItsHeaderAndContent() {
        // The house API is set up before any screen loads, so every request is recorded and
        // answered.
        val api = houseApi()
        val article = openArticle()
        // Opening the list asks for page one.
        assertEquals("1", api.lastCall("house_messages", "get_list")!!.query["page_no"])
        // layOut runs on every pass so rows become views that texts() can read; the test also
        // waits for the web view adapter to be set.
        awaitHouse { article.layOut(); article.window.decorView.texts().contains("金边房价走势") && article.mNewsDetailWebviewAdapter != null }
        // The detail and the content of the tapped article are both fetched with its id, 701.
        assertEquals("701", api.lastCall("house_messages", "detail")!!.query["id"])
        assertEquals("701", api.lastCall("house_messages", "news_content")!!.query["id"])
    }

    @Test
    fun aReplyUnderACommentGoesToThatComment() {
        houseApi()
        // replyUnderAComment opens the article through the lambda, posts the reply under a comment
        // and returns the query sent; here that is comment 7, not anonymous.
        assertEquals(mapOf("comment_id" to "7", "content" to "同感", "is_anonym" to "0"), replyUnderAComment({ openArticle() }, "同感"))
    }

    private fun openArticle(): HouseNewsDetailActivity {
        val house = houseScreenOnTab(0)
        house.findViewById<View>(R.id.tv_house_news).performClick()
        // Launches the intent that the house screen started, as the system would.
        val news = launch<HouseNewsListActivity>(house.next())
        val list = news.findViewById<RecyclerView>(R.id.recycler)
        awaitHouse { news.layOut(); list.texts().contains("外国人购房须知") }
        Thread.sleep(1000) // a tap within a second of an earlier one is dropped
        // Child 0 is the first laid-out row, which is the first article.
        list.getChildAt(0).performClick()
        return launch(news.next())
    }

    @Test
    fun publishingMemberWhoIsNotYetSelfMediaIsOfferedToApplyInstead() {
        // A selfmedia_status of 0 marks the signed-in member as not yet self-media.
        houseApi().answer("member_selfmedia", "selfmedia_status", """{"code":0,"msg":"ok","data":{"selfmedia_status":0}}""")
        signInHouseMember()
        val news = Robolectric.buildActivity(HouseNewsListActivity::class.java).setup().get()
        // Taps whichever view shows the circle_post_hint text.
        news.window.decorView.withText(news.getString(R.string.circle_post_hint)).performClick()
        var dialog: AlertDialog? = null
        // The dialog shows asynchronously, so it is captured inside the poll.
        awaitHouse { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the positive button has started a screen before next() reads it.
        awaitHouse { shadowOf(news).peekNextStartedActivity() != null }
        assertEquals(SelfMediaRegisterTypeActivity::class.java.name, news.next().component!!.className)
    }
}
