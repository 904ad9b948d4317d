/*
 * Helpers shared by the city tests. open builds activities, waitFor runs the main looper until a
 * condition holds, and texts, rows and clickText read and tap the view tree. toast reads the
 * latest toast, signIn saves a member, and replyUnderAComment drives a whole reply under a
 * comment. Tests usually sign in, set replies on `api`, open a screen, and then waitFor before
 * asserting, because replies arrive off the main thread.
 */
package com.zennorel.panasia.ui.city

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.city.activity.BaseNewsDetailActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import org.junit.Assert.fail
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the city tests: the API stand-in, screens, waiting for replies, shown texts. */
object CityScreens {
    /**
     * Each read calls ApiServer.shared().
     */
    val api: ApiServer get() = ApiServer.shared()

    inline fun <reified T : Activity> open(intent: Intent? = null): T {
        // The bare `api` expression evaluates the getter, so ApiServer.shared() is called before
        // the activity is built.
        api
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Runs the main looper until [done] holds (replies come on OkHttp threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        // Each pass has an 8-second real-time deadline. It advances the main looper by 20 ms,
        // checks [done], then sleeps 10 ms of real time. On timeout the failure lists every
        // recorded call.
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what; calls: ${api.calls()}")
    }

    /**
     * Depth-first in child order; any TextView, including EditText and Button, gives its text and
     * is not searched further.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays a list out on a phone-sized area and returns the texts of its rows. */
    fun rows(list: RecyclerView): List<String> {
        // The width is exactly 1080 and the height may reach 10000, so the RecyclerView lays out
        // as many rows as fit before the texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return texts(list)
    }

    /** Waits until [list] shows [text], then clicks the nearest clickable view holding it. */
    fun clickRow(list: RecyclerView, text: String) {
        waitFor("row $text") { text in rows(list) }
        clickText(list, text)
    }

    /** Clicks the nearest clickable view holding [text] under [root] (a dialog's, a row's). */
    fun clickText(root: View, text: String) {
        var view: View = found(root, text)!!
        // Climbs parents until one has a click listener. `!!` throws if no TextView shows [text],
        // and the cast throws if the climb passes the root.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Returns the first TextView in depth-first order whose text equals [text] exactly, or null.
     */
    private fun found(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { found(view.getChildAt(it), text) }
        else -> null
    }

    /** The text of the next toast (the app's ToastUtils shows its own text view); forgets it. */
    fun toast(): String {
        waitFor("a toast") { ShadowToast.getLatestToast() != null }
        // A toast with a custom view has no plain text, so the fallback joins the texts of its
        // view.
        val text = ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
            ?: texts(ShadowToast.getLatestToast().view!!).joinToString("")
        // Resetting makes the next toast() call wait for a new toast instead of returning this one
        // again.
        ShadowToast.reset()
        return text
    }

    /** Signs a member in as the login screen does. */
    fun signIn() {
        // Saves member 1001 with token-1001, parsed by Gson into MemberInfo.
        PanasiaApplication.instance.saveMemberInfo(Gson().fromJson(
            """{"id":"1001","nickname":"Lina","token":"token-1001","level_id":1,"status":1}""", MemberInfo::class.java))
    }

    /**
     * Takes the next intent the activity started off Robolectric's queue, so each intent is
     * returned once.
     */
    fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** A comment list (comment/get_list) whose one comment has member 读者2's reply 7 under it. */
    val repliedComments = """{"code":0,"msg":"ok","data":{"count":1,"is_have_data":0,"list":[{"id":1,"comment_id":1,"member_id":"2",
        "content":"期待已久","create_time":1797207557,"create_date":"","member_head_img":"","member_nickname":"读者1","reply_total":1,
        "admire_num":0,"is_admire":0,"image":[],"child_list":[{"id":7,"comment_id":7,"member_id":"3","content":"同感","create_time":1797207600,
        "create_date":"","member_head_img":"","member_nickname":"读者2","reply_total":0,"admire_num":0,"is_admire":0,"image":[],"child_list":[]}]}]}}"""

    /** Opens the article with [repliedComments], lets its page finish (Robolectric's WebView loads
     *  nothing), taps "reply" under the reply to its comment, types [text], sends it and gives the
     *  reply request's form. */
    fun replyUnderAComment(open: () -> BaseNewsDetailActivity<*, *>, text: String): Map<String, String> {
        // The reply is set before the article opens, so the first get_list request gets it.
        api.answer("comment", "get_list", repliedComments)
        val article = open()
        val list = article.findViewById<RecyclerView>(R.id.rv_detail)
        // rows(list) lays the list out on every pass so that the web view row gets created.
        waitFor("the page") { rows(list); article.mNewsDetailWebviewAdapter?.webView != null }
        val page = article.mNewsDetailWebviewAdapter!!.webView!!
        // Progress 100 is reported straight to the page's WebChromeClient.
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        // Clicks the first row element, in depth-first order, showing the reply_it string.
        clickRow(list, article.getString(R.string.reply_it))
        // The dialog's view exists only once the dialog has been shown.
        waitFor("the comment box") { article.mCommentDialog.view != null }
        article.mCommentDialog.requireView().findViewById<EditText>(R.id.et_comment).setText(text)
        article.mCommentDialog.requireView().findViewById<View>(R.id.tv_send).performClick()
        // The reply request must be recorded and the dialog must no longer be added, so the send
        // also closes the box.
        waitFor("the reply") { api.lastCall("comment", "reply_comment") != null && !article.mCommentDialog.isAdded }
        return api.lastCall("comment", "reply_comment")!!.form
    }
}
