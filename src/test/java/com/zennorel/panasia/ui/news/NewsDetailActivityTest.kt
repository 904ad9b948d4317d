/*
 * Drives the first article screen through its main actions. It checks that the article and its
 * comments load, and that a comment or a reply is sent with the right form fields. It also covers
 * liking a comment, opening a comment's replies, and collecting the article, including the menu
 * reverting when the server refuses. Reporting, sharing to an installed app, and opening
 * recommended news are checked as well. Every test starts from openArticle. That helper opens
 * article 1001 the way the feed does, forces the WebView to report it has finished, and waits
 * until the comments show. Server calls are then read back through api.lastCall.
 */
package com.zennorel.panasia.ui.news

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.google.gson.Gson
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.CityScreens.repliedComments
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.news.adapter.newsdetail.RecommendNewsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The first article screen, opened as its start() does with a news item of the feed. */
@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {

    /**
     * Set by openArticle, so each test can read the calls the screen made.
     */
    private lateinit var api: ApiServer

    /** Opens article 1001 and lets its page finish loading (Robolectric's WebView never does). */
    private fun openArticle(comments: String? = null): NewsDetailActivity {
        api = newsApi()
        // A test may swap in its own comment list before the screen asks for it.
        comments?.let { api.answer("comment", "get_list", it) }
        signInNewsMember()
        // A plain host activity stands in for the feed, so the intent that start() fires can be
        // read back from it.
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewsDetailActivity.start(feed, Gson().fromJson("""{"id":"1001","title":"金边新机场今日启用","type":1,"source":"金边日报",
            "copy_url":"http://127.0.0.1/news/1001.html"}""", NewsListBean::class.java))
        // The article is built from the exact intent start() produced, so its extras match what
        // the feed would send.
        val article = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        // Both the article text and the adapter's WebView must exist before the page can be marked
        // as finished.
        awaitNews { article.window.decorView.shownTexts().isNotEmpty() && article.webviewAdapter?.webView != null }
        val page: WebView = article.webviewAdapter!!.webView!!
        // Reporting 100% progress is the signal that lets the screen go on to load its comments.
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        // This is a comment's text, so seeing it means the comment list has loaded.
        awaitNews { "期待已久" in article.window.decorView.shownTexts() }
        return article
    }

    @Test
    fun showsTheArticleWithItsCommentsAndSendsAComment() {
        val article = openArticle()
        // The article body and the comment list must both be requested for the same article id.
        assertEquals("1001", api.lastCall("news", "news_content")!!.query["id"])
        assertEquals("1001", api.lastCall("comment", "get_list")!!.query["foreign_id"])
        // The count in the comments header comes from the comment list's reply: two comments.
        assertTrue(article.window.decorView.shownTexts().containsAll(listOf("金边新机场今日启用", "全部评论(2)", "读者1")))

        article.findViewById<TextView>(R.id.tv_send).performClick()
        awaitNews { article.mCommentDialog.view != null }
        val dialog = article.mCommentDialog.requireView()
        // The send button stays unclickable while the text box is empty.
        assertFalse("an empty comment cannot be sent", dialog.findViewById<TextView>(R.id.tv_send).isClickable)
        dialog.findViewById<EditText>(R.id.et_comment).setText("期待新机场")
        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        awaitNews { api.lastCall("comment", "add_comment") != null }
        val sent = api.lastCall("comment", "add_comment")!!.form
        // The whole form is compared, so any extra or missing field fails the test; type 1 matches
        // the news item's type.
        assertEquals(mapOf("content" to "期待新机场", "is_anonym" to "0", "type" to "1", "foreign_id" to "1001"), sent)
        // The new comment is added locally, taking the list from two to three rows.
        awaitNews { article.commentListAdapter!!.itemCount == 3 }
    }

    @Test
    fun aReplyUnderACommentGoesToThatComment() {
        // With the comments from repliedComments, tapping the reply text opens the comment dialog.
        // With the default comments, the same tap opens the replies screen (see
        // opensTheRepliesOfAComment).
        val article = openArticle(repliedComments)
        clickText(article.findViewById(R.id.recycler_view), article.getString(R.string.reply_it))
        awaitNews { article.mCommentDialog.view != null }
        article.mCommentDialog.requireView().findViewById<EditText>(R.id.et_comment).setText("同感")
        article.mCommentDialog.requireView().findViewById<TextView>(R.id.tv_send).performClick()
        awaitNews { api.lastCall("comment", "reply_comment") != null }
        // The reply goes to comment 7 and carries no article id.
        assertEquals(mapOf("comment_id" to "7", "content" to "同感", "is_anonym" to "0"), api.lastCall("comment", "reply_comment")!!.form)
        awaitNews { article.commentListAdapter!!.itemCount == 2 }
    }

    @Test
    fun likesAComment() {
        val article = openArticle()
        val list = article.findViewById<RecyclerView>(R.id.recycler_view)
        // Only rows attached to the RecyclerView are searched, so the comment must be on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "期待已久" in it.shownTexts() }
        row.findViewById<View>(R.id.iv_admire).performClick()
        awaitNews { api.lastCall("comment", "admire") != null }
        // The like names the comment by id, 1 here, not the article.
        assertEquals("1", api.lastCall("comment", "admire")!!.form["comment_id"])
    }

    @Test
    fun opensTheRepliesOfAComment() {
        val article = openArticle()
        clickText(article.findViewById(R.id.recycler_view), article.getString(R.string.reply_it))
        val replies = shadowOf(article).nextStartedActivity
        assertEquals(NewsCommentReplyActivity::class.java.name, replies.component?.className)
        // The replies screen receives the comment id as an int extra.
        assertEquals(1, replies.getIntExtra(NewsCommentReplyActivity.EXTRA_COMMENT_ID, 0))
    }

    @Test
    fun collectsTheArticleAndTheMenuFollows() {
        val article = openArticle()
        article.findViewById<View>(R.id.iv_more).performClick()
        val menu = ShadowDialog.getLatestDialog()
        menu.findViewById<TextView>(R.id.tv_collect).performClick()
        awaitNews { api.lastCall("member_center", "add_collect") != null }
        assertEquals(mapOf("foreign_id" to "1001", "type" to "1"), api.lastCall("member_center", "add_collect")!!.form)
        // The collect control is already selected once the server has accepted.
        assertTrue(article.mSettingDialog.collectView.isSelected)
    }

    @Test
    fun aRefusedCollectPutsTheMenuBack() {
        val article = openArticle()
        // A code of 500 makes the server refuse the collect.
        api.answer("member_center", "add_collect", """{"code":500,"msg":"busy"}""")
        article.findViewById<View>(R.id.iv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_collect).performClick()
        // The menu marks the article collected at once, before the server answers.
        assertTrue(article.mSettingDialog.collectView.isSelected)
        // After the refusal arrives, the mark is taken back.
        awaitNews { !article.mSettingDialog.collectView.isSelected }
    }

    @Test
    fun reportsTheArticle() {
        val article = openArticle()
        article.findViewById<View>(R.id.iv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_complain).performClick()
        val report = shadowOf(article).nextStartedActivity
        assertEquals(NewsComplaintActivity::class.java.name, report.component?.className)
        // The report screen gets the article id as a string extra named id.
        assertEquals("1001", report.getStringExtra("id"))
    }

    @Test
    fun sharesTheArticleThroughThePlatformsApp() {
        val article = openArticle()
        // Registering the package makes the platform's app look installed to the share dialog.
        shadowOf(article.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        article.findViewById<View>(R.id.iv_share).performClick()
        val platforms = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list)
        // every platform laid out in a row
        platforms.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // A 5000-pixel width gives each platform row a holder, so position 3 can be found.
        platforms.layout(0, 0, 5000, 600)
        // This is the row whose share intent, per the assertions below, targets the installed
        // package.
        platforms.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val shared = shadowOf(article).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("com.facebook.katana", shared.`package`)
        // The shared text must contain the article's copy_url.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("http://127.0.0.1/news/1001.html"))
    }

    @Test
    fun aRecommendedNewsOpensEachTimeItIsTapped() {
        val article = openArticle()
        // Each of the two taps must start its own activity, so the second tap is not swallowed.
        repeat(2) {
            clickText(article.findViewById(R.id.recycler_view), "湄公河旱季水位回升")
            awaitNews { shadowOf(article).peekNextStartedActivity() != null }
            val opened = shadowOf(article).nextStartedActivity
            assertEquals(NewsDetailActivityV2::class.java.name, opened.component?.className)
            // A recommended item opens the newer article screen with its id in news_id.
            assertEquals("1002", opened.getStringExtra("news_id"))
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun appendedRecommendationsAllShowAboveTheComments() {
        val article = openArticle()
        val blocks = article.findViewById<RecyclerView>(R.id.recycler_view).adapter as DelegateAdapter
        // Exactly one block of the DelegateAdapter must be the recommendation adapter.
        val recommended = (0 until blocks.adaptersCount).map { blocks.findAdapterByIndex(it) }.filterIsInstance<RecommendNewsAdapter>().single()
        recommended.appendNews(Gson().fromJson("""[{"id":"1003","title":"暹粒游客回升","type":1,"source":"金边日报","issue_time":1797204257},
            {"id":"1004","title":"西港新码头开工","type":1,"source":"金边日报","issue_time":1797204257}]""", Array<NewsListBean>::class.java).toList())
        // The last appended title appearing means the append has been drawn.
        awaitNews { "西港新码头开工" in article.texts() }
        val rows = listOf("湄公河旱季水位回升", "暹粒游客回升", "西港新码头开工", "期待已久", "终于通航了")
        // Filtering the screen's texts keeps their order: the existing recommendation, then the
        // two appended ones, then the two comments. The appended news must land above the
        // comments.
        assertEquals(rows, article.texts().filter { it in rows })
    }
}
