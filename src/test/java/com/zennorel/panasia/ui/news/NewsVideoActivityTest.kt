package com.zennorel.panasia.ui.news

import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsVideoActivityTest {

    @Test
    fun showsTheVideoAndPagesThroughTheNextOnes() {
        val api = newsApi()
        val video = openFrom<NewsVideoActivity> { NewsVideoActivity.start(it, newsId = "4001") }
        awaitNews { "吴哥窟日出" in video.texts() && "洞里萨湖浮村" in video.texts() }
        assertEquals("4001", api.lastCall("news", "video_detail")!!.query["id"])

        val list = video.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        awaitNews { "金边夜市" in video.texts() }
        assertEquals("2", api.lastCall("news", "video_detail")!!.query["page_no"])
    }
}
