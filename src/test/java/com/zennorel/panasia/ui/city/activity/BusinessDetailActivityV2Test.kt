/*
 * Tests the business detail screen under Robolectric. Each test starts the screen through
 * BusinessDetailActivityV2.start from a plain host activity, then opens the Intent that next reads
 * back from that host. The detail helper waits until the comment list shows the business name,
 * address and a comment, so later steps act on a loaded screen. The tests cover the comment
 * preview and its links, writing a comment, a refused detail request, and stopping a scrolled
 * screen under a German locale.
 */
package com.zennorel.panasia.ui.city.activity

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.signIn
import com.zennorel.panasia.ui.city.CityScreens.toast
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BusinessDetailActivityV2Test {

    /** A business opened from a list, as the lists start it. */
    private fun detail(): BusinessDetailActivityV2 {
        // api.reset() runs before anything is opened, so the lastCall checks below see this
        // screen's requests and not those of an earlier test.
        api.reset()
        val list = open<AppCompatActivity>()
        // "71" is the business id; it is found again as the id query of shop_detail, the more
        // screen's extra and the shop_id of a new comment.
        BusinessDetailActivityV2.start(list, "", "71", "CityBusiness")
        val detail = open<BusinessDetailActivityV2>(next(list))
        waitFor("the business and its comments") {
            rows(detail.findViewById(R.id.rv_comment_list)).containsAll(listOf("Golden Wok", "8 Silom Rd", "Great noodles, quick service"))
        }
        return detail
    }

    @Test
    fun aBusinessShowsItsFirstCommentsWhichOpenTheRestAndTheirReplies() {
        val detail = detail()
        assertEquals("71", api.lastCall("shop", "shop_detail")!!.query["id"])
        val shown = rows(detail.findViewById<RecyclerView>(R.id.rv_comment_list))
        assertFalse("Crisp duck, come early" in shown) // three of four, the rest behind "more"
        clickRow(detail.findViewById(R.id.rv_comment_list), detail.getString(R.string.city_business_more_comments))
        val more = next(detail)
        assertEquals(BusinessDetailMoreCommentActivity::class.java.name, more.component!!.className)
        assertEquals("71", more.getStringExtra("business_detail_id"))
        clickRow(detail.findViewById(R.id.rv_comment_list), "Great noodles, quick service")
        val replies = next(detail)
        assertEquals(NewsCommentReplyActivity::class.java.name, replies.component!!.className)
        // 901 is the id that the listed comment carries; 0 is only the fallback used if the extra
        // is absent.
        assertEquals(901, replies.getIntExtra(NewsCommentReplyActivity.EXTRA_COMMENT_ID, 0))
    }

    @Test
    fun aMemberWritesACommentAndABlankOneIsRefused() {
        signIn()
        val detail = detail()
        detail.findViewById<View>(R.id.ib_write_comment).performClick()
        val write = open<CommentCreateActivity>(next(detail))
        // Submitting with an empty field must show the write-comment prompt and send no
        // shop_comment add request.
        write.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals(write.getString(R.string.news_write_comment), toast())
        assertNull(api.lastCall("shop_comment", "add"))

        write.findViewById<EditText>(R.id.et_content).setText("Lovely duck")
        write.findViewById<View>(R.id.tv_submit).performClick()
        // The screen finishing is the sign that the add request was answered, so only then is the
        // recorded form read.
        waitFor("the comment sent") { write.isFinishing }
        val sent = api.lastCall("shop_comment", "add")!!
        assertEquals(listOf("71", "Lovely duck"), listOf(sent.form["shop_id"], sent.form["content"]))
    }

    @Test
    fun aBusinessTakenDownShowsTheServersWordAndCloses() {
        api.reset()
        // The detail request is answered with an error code and message, so the screen must show
        // the message as a toast and close.
        api.answer("shop", "shop_detail", """{"code":7004,"msg":"This business is closed"}""")
        val list = open<AppCompatActivity>()
        BusinessDetailActivityV2.start(list, "", "76", "CityBusiness")
        val detail = open<BusinessDetailActivityV2>(next(list))
        assertEquals("This business is closed", toast())
        waitFor("the screen closed") { detail.isFinishing }
        // A refused detail must not go on to ask for the detail content.
        assertNull(api.lastCall("shop", "detail_content"))
    }

    @Test
    fun leavingAScrolledBusinessUnderACommaLocaleDoesNotCrash() {
        val locale = Locale.getDefault()
        try {
            // The German locale writes decimals with a comma, so a number that is formatted and
            // then parsed back while the screen stops would fail here. The finally block restores
            // the old default so that later tests keep their locale.
            Locale.setDefault(Locale.GERMANY)
            api.reset()
            val list = open<AppCompatActivity>()
            BusinessDetailActivityV2.start(list, "", "71", "CityBusiness")
            // buildActivity returns a controller, which is needed to drive pause and stop
            // afterwards.
            val screen = Robolectric.buildActivity(BusinessDetailActivityV2::class.java, next(list)).setup()
            val comments = screen.get().findViewById<RecyclerView>(R.id.rv_comment_list)
            waitFor("the comments") { "Great noodles, quick service" in rows(comments) }
            // Laying the list out at 1080 by 400 pixels gives it a height, so the 150-pixel scroll
            // really moves it before the screen stops.
            comments.layout(0, 0, 1080, 400)
            comments.scrollBy(0, 150)
            screen.pause().stop()
        } finally {
            Locale.setDefault(locale)
        }
    }
}
