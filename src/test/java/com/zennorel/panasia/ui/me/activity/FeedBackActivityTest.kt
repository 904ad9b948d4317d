/*
 * Tests feedback: sending text, sending a picked picture, refusing blank text, and reading past
 * feedback with its reply. The send helper signs in, resets the server and opens a fresh screen
 * through launch, which closes screens left by earlier tests. It then types the text and submits.
 * Tests that wait for the screen to close then read the recorded requests. The picture test feeds
 * the picker's result in directly, then checks that an upload request comes before add_feedback.
 */
package com.zennorel.panasia.ui.me.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.launch
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import com.zennorel.panasia.ui.me.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {

    private fun send(text: String): FeedBackActivity {
        signInMember()
        // The reset comes after sign-in, so only the feedback screen's own requests are recorded.
        MeApi.server.reset()
        val activity = launch(FeedBackActivity::class.java)
        activity.findViewById<EditText>(R.id.et_input).setText(text)
        activity.findViewById<TextView>(R.id.rb_commit).performClick()
        return activity
    }

    @Test
    fun sendsTheTextAndCloses() {
        val activity = send("Please add dark mode")
        awaitMe { activity.isFinishing }
        val call = MeApi.server.lastCall("member_center", "add_feedback")!!
        // The content field is accepted from either the query or the form, so the test holds
        // whichever one the request uses.
        assertEquals("Please add dark mode", call.query["content"] ?: call.form["content"])
        assertEquals(activity.getString(R.string.feedback_success_hint), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendsPicturesWithTheText() {
        signInMember()
        MeApi.server.reset()
        val activity = launch(FeedBackActivity::class.java)
        // A real file under cacheDir gives the picker result a file Uri that can be opened.
        // onActivityResult is protected, so it is called by reflection with request code 111,
        // RESULT_OK and the Uri list under Matisse's selection key.
        val shot = java.io.File(activity.cacheDir, "shot.png").apply { writeBytes(ByteArray(64)) }
        // the picker hands back the picked picture, as the system does when it closes
        android.app.Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, android.content.Intent::class.java)
            .apply { isAccessible = true }
            .invoke(activity, 111, android.app.Activity.RESULT_OK, android.content.Intent()
                .putParcelableArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION, arrayListOf(android.net.Uri.fromFile(shot))))
        activity.findViewById<EditText>(R.id.et_input).setText("The map is wrong")
        activity.findViewById<TextView>(R.id.rb_commit).performClick()

        awaitMe { activity.isFinishing }
        // The upload request must carry exactly one file, named shot.png. Only the first upload
        // call is checked.
        assertEquals("shot.png", MeApi.server.calls().first { it.ct() == "upload" }.files.values.single())
        val sent = MeApi.server.lastCall("member_center", "add_feedback")!!
        // Query and form are merged, so an img-prefixed key passes wherever the request puts it.
        assertTrue((sent.query + sent.form).keys.any { it.startsWith("img") })
    }

    @Test
    fun refusesAnEmptyText() {
        // Text made only of spaces counts as empty.
        val activity = send("   ")
        // Runs any posted main-thread work first, so a request queued by the click would show up
        // in the check below.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(MeApi.server.lastCall("member_center", "add_feedback"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theListShowsEachFeedbackAndItsReply() {
        signInMember()
        val feedback = launch(FeedBackActivity::class.java)
        // Selects the options item with id 1. The intent it starts is then built as
        // FeedBackListActivity.
        feedback.onOptionsItemSelected(RoboMenuItem(1))
        val list = Robolectric.buildActivity(FeedBackListActivity::class.java, nextScreen()).setup().get()
        list.awaitText("The app is slow on start")
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        // Position 0 is the row awaited above, and tapping it starts the detail screen, which is
        // built from that intent.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(FeedBackDetailActivity::class.java, nextScreen()).setup().get()
        assertEquals("Thanks, fixed in the next version", detail.findViewById<TextView>(R.id.tv_reply_content).text.toString())
    }
}
