package com.zennorel.panasia.ui.message.activity

import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.AppTestSupport.api
import com.zennorel.panasia.AppTestSupport.await
import com.zennorel.panasia.AppTestSupport.row
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Messages: the categories and the member's messages come from the server; a tap opens the target. */
@RunWith(RobolectricTestRunner::class)
class MessageNotificationActivityTest {

    @Test
    fun listsTheMessagesAndATapOpensTheNews() {
        api.reset()
        val screen = Robolectric.buildActivity(MessageNotificationActivity::class.java).setup().get()
        val channels = screen.findViewById<RecyclerView>(R.id.rv_channel)
        await { channels.adapter?.itemCount == 3 }
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        await { list.adapter?.itemCount == 2 }
        assertEquals("3", api.lastCall("message", "get_list")!!.query["cate_id"])
        row(list, 0).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(NewsDetailActivityV2::class.java.name, next.component?.className)
        assertEquals("501", next.getStringExtra("news_id"))
    }

    @Test
    fun aCategoryOpensItsListWithTheSystemMessages() {
        val screen = Robolectric.buildActivity(MessageNotificationActivity::class.java).setup().get()
        val channels = screen.findViewById<RecyclerView>(R.id.rv_channel)
        await { channels.adapter?.itemCount == 3 }
        row(channels, 0).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(1, next.getIntExtra(MessageListActivity.EXTRA_CATE_ID, 0))
        val list = Robolectric.buildActivity(MessageListActivity::class.java, next).setup().get()
        assertEquals(list.getString(R.string.message_sys), list.title.toString())
        val rows = list.findViewById<RecyclerView>(R.id.recycler)
        await { rows.adapter?.itemCount == 2 }
        assertEquals("1", api.lastCall("message", "get_list")!!.query["cate_id"])
    }
}
