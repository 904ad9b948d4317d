/*
 * Exercises the car-article publishing screen. One test covers the validation toasts for a missing
 * title and a short subtitle. Another posts a complete article, uploading its cover before the
 * issue_news call. A third checks that two photos are refused. readyPost fills the text fields,
 * takes the first channel from its dialog, and posts the brand and series events the pickers would
 * send, which leaves only the photos for each test. The publish menu item runs the checks and the
 * submit, and results are read from the latest toast or from the form the shared api recorded.
 */
package com.zennorel.panasia.ui.city.activity.car

import android.view.View
import android.widget.EditText
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CarSteps.clickInDialog
import com.zennorel.panasia.ui.city.CarSteps.chooseFromAlbum
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.toast
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.event.BrandSeriesSelectEvent
import com.zennorel.panasia.ui.city.event.CarBrandSelectEvent
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PostCarInformationActivityTest {

    /**
     * content defaults to empty, and each call overwrites all three fields, so an earlier fill
     * leaves nothing behind.
     */
    private fun fill(post: PostCarInformationActivity, title: String, subtitle: String, content: String = "") {
        post.findViewById<EditText>(R.id.et_title).setText(title)
        post.findViewById<EditText>(R.id.et_subtitle).setText(subtitle)
        post.findViewById<EditText>(R.id.et_content).setText(content)
    }

    @Test
    fun aPostIsRefusedUntilItsTitleAndALongEnoughSubtitleAreGiven() {
        // With every field empty, the first rule to refuse is the title one.
        val post = open<PostCarInformationActivity>()
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        assertEquals(post.getString(R.string.publish_car_input_title), toast())

        // A title is now present and the subtitle is filled but too short, so this tap reaches the
        // length rule instead of the title rule.
        fill(post, "Camry for sale", "Short")
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        assertEquals(post.getString(R.string.publish_car_title_sub_length), toast())
    }

    /** A post with every field but its photos, channel, brand and series chosen as their pickers do. */
    private fun readyPost(): PostCarInformationActivity {
        api.reset()
        val post = open<PostCarInformationActivity>()
        fill(post, "RAV4 long-term test", "Six months with the hybrid", "Fuel use and comfort")
        // The type cover opens the channel dialog, and confirming it with OK keeps its first
        // entry, which the form later sends as channel_id 1.
        post.findViewById<View>(R.id.view_sl_type_cover).performClick()
        clickInDialog(post.getString(android.R.string.ok)) // the first channel
        // what the brand and series pickers post (the pickers: CarEvaluateActivityTest)
        EventBus.getDefault().post(CarBrandSelectEvent(CityPageModel.CityBrandModle(2, "T", "Toyota", "")))
        // The ids 2 and 52 carried by these two events come back as brand_id and series_id in the
        // published form. The other constructor values are not checked.
        EventBus.getDefault().post(BrandSeriesSelectEvent(BrandSeriesListModel.Brand(2, "SUV", "", 52, "RAV4", "1,600,000", 1, listOf(""))))
        return post
    }

    @Test
    fun aCompletePostWithItsCoverIsUploadedAndPublished() {
        val post = readyPost()
        // The first image slot opens the photo choice, and picking one album photo gives the
        // single cover the form sends.
        post.findViewById<View>(R.id.iv_sl_img1).performClick()
        chooseFromAlbum(post, 1)
        shadowOf(post).clickMenuItem(R.id.menu_post_information)

        // Publishing ends by finishing the screen, so waiting on isFinishing waits for the upload
        // and the issue_news call to complete.
        waitFor("the post") { post.isFinishing }
        // Every value is sent as a string, and cover_img holds an upload path rather than a local
        // file.
        assertEquals(mapOf("cover_img" to "upload/1.png", "brand_id" to "2", "series_id" to "52", "channel_id" to "1",
            "title" to "RAV4 long-term test", "subtitle" to "Six months with the hybrid", "content" to "Fuel use and comfort"),
            api.lastCall("car_news", "issue_news")!!.form)
    }

    @Test
    fun twoPhotosAreRefusedForOneOrThree() {
        val post = readyPost()
        post.findViewById<View>(R.id.iv_sl_img1).performClick()
        chooseFromAlbum(post, 2)
        shadowOf(post).clickMenuItem(R.id.menu_post_information)
        // Two photos break the one-or-three rule.
        assertEquals(post.getString(R.string.publish_car_select_one_or_three), toast())
        // No upload call was recorded, so the count check runs before any photo is sent.
        assertNull(api.lastCall("upload", "cloud"))
    }
}
