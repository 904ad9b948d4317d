/*
 * Checks the circle message screens against `api` replies. The message list shows comment, like
 * and system rows, and its "欢迎来到圈子" row opens CommentAdmireListActivity with message_id 4. A
 * comment's like list pages on request, and a post's like list is fetched by post id. The system
 * message and recharge message screens load their details by id. Every screen is opened the same
 * way: start() records an intent on a plain launcher activity, and the screen is built from it.
 */
package com.zennorel.panasia.ui.circle

import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.CircleScreens.api
import com.zennorel.panasia.ui.circle.CircleScreens.nextStarted
import com.zennorel.panasia.ui.circle.CircleScreens.open
import com.zennorel.panasia.ui.circle.CircleScreens.settle
import com.zennorel.panasia.ui.circle.CircleScreens.signIn
import com.zennorel.panasia.ui.circle.CircleScreens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Circle messages (comment, like, system, recharge) and the like lists they open. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {

    @Test
    fun theMessageListShowsEachKindAndOpensALikeMessage() {
        api()
        signIn()
        val from = open(AppCompatActivity::class.java)
        MessageActivity.start(from)
        val screen = open(MessageActivity::class.java, nextStarted(from))
        assertTrue(settle { texts(screen).containsAll(listOf("阿明 评论了你的动态", "老周 赞了你的动态", "欢迎来到圈子")) })

        val list = screen.findViewById<RecyclerView>(R.id.rv_pinned_recycle)
        // The row is found by its text among the laid-out children; throws if none shows it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "欢迎来到圈子" in texts(it) }
        row.performClick()
        val next = nextStarted(screen)!!
        assertEquals(CommentAdmireListActivity::class.java.name, next.component!!.className)
        assertEquals("4", next.getStringExtra("message_id"))
        val likes = open(CommentAdmireListActivity::class.java, next)
        assertTrue(settle { "阿明" in texts(likes) })
    }

    @Test
    fun aCommentsLikeListAsksForTheNextPageWhenScrolledToTheEnd() {
        val server = api()
        // The default admire_list reply is replaced with one like and is_have_data 1, so the list
        // has a further page to ask for.
        server.answer("comment", "admire_list", """{"code":0,"msg":"ok","data":{"list":[{"comment_id":1,"member_id":"21","member_head_img":"","member_nickname":"阿明","member_level_id":1}],"count":1,"is_have_data":1}}""")
        signIn()
        val from = open(AppCompatActivity::class.java)
        CommentAdmireListActivity.start(from, 1, "4")
        val likes = open(CommentAdmireListActivity::class.java, nextStarted(from))
        assertTrue(settle { "阿明" in texts(likes) })
        // Load-more is triggered by calling the callback directly rather than by scrolling.
        likes.onLoadMoreRequested()
        // The lambda re-reads the recorded calls on every use and yields their page_no values in
        // order.
        val pages = { server.calls().filter { it.ac() == "admire_list" }.map { it.form["page_no"] } }
        assertTrue(pages().toString(), settle { pages().size >= 2 })
        // The second request asks for page 2.
        assertEquals("2", pages()[1])
        // Every page gets the same one-like reply, so the row count equals the number of pages
        // fetched: two pages give two rows.
        assertTrue(settle { likes.mAdapter.data.size == pages().size })
    }

    @Test
    fun aPostsLikeListShowsWhoLikedIt() {
        val server = api()
        signIn()
        val from = open(AppCompatActivity::class.java)
        CircleAdmireListActivity.start(from, "101", "9")
        val likes = open(CircleAdmireListActivity::class.java, nextStarted(from))
        assertTrue(settle { texts(likes).containsAll(listOf("阿明", "老周")) })
        // The post id 101 passed to start() is sent as the form's id.
        assertEquals("101", server.lastCall("member_publish", "admire_list")!!.form["id"])
    }

    @Test
    fun aSystemMessageOpensWithItsText() {
        val server = api()
        signIn()
        val from = open(AppCompatActivity::class.java)
        MessageDetailActivity.start(from, 1, "5")
        val screen = open(MessageDetailActivity::class.java, nextStarted(from))
        assertTrue(settle { texts(screen).contains("欢迎来到圈子，发表你的第一条动态吧") })
        // System message 5 only has to appear somewhere among the system_detail query values.
        assertTrue(server.lastCall("member_center", "system_detail")!!.query.containsValue("5"))
    }

    @Test
    fun aRechargeMessageShowsItsReceipt() {
        val server = api()
        signIn()
        val from = open(AppCompatActivity::class.java)
        RechargeMessageActivity.start(from, "1")
        val screen = open(RechargeMessageActivity::class.java, nextStarted(from))
        assertTrue(settle { screen.findViewById<TextView>(R.id.tv_recharge_success_content).text == "话费充值成功" })
        assertEquals("1", server.lastCall("member_task", "phone_bill_recharge_detail")!!.query["id"])
        val rows = screen.findViewById<ListView>(R.id.lv_recharge_list).adapter
        // Each row item is a map; single() requires exactly one value starting with "$", and that
        // value must be "$ 10".
        assertEquals("$ 10", (rows.getItem(0) as Map<*, *>).values.single { it.toString().startsWith("$") })
    }
}
