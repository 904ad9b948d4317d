/*
 * Drives the news posting screen under Robolectric against a scripted news API and checks what it
 * sends. The first test picks a channel in the picker dialog, fills the text fields, returns a
 * picture as the album's result, and taps the post menu item. It then checks the issue_news form,
 * whose cover path comes from the upload answer. The second test leaves the title empty and checks
 * that a refusal toast appears and no issue_news call is made.
 */
package com.zennorel.panasia.ui.news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zhihu.matisse.Matisse
import android.widget.EditText
import com.zennorel.panasia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PostNewsActivityTest {

    /**
     * Only the title varies between tests. Subtitle and content are always filled, so in the
     * refusal test the title is the only blank field.
     */
    private fun fill(post: PostNewsActivity, title: String) {
        post.findViewById<EditText>(R.id.et_title).setText(title)
        post.findViewById<EditText>(R.id.et_subtitle).setText("旱季过后湄公河水位开始回升")
        post.findViewById<EditText>(R.id.et_content).setText("金边港口本周恢复通航。")
    }

    @Test
    fun postsTitleTextChannelAndPictureToTheServer() {
        val api = newsApi()
        val post = Robolectric.buildActivity(PostNewsActivity::class.java).setup().get()
        // The picker is used only after channelList has been filled from the server, so the dialog
        // has options to select.
        awaitNews { ReflectionHelpers.getField<List<*>>(post, "channelList").isNotEmpty() }
        // the member picks the second channel in the picker and confirms
        post.dialog!!.setSelectOptions(1)
        post.dialog!!.returnData(null)
        fill(post, "金边港口恢复通航")
        val picture = File.createTempFile("cover", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // the album picker (Matisse) hands back the chosen picture
        post.openLocalPics(3, false)
        // The album request is started asynchronously, so it is peeked at until it is present.
        // nextStartedActivityForResult then takes it off the queue, and receiveResult answers it
        // with RESULT_OK and one file Uri under Matisse's selection key.
        awaitNews { shadowOf(post).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(post).nextStartedActivityForResult
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(picture))))

        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        awaitNews { post.isFinishing }
        // The screen finishing is the sign that the post went through, and by then both the upload
        // and the issue_news calls have been recorded.
        val sent = api.lastCall("news", "issue_news")!!.form
        assertEquals("金边港口恢复通航", sent["title"])
        assertEquals("3", sent["channels"])
        // cover_img holds the server path from the upload answer, not the local temp file, so the
        // upload must come before issue_news.
        assertEquals("upload/1.png", sent["cover_img"])
        assertTrue(api.lastCall("upload", "cloud")!!.files.isNotEmpty())
    }

    @Test
    fun anEmptyTitleIsRefused() {
        val api = newsApi()
        val post = Robolectric.buildActivity(PostNewsActivity::class.java).setup().get()
        fill(post, "")
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        awaitNews { latestToast() != null }
        assertEquals(post.getString(R.string.publish_car_input_title), latestToast())
        assertNull(api.lastCall("news", "issue_news"))
    }
}
