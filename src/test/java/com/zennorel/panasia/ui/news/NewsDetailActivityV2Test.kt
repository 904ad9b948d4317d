/*
 * Drives the newer article screen. It checks loading, commenting, liking and replying to comments,
 * paging through a comment's replies, closing when the server reports the article gone, and the
 * back icon's route to the main screen. openArticle builds the screen from the intent
 * startWithNewsBean fires, optionally adding return_main. commentRow forces the article's WebView
 * to finish, because comments load only after that, and returns the row holding a given text.
 * Calls to the server are read back through lastCall.
 */
package com.zennorel.panasia.ui.news

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.base.BaseNewsDetailAdapter
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityV2Test {

    /**
     * returnMain is added to the started intent, so a test can open the screen as if it came from
     * outside the app.
     */
    private fun openArticle(returnMain: Boolean = false): NewsDetailActivityV2 {
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val news = com.google.gson.Gson().fromJson("""{"id":"1001","title":"金边新机场今日启用","type":1,"source":"金边日报",
            "copy_url":"http://127.0.0.1/news/1001.html"}""", NewsListBean::class.java)
        NewsDetailActivityV2.startWithNewsBean(feed, news)
        // The return_main extra is set on the intent itself, before the activity is built from it.
        val intent = shadowOf(feed).nextStartedActivity.putExtra("return_main", returnMain)
        return Robolectric.buildActivity(NewsDetailActivityV2::class.java, intent).setup().get()
    }

    /**
     * Drains every started intent until none are left, counting only those aimed at MainActivity.
     */
    private fun mainScreensStarted(article: NewsDetailActivityV2): Int =
        generateSequence { shadowOf(article).nextStartedActivity }.count { it.component?.className == MainActivity::class.java.name }

    @Test
    fun showsTheArticleAndSendsAComment() {
        val api = newsApi()
        signInNewsMember()
        val article = openArticle()
        awaitNews { api.lastCall("news", "news_content") != null }
        assertEquals("1001", api.lastCall("news", "news_content")!!.query["id"])
        assertTrue(article.window.decorView.shownTexts().contains("金边新机场今日启用"))

        article.onCommentClick()
        awaitNews { article.mCommentDialog.view != null }
        val dialog = article.mCommentDialog.requireView()
        dialog.findViewById<EditText>(R.id.et_comment).setText("期待新机场")
        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        awaitNews { api.lastCall("comment", "add_comment") != null }
        val sent = api.lastCall("comment", "add_comment")!!.form
        assertEquals("期待新机场", sent["content"])
        assertEquals("1001", sent["foreign_id"])
        // A comment that goes through is followed by the task-reward dialog.
        awaitNews { ShadowDialog.getLatestDialog() is TaskSucDialog }
    }

    /** Lets the article's page finish (Robolectric's WebView never does): its comments load then. */
    private fun commentRow(article: NewsDetailActivityV2, text: String): ViewGroup {
        val list = article.findViewById<RecyclerView>(R.id.recycler_view)
        // Adapter position 0 holds the article page as a WebView, so it must be laid out before it
        // can be marked as finished.
        awaitNews { list.shownTexts().isNotEmpty() && list.findViewHolderForAdapterPosition(0) != null }
        val page = list.findViewHolderForAdapterPosition(0)!!.itemView as WebView
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        awaitNews { text in list.shownTexts() }
        // Only attached children are searched, so the row must be on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in it.shownTexts() } as ViewGroup
    }

    @Test
    fun likesACommentAndTheRowFollows() {
        val api = newsApi()
        signInNewsMember()
        val article = openArticle()
        val row = commentRow(article, "期待已久")
        // The fourth child of a comment row is the like control in this layout.
        row.getChildAt(3).performClick()
        awaitNews { api.lastCall("comment", "admire") != null }
        assertEquals("1", api.lastCall("comment", "admire")!!.form["comment_id"])
        // The formatted like count of 1 shows that the row updated after the call.
        awaitNews { article.getString(R.string.news_detail_admired, 1) in article.findViewById<RecyclerView>(R.id.recycler_view).shownTexts() }
    }

    @Test
    fun repliesToAComment() {
        val api = newsApi()
        signInNewsMember()
        val article = openArticle()
        // The second child of the row starts a reply to that comment.
        commentRow(article, "期待已久").getChildAt(1).performClick()
        val comments = article.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseNewsDetailAdapter
        // Keeps the first comment object so that a reload can be detected by identity below.
        val first = comments.comments.first()
        awaitNews { article.mCommentDialog.view != null }
        val dialog = article.mCommentDialog.requireView()
        dialog.findViewById<EditText>(R.id.et_comment).setText("同感")
        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        awaitNews { api.lastCall("comment", "reply_comment") != null }
        // The reply names comment 1 and carries no article id.
        assertEquals(mapOf("content" to "同感", "is_anonym" to "0", "comment_id" to "1"), api.lastCall("comment", "reply_comment")!!.form)
        // the reply reloads the first page of comments and reports the comment task
        awaitNews { comments.comments.firstOrNull() !== first && ShadowDialog.getLatestDialog() is TaskSucDialog }
    }

    @Test
    fun eachTapOnMoreRepliesShowsTheNextPage() {
        val api = newsApi()
        val reply = """{"id":7,"comment_id":7,"member_id":"3","content":"同感","create_time":1797207600,"member_nickname":"读者2",
            "reply_total":0,"admire_num":0,"is_admire":0,"image":[],"child_list":[]}"""
        // The single comment reports 45 replies but carries only one child reply.
        api.answer("comment", "get_list", """{"code":0,"msg":"ok","data":{"count":1,"is_have_data":0,"list":[{"id":1,"comment_id":1,
            "member_id":"2","content":"期待已久","create_time":1797207557,"member_nickname":"读者1","reply_total":45,"admire_num":0,
            "is_admire":0,"image":[],"child_list":[$reply]}]}}""")
        // 45 replies in pages of 20: every page the stand-in gives is a full one
        api.answer("comment", "reply_list", """{"code":0,"msg":"ok","data":{"count":45,"is_have_data":1,"list":[${List(20) { reply }.joinToString(",")}]}}""")
        val article = openArticle()
        val list = article.findViewById<RecyclerView>(R.id.recycler_view)
        commentRow(article, "期待已久")
        // The label counts the replies not yet shown. It reads 44 with the one child shown (45 −
        // 1), 25 after the first page of 20, and 5 after the second. Each tap asks for the next
        // page number.
        for ((more, page) in listOf(44 to "1", 25 to "2", 5 to "3")) {
            awaitNews { article.getString(R.string.news_detail_more_replies, more) in list.shownTexts() }
            clickText(list, article.getString(R.string.news_detail_more_replies, more))
            awaitNews { api.lastCall("comment", "reply_list")?.query?.get("page_no") == page }
        }
    }

    @Test
    fun anArticleRemovedOnTheServerClosesTheScreen() {
        val api = newsApi()
        // Code 5004 is the reply that makes the screen close itself.
        api.answer("news", "news_content", """{"code":5004,"msg":"gone"}""")
        val article = openArticle()
        awaitNews { article.isFinishing }
    }

    @Test
    fun theBackIconOpensTheMainScreenOnce() {
        newsApi()
        val article = openArticle(returnMain = true)
        article.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(article.isFinishing)
        // The back icon both finishes the screen and starts the main screen exactly once.
        assertEquals(1, mainScreensStarted(article))
        // The article content still arrives in the adapter after the screen has started finishing.
        awaitNews { (article.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseNewsDetailAdapter).webContent.isNotEmpty() }
    }
}
