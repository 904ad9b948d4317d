/*
 * Checks the help section: the help tab lists two channels, a channel's list screen lists its
 * posts, and a post opens its detail page. helpTab hosts PanasiaMainFragment in a bare activity's
 * content view and returns once two channels are in its adapter. Taps are made by calling
 * onItemClick on the fragments directly, and next takes the activity each tap started. The last
 * test makes one channel_list page fail and checks that the next load more asks for the same page
 * again.
 */
package com.zennorel.panasia.ui.pag.fragment

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitFragment
import com.zennorel.panasia.ui.job.laidOut
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.texts
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.zennorel.panasia.ui.pag.activity.PanasiaListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The help tab lists the help channels; a channel lists its posts; a post opens. */
@RunWith(RobolectricTestRunner::class)
class PanasiaMainFragmentTest {

    /** The help tab on a screen of its own, with its channels listed. */
    private fun helpTab(): PanasiaMainFragment {
        val host = open(AppCompatActivity::class.java)
        val tab = PanasiaMainFragment()
        // commitNow adds the fragment synchronously, so its view exists when the wait starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        awaitMain { tab.mAdapter.data.size == 2 }
        return tab
    }

    @Test
    fun helpTabListsTheChannelsAndAChannelItsPosts() {
        val api = api()
        val tab = helpTab()
        assertEquals("Papers", tab.mAdapter.data[0].title)

        // Index 0 is the Papers channel, and the request it triggers carries channel_id 1.
        tab.onItemClick(tab.mAdapter, null, 0)
        val channel = next(tab.requireActivity(), PanasiaListActivity::class.java)
        val posts = awaitFragment(channel, PanasiaGangFragment::class.java) { it.mAdapter.data.size == 2 }
        assertEquals("1", api.lastCall("help_news", "get_list").query["channel_id"])

        Thread.sleep(1000) // a tap within a second of an earlier one is dropped
        // Index 1 is the second post, whose detail request carries id 302.
        posts.onItemClick(posts.mAdapter, null, 1)
        val post = next(channel, HelpNewsDetailActivity::class.java)
        awaitMain { post.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() && post.mNewsDetailWebviewAdapter != null }
        assertEquals("302", api.lastCall("help_news", "detail").query["id"])
    }

    @Test
    fun aChannelsPostsWithoutCoverImagesAreShown() {
        api()
        val host = open(AppCompatActivity::class.java)
        PanasiaListActivity.start(host, "1", "Papers")
        val channel = next(host, PanasiaListActivity::class.java)
        val posts = awaitFragment(channel, PanasiaGangFragment::class.java) { it.mAdapter.data.size == 2 }
        val shown = posts.rvList.laidOut().texts()
        // Passing shown as the message prints the texts that were found if the check fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("Renewing a business visa", "Work permit papers")))
    }

    @Test
    fun aFailedPageOfTheHelpTabIsAskedForAgain() {
        val api = api()
        val tab = helpTab()
        // Collects the page_no of every channel_list call in call order; the first is the call
        // helpTab's load made.
        fun pages() = api.calls().filter { it.ac() == "channel_list" }.map { it.query["page_no"] }
        api.answer("help_news", "channel_list", """{"code":500,"msg":"busy"}""")
        tab.onLoadMoreRequested()
        awaitMain { pages().size == 2 }
        Thread.sleep(300)
        // idleMainLooper runs what is queued on the main thread, so the failed answer has been
        // handled before the second load more.
        ShadowLooper.idleMainLooper()

        tab.onLoadMoreRequested()
        awaitMain { pages().size == 3 }
        // Both the failed call and the one after it ask for page 2, so a failed page is not
        // skipped.
        assertEquals(listOf("2", "2"), pages().takeLast(2))
    }
}
