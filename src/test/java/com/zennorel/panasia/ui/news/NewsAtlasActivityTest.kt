/*
 * Drives the picture-atlas screen for news item 2001 and the comment screen it opens. openAtlas
 * starts the atlas through NewsAtlasActivity.launch and waits for the first caption. openComments
 * clicks the comment count and builds the comment screen from the intent the atlas started for a
 * result. It returns that intent too, so that a test can later hand the result back under it. Each
 * test calls newsApi() first and reads the requests it checks from lastCall; the comment tests
 * also sign a member in before the atlas opens.
 */
package com.zennorel.panasia.ui.news

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsAtlasActivityTest {

    private fun openAtlas(): NewsAtlasActivity {
        val atlas = openFrom<NewsAtlasActivity> { NewsAtlasActivity.launch(it, newsId = "2001") }
        // The caption begins with position/count, so "1/3" is the first of three pictures.
        awaitNews { "1/3 日出前的塔影" in atlas.texts() }
        return atlas
    }

    /** The atlas's comment screen, opened from its comment count, with the comments shown. */
    private fun openComments(atlas: NewsAtlasActivity): Pair<Intent, NewsAtlasCommentReplyActivity> {
        atlas.findViewById<TextView>(R.id.tv_comment_count).performClick()
        // The count starts the comment screen for a result, so its intent is read from that queue.
        val opened = shadowOf(atlas).nextStartedActivityForResult.intent
        val comments = Robolectric.buildActivity(NewsAtlasCommentReplyActivity::class.java, opened).setup().get()
        awaitNews { "期待已久" in comments.texts() }
        return opened to comments
    }

    @Test
    fun showsTheAtlasAndPagesThroughItsPictures() {
        val api = newsApi()
        val atlas = openAtlas()
        assertEquals("2001", api.lastCall("news", "detail")!!.query["id"])
        // Index 2 is the third of three pictures.
        atlas.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        awaitNews { "3/3 巴戎寺的微笑" in atlas.texts() }
    }

    @Test
    fun commentsOnTheAtlasInItsCommentScreen() {
        val api = newsApi()
        signInNewsMember()
        val atlas = openAtlas()
        val (opened, comments) = openComments(atlas)
        assertEquals("2001", api.lastCall("comment", "get_list")!!.query["foreign_id"])

        comments.findViewById<android.view.View>(R.id.fl_comment).performClick()
        // Looked up on each call, because the dialog is null until the fragment manager holds it
        // under its class's simple name.
        val shown = { comments.supportFragmentManager.findFragmentByTag(CommentDialogV2::class.java.simpleName) as CommentDialogV2? }
        awaitNews { shown()?.view != null }
        val dialog = shown()!!
        dialog.requireView().findViewById<EditText>(R.id.et_comment).setText("太美了")
        dialog.requireView().findViewById<TextView>(R.id.tv_send).performClick()
        awaitNews { api.lastCall("comment", "add_comment") != null }
        assertEquals(mapOf("foreign_id" to "2001", "content" to "太美了", "is_anonym" to "0", "type" to "1"), api.lastCall("comment", "add_comment")!!.form)
        awaitNews { "新评论" in comments.texts() }

        // back on the atlas, the count includes the new comment
        comments.onBackPressed()
        // Robolectric does not return a result by itself. The result the comment screen set on
        // back is delivered to the atlas by hand, under the intent that opened it.
        shadowOf(atlas).receiveResult(opened, Activity.RESULT_OK, shadowOf(comments).resultIntent)
        assertEquals("3", atlas.findViewById<TextView>(R.id.tv_comment_count).text.toString())
    }

    @Test
    fun likesACommentOfTheAtlas() {
        val api = newsApi()
        signInNewsMember()
        val (_, comments) = openComments(openAtlas())
        val list = comments.findViewById<RecyclerView>(R.id.rv_recycle)
        // The row is picked by its text, not by its position; first throws if no bound row shows
        // it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "期待已久" in it.shownTexts() }
        row.findViewById<View>(R.id.iv_admire).performClick()
        awaitNews { api.lastCall("comment", "admire") != null }
        assertEquals("1", api.lastCall("comment", "admire")!!.form["comment_id"])
    }

    @Test
    fun repliesToACommentOfTheAtlas() {
        newsApi()
        signInNewsMember()
        val (_, comments) = openComments(openAtlas())
        // clickText climbs from the first shown reply text to its nearest clickable parent, so the
        // reply of the first such row is clicked.
        clickText(comments.findViewById(R.id.rv_recycle), comments.getString(R.string.reply_it))
        val reply = shadowOf(comments).nextStartedActivity
        assertEquals(NewsCommentReplyActivity::class.java.name, reply.component?.className)
        assertEquals(1, reply.getIntExtra(NewsCommentReplyActivity.EXTRA_COMMENT_ID, 0))
    }
}
