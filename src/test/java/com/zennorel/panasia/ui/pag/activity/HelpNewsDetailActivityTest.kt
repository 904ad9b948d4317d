/*
 * Opens help post 301 from a bare host activity as a signed-in user and checks its comment and
 * like actions. The comment test sends a help comment through the comment dialog and expects the
 * task success dialog. The like test waits for the detail list to hold the web view row and
 * reports the page as fully loaded. It then taps like twice: the first tap sends add_admire and
 * raises the count, and the second sends cancel_admire and lowers it.
 */
package com.zennorel.panasia.ui.pag.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.laidOut
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.signIn
import com.zennorel.panasia.ui.job.tap
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A help post: its page loads, then the like row under it likes and unlikes the post. */
@RunWith(RobolectricTestRunner::class)
class HelpNewsDetailActivityTest {

    private fun openPost(): HelpNewsDetailActivity {
        signIn()
        api()
        val host = open(AppCompatActivity::class.java)
        HelpNewsDetailActivity.start(host, "301")
        // The page counts as ready once its title is shown.
        val post = next(host, HelpNewsDetailActivity::class.java)
        awaitMain { post.findViewById<TextView>(R.id.tv_title).text.toString() == "Renewing a business visa" }
        return post
    }

    @Test
    fun aCommentOnAHelpPostIsSentAsAHelpComment() {
        val post = openPost()
        tap(post.findViewById(R.id.tv_write_comment))
        // The comment dialog's view exists only after the dialog has been shown, so its fields are
        // read after this.
        awaitMain { post.mCommentDialog.view != null }
        post.mCommentDialog.requireView().findViewById<EditText>(R.id.et_comment).setText("谢谢分享")
        post.mCommentDialog.requireView().findViewById<View>(R.id.tv_send).performClick()
        val sent = awaitCall("comment", "add_comment").form
        // foreign_id is the post id, type is 6, and content is the typed text.
        assertEquals(listOf("301", "6", "谢谢分享"), listOf(sent["foreign_id"], sent["type"], sent["content"]))
        awaitMain { ShadowDialog.getLatestDialog() is TaskSucDialog }
    }

    @Test
    fun aHelpPostIsShownAndLikedThenUnliked() {
        val post = openPost()
        val rows = post.findViewById<RecyclerView>(R.id.rv_detail)
        // The list is laid out on every poll so that its rows, including the web view row, get
        // created.
        awaitMain { rows.laidOut(); post.mNewsDetailWebviewAdapter?.webView != null }
        // Robolectric's WebView loads nothing: the page reports its progress as a browser would.
        val web = post.mNewsDetailWebviewAdapter!!.webView!!
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        lateinit var like: TextView
        // The like view may not exist yet, so the wait returns false until findViewById finds it,
        // and the lambda assigns like once it does.
        awaitMain { like = rows.laidOut().findViewById(R.id.tv_admire) ?: return@awaitMain false; true }
        val count = rows.findViewById<TextView>(R.id.tv_help_admire_count)
        assertEquals("8", count.text.toString())

        tap(like)
        assertEquals("301", awaitCall("help_news", "add_admire").form["id"])
        // The count goes from 8 to 9 on like and back to 8 on unlike.
        assertEquals("9", count.text.toString())
        tap(like)
        assertEquals("301", awaitCall("help_news", "cancel_admire").form["id"])
        assertEquals("8", count.text.toString())
    }
}
