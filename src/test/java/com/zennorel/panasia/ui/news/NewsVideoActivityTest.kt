/*
 * Opens the video news screen for item 4001 and checks its list. The first video_detail request
 * carries that id, and scrolling to the last row makes the screen ask for page 2 and show the next
 * videos. With a member signed in, one row's more button opens a dialog whose collect item
 * collects that row's video. Its share button starts a chooser whose wrapped intent carries the
 * video's link.
 */
package com.zennorel.panasia.ui.news

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsVideoActivityTest {

    @Test
    fun showsTheVideoAndPagesThroughTheNextOnes() {
        val api = newsApi()
        val video = openFrom<NewsVideoActivity> { NewsVideoActivity.start(it, newsId = "4001") }
        awaitNews { "吴哥窟日出" in video.texts() && "洞里萨湖浮村" in video.texts() }
        assertEquals("4001", api.lastCall("news", "video_detail")!!.query["id"])

        val list = video.findViewById<RecyclerView>(R.id.recycler_view)
        // Showing the last row is what brings the next page; page_no 2 is the page after the
        // first.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        awaitNews { "金边夜市" in video.texts() }
        assertEquals("2", api.lastCall("news", "video_detail")!!.query["page_no"])
    }

    @Test
    fun aRowsMoreButtonCollectsThatVideoAndItsShareButtonSharesIt() {
        val api = newsApi()
        signInNewsMember()
        val video = openFrom<NewsVideoActivity> { NewsVideoActivity.start(it, newsId = "4001") }
        awaitNews { "洞里萨湖浮村" in video.texts() }
        val list = video.findViewById<RecyclerView>(R.id.recycler_view)
        // This row is video 4002, not the opened 4001, so the collect and share checks prove that
        // the row's own video is used.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "洞里萨湖浮村" in it.shownTexts() }

        row.findViewById<View>(R.id.iv_setting).performClick()
        assertTrue(video.mSettingDialog.isShowing)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_collect).performClick()
        awaitNews { api.lastCall("news", "collect") != null }
        assertEquals(mapOf("id" to "4002", "status" to "0"), api.lastCall("news", "collect")!!.form)

        row.findViewById<View>(R.id.tv_share).performClick()
        val share = shadowOf(video).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the row's page url with its title after #.
        assertEquals("http://127.0.0.1/news/4002.html#洞里萨湖浮村", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
