package com.zennorel.panasia.ui.circle

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.CircleScreens.api
import com.zennorel.panasia.ui.circle.CircleScreens.circleTab
import com.zennorel.panasia.ui.circle.CircleScreens.settle
import com.zennorel.panasia.ui.circle.CircleScreens.signIn
import com.zennorel.panasia.ui.circle.CircleScreens.texts
import com.zennorel.panasia.ui.circle.fragment.CircleListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleFeedTest {

    @Test
    fun theCircleTabShowsPostsLikesOneAndLoadsTheNextPage() {
        val server = api()
        signIn()
        val main = circleTab()
        assertTrue(settle { texts(main).containsAll(listOf("今天的海边日落真美", "分享一首歌", "晚风")) })
        assertEquals("1", server.lastCall("member_publish", "dynamic_list")!!.query["page_no"])

        // The circle tab keeps its lists as child fragments of the main screen's fragments, so
        // both levels are searched; first throws if no list with is_focus 0 is found.
        val feed = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<CircleListFragment>().first { it.is_focus == 0 }
        val list: RecyclerView = feed.recyclerView
        // texts already measured and laid out the feed, so its row views exist; the row whose
        // texts include the first post's text is the one liked.
        val post = (0 until list.childCount).map { list.getChildAt(it) }.first { "今天的海边日落真美" in texts(it) }
        val like = post.findViewById<TextView>(R.id.tv_like)
        like.performClick()
        assertTrue(settle { server.lastCall("member_publish", "add_admire") != null })
        // The like request carries the post's id in its form, and the label then reads 105.
        assertEquals("101", server.lastCall("member_publish", "add_admire")!!.form["id"])
        assertEquals("105", like.text.toString())

        // Calling the load-more callback directly stands in for scrolling to the end; the next
        // dynamic_list call must ask for page 2.
        feed.onLoadMoreRequested()
        assertTrue(settle { "第二页的动态" in texts(main) })
        assertEquals("2", server.lastCall("member_publish", "dynamic_list")!!.query["page_no"])
    }
}
