/*
 * Reaches the house-article posting screen the way a signed-in member does, through the news
 * list's post hint. It then checks a complete post and the refusals that come before any request.
 * Setup signs the member in, grants storage read permission, and launches each started intent in
 * turn. The picture test picks an album photo through the image dialog, answers the Matisse picker
 * with a temporary file, and reads the issue_news form the shared api recorded. The refusal test
 * shows that the subtitle length rule comes before the picture rule and that issue_news is never
 * called.
 */
package com.zennorel.panasia.ui.house.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.awaitHouse
import com.zennorel.panasia.ui.house.houseApi
import com.zennorel.panasia.ui.house.latestToast
import com.zennorel.panasia.ui.house.launch
import com.zennorel.panasia.ui.house.next
import com.zennorel.panasia.ui.house.signInHouseMember
import com.zennorel.panasia.ui.house.withText
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A signed-in self-media member posts a house article from the house news list. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class PostHouseInformationActivityTest {
    /**
     * JUnit builds a new instance for each test, and houseApi resets the shared server's record
     * and answers, so each test starts with nothing recorded.
     */
    private val api = houseApi()
    private lateinit var post: PostHouseInformationActivity

    @Before
    fun openFromTheNewsList() {
        signInHouseMember()
        // The album choice in the picture test needs read access to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val house = Robolectric.buildActivity(Activity::class.java).setup().get()
        HouseNewsListActivity.start(house)
        val news = launch<HouseNewsListActivity>(house.next())
        news.window.decorView.withText(news.getString(R.string.circle_post_hint)).performClick()
        // The post screen may start after an asynchronous step, so the test waits for a started
        // intent instead of reading it at once.
        awaitHouse { shadowOf(news).peekNextStartedActivity() != null }
        post = launch(news.next())
    }

    private fun fill(title: String, subtitle: String, content: String) {
        post.findViewById<EditText>(R.id.et_house_tilte).setText(title)
        post.findViewById<EditText>(R.id.et_house_subtilte).setText(subtitle)
        post.findViewById<EditText>(R.id.et_content).setText(content)
    }

    @Test
    fun articleWithAPictureIsUploadedAndPosted() {
        fill("金边房价走势", "二〇二六年金边房价上涨两成", "正文")
        post.findViewById<android.view.View>(R.id.iv_sl_img1).performClick()
        // The image slot opens a dialog, and its album entry leads on to the picker.
        ShadowDialog.getLatestDialog().window!!.decorView.withText(post.getString(R.string.select_from_album)).performClick()
        var picker: ShadowActivity.IntentForResult? = null
        // Polls until a start-for-result aimed at MatisseActivity appears. The test keeps that
        // intent so its request code can be answered.
        awaitHouse {
            picker = shadowOf(post).nextStartedActivityForResult
            picker?.intent?.component?.className == MatisseActivity::class.java.name
        }
        // A 16-byte temporary file is enough, because only its Uri is handed back as the
        // selection.
        val picture = File.createTempFile("house", ".jpg").apply { writeBytes(ByteArray(16)) }
        // receiveResult delivers the result to the screen under the request code of the matching
        // intent, as if the picker had returned.
        shadowOf(post).receiveResult(picker!!.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(picture))))

        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        awaitHouse { post.isFinishing }
        val sent = api.lastCall("house_messages", "issue_news")!!.form
        assertEquals("金边房价走势", sent["title"])
        assertEquals("二〇二六年金边房价上涨两成", sent["subtitle"])
        assertEquals("正文", sent["content"])
        // The picture value is only checked to be non-empty.
        assertEquals(true, sent["picture"]!!.isNotEmpty())
    }

    @Test
    fun shortSubtitleAndMissingPictureAreRefusedBeforeAnyRequest() {
        // The two-character subtitle breaks the length rule first.
        fill("金边房价走势", "太短", "正文")
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        awaitHouse { latestToast() == post.getString(R.string.publish_house_title_sub_length) }
        // With a long enough subtitle and no picture chosen, the picture rule is the next to
        // refuse.
        fill("金边房价走势", "二〇二六年金边房价上涨两成", "正文")
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        awaitHouse { latestToast() == post.getString(R.string.publish_house_select_at_most_one) }
        // Neither refusal reached issue_news, because both checks run before the request.
        assertNull(api.lastCall("house_messages", "issue_news"))
    }
}
