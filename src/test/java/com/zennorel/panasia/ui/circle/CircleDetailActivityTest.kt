/*
 * Opens CircleDetailActivity for post 101 and checks commenting on it. The post and its comments
 * load first. A comment written through tv_write goes to comment/add_comment with type 2 and
 * foreign_id 101, and a reply under "终于通航了" goes to comment/reply_comment with that comment's id.
 * After a reply, the footer's comment button targets the post again. The comment box is a
 * DialogFragment hosted in a child fragment manager, and commentDialog finds it after settling.
 */
package com.zennorel.panasia.ui.circle

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.circle.view.DynamicFooterViewNew
import com.zennorel.panasia.ui.circle.CircleScreens.api
import com.zennorel.panasia.ui.circle.CircleScreens.settle
import com.zennorel.panasia.ui.circle.CircleScreens.signIn
import com.zennorel.panasia.ui.circle.CircleScreens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleDetailActivityTest {

    /**
     * start() records the intent on a plain launcher activity, and the detail screen is built from
     * it.
     */
    private fun detail(): CircleDetailActivity {
        val from = CircleScreens.open(androidx.appcompat.app.AppCompatActivity::class.java)
        CircleDetailActivity.start(from, "101")
        return CircleScreens.open(CircleDetailActivity::class.java, CircleScreens.nextStarted(from))
    }

    @Test
    fun aPostShowsWithItsCommentsAndTakesANewComment() {
        val server = api()
        signIn()
        val screen = detail()
        assertTrue(settle { texts(screen).containsAll(listOf("今天的海边日落真美", "期待已久", "终于通航了")) })
        // The post id only has to appear somewhere among the get_list query values.
        assertTrue(server.lastCall("comment", "get_list")!!.query.containsValue("101"))

        screen.findViewById<TextView>(R.id.tv_write).performClick()
        val dialog = commentDialog(screen)
        val send = dialog.requireView().findViewById<TextView>(R.id.tv_send)
        // tv_send stays unclickable while the box is empty and becomes clickable once text is
        // typed.
        assertFalse("an empty comment cannot be sent", send.isClickable)
        dialog.requireView().findViewById<EditText>(R.id.et_comment).setText("真好看")
        assertTrue(send.isClickable)
        send.performClick()
        assertTrue(settle { server.lastCall("comment", "add_comment") != null })
        val form = server.lastCall("comment", "add_comment")!!.form
        // The whole form is compared, so an added or missing field fails the check.
        assertEquals(mapOf("content" to "真好看", "is_anonym" to "0", "type" to "2", "foreign_id" to "101"), form)
        assertTrue(settle { texts(screen).contains("新评论") })

        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        texts(list)
        replyToTheFirstComment(screen, server)
        // The reply form carries comment_id 2 and no foreign_id or type.
        assertEquals(mapOf("content" to "同感", "is_anonym" to "0", "comment_id" to "2"), server.lastCall("comment", "reply_comment")!!.form)
    }

    @Test
    fun aCommentFromTheFooterAfterAReplyGoesToThePost() {
        val server = api()
        signIn()
        val screen = detail()
        assertTrue(settle { texts(screen).contains("终于通航了") })
        replyToTheFirstComment(screen, server)
        // The reply dialog is dismissed so that the next commentDialog call finds exactly one
        // dialog.
        commentDialog(screen).dismiss()

        // The footer is found by searching the whole decor view for its type.
        footer(screen.window.decorView)!!.findViewById<View>(R.id.tv_comment).performClick()
        val dialog = commentDialog(screen).requireView()
        dialog.findViewById<EditText>(R.id.et_comment).setText("真好看")
        dialog.findViewById<View>(R.id.tv_send).performClick()
        assertTrue(settle { server.lastCall("comment", "add_comment") != null })
        assertEquals("101", server.lastCall("comment", "add_comment")!!.form["foreign_id"])
        assertTrue(settle { texts(screen).contains("新评论") })
    }

    /** Replies "同感" to the comment "终于通航了" and waits for the reply to be sent and the comments reloaded after it. */
    private fun replyToTheFirstComment(screen: CircleDetailActivity, server: ApiServer) {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // The adapter's current list is captured so a reload can be detected by identity: the
        // reload counts once data is a different list instance, even if its contents are equal.
        val comments = (list.adapter as BaseQuickAdapter<*, *>).data
        (0 until list.childCount).map { list.getChildAt(it) }.first { "终于通航了" in texts(it) }
            .findViewById<View>(R.id.tv_reply).performClick()
        val reply = commentDialog(screen).requireView()
        reply.findViewById<EditText>(R.id.et_comment).setText("同感")
        reply.findViewById<View>(R.id.tv_send).performClick()
        assertTrue(settle { server.lastCall("comment", "reply_comment") != null })
        assertTrue(settle { (list.adapter as BaseQuickAdapter<*, *>).data !== comments })
    }

    /**
     * Depth-first search that returns the first DynamicFooterViewNew in child order, or null if
     * the tree has none.
     */
    private fun footer(view: View): DynamicFooterViewNew? = view as? DynamicFooterViewNew
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().mapNotNull { footer(group.getChildAt(it)) }.firstOrNull() }

    private fun commentDialog(screen: CircleDetailActivity): DialogFragment {
        // Settling first lets a dialog that was just shown attach before the lookup.
        settle()
        // Dialogs are searched only one level down, in the child fragment managers of the
        // activity's fragments; single() fails on zero or several.
        return screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().single()
    }
}
