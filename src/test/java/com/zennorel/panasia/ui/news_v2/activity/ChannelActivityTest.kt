/*
 * Opens the channel management screen from the news tab's channel button and checks how edits
 * change the tab. Deleting, dragging, tapping and subscribing channels each change the tab's pages
 * and the order sent to the server. editChannels must run first in each test: it sets the shared
 * tab and api, builds ChannelActivity from the intent the tab started, and lays out its grid.
 * Channels are reached through cells, found by their tvChannel label. The screen is left through
 * close, so the tab updates as it would after a real exit.
 */
package com.zennorel.panasia.ui.news_v2.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.awaitShownChannelPage
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.showTab
import com.zennorel.panasia.ui.news.shownTexts
import com.zennorel.panasia.ui.news.widget.dragLayout.DragLayout
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Managing the subscribed channels from the news tab's channel button; the tabs follow. */
@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {

    /**
     * Both are set by editChannels and read by tabTitles and awaitSentOrder, so calling either of
     * those first throws UninitializedPropertyAccessException.
     */
    private lateinit var tab: NewsFragment
    private lateinit var api: ApiServer

    /** The channel screen opened from the news tab, in edit mode unless told otherwise. */
    private fun editChannels(edit: Boolean = true): ChannelActivity {
        api = newsApi()
        tab = showTab(NewsFragment()).second
        awaitNews { tab.requireView().shownTexts().contains("金边新机场今日启用") }
        tab.requireView().findViewById<View>(R.id.iv_channel).performClick()
        val channels = Robolectric.buildActivity(ChannelActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity)
            .setup().get()
        // A RecyclerView adds its rows only when it is measured and laid out. Without this the
        // grid has no cells to find.
        channels.mRecyclerView.layOut()
        if (edit) channels.findViewById<View>(R.id.tvEdit).performClick()
        // Edit mode changes the cells, for example by showing the delete icons, so the grid is
        // laid out again.
        channels.mRecyclerView.layOut()
        return channels
    }

    private fun View.layOut() {
        // The fixed 1080 by 1920 EXACTLY specs give the view a full-screen size whatever its
        // layout params say.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Closes the screen, as the user does: in edit mode the first tap only leaves it. */
    private fun ChannelActivity.close() {
        findViewById<View>(R.id.icon_close).performClick()
        // Outside edit mode the first tap already finishes the screen, so the second tap is
        // skipped.
        if (!isFinishing) findViewById<View>(R.id.icon_close).performClick()
    }

    /** The member's channel order as the server was told it. */
    private fun awaitSentOrder(order: String) =
        awaitNews { api.calls().any { it.ac() == "change_select_channel" && it.form["sort_channels"] == order } }

    private fun tabTitles(): List<String> {
        val pages = tab.requireView().findViewById<ViewPager>(R.id.viewpager).adapter!!
        return (0 until pages.count).map { pages.getPageTitle(it).toString() }
    }

    private fun ChannelActivity.cell(name: String) =
        findViewById<DragLayout>(R.id.drag_lahyout).cells().first { it.findViewById<TextView>(R.id.tvChannel).text == name }

    /**
     * A tvChannel label yields its parent, which is the whole cell. Groups are searched in child
     * order, and any other view yields nothing.
     */
    private fun View.cells(): List<View> = when {
        this is TextView && id == R.id.tvChannel -> listOf(parent as View)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).cells() }
        else -> emptyList()
    }

    @Test
    fun removingASubscribedChannelDropsItsTab() {
        val channels = editChannels()
        channels.cell("国际").findViewById<View>(R.id.ivDelete).performClick()
        channels.close()
        assertEquals(listOf("推荐", "娱乐"), tabTitles())
        awaitSentOrder("1,3")
        awaitShownChannelPage(tab)
    }

    @Test
    fun removingASubscribedChannelKeepsTheOtherIdsInTheSavedSelection() {
        val channels = editChannels()
        // The saved selection lists channel ids. 推荐, 国际 and 娱乐 are 1, 2 and 3, so deleting 国际
        // leaves 1,3, and it is saved at once, before the screen closes.
        assertEquals("1,2,3", newsHelper.getLocalIndexBean()!!.select_news_channel)
        channels.cell("国际").findViewById<View>(R.id.ivDelete).performClick()
        assertEquals("1,3", newsHelper.getLocalIndexBean()!!.select_news_channel)
    }

    @Test
    fun draggingASubscribedChannelReordersTheTabs() {
        val channels = editChannels()
        // what the grid's touch callback does when 娱乐 is dragged onto 国际
        val grid = channels.findViewById<DragLayout>(R.id.drag_lahyout)
        // Both the adapter and the grid receive the move from position 2 to position 1. The new
        // order 1,3,2 is sent on close.
        grid.adapter.onItemMoved(2, 1)
        grid.onItemMoved(2, 1)
        channels.close()
        assertEquals(listOf("推荐", "娱乐", "国际"), tabTitles())
        awaitSentOrder("1,3,2")
        awaitShownChannelPage(tab)
    }

    @Test
    fun tappingASubscribedChannelOutsideEditModeOpensItsTab() {
        val channels = editChannels(edit = false)
        assertEquals(View.GONE, channels.cell("国际").findViewById<View>(R.id.ivDelete).visibility)
        channels.cell("娱乐").findViewById<View>(R.id.tvChannel).performClick()
        assertTrue(channels.isFinishing)
        // 娱乐 is the third tab, so the pager moves to index 2.
        assertEquals(2, tab.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem)
        awaitShownChannelPage(tab)
    }

    @Test
    fun subscribingACountryChannelAddsATabListingThatCountry() {
        val channels = editChannels(edit = false)
        channels.findViewById<View>(R.id.tv_place).performClick()
        // Switching to the country list changes the grid's rows, so the grid is laid out again
        // before searching for 泰国.
        channels.mRecyclerView.layOut()
        channels.mRecyclerView.cells().map { it.findViewById<TextView>(R.id.tvChannel) }.first { it.text == "泰国" }.performClick()
        channels.close()
        assertEquals(listOf("推荐", "国际", "娱乐", "泰国"), tabTitles())
        tab.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 3
        // Showing the fourth page makes its request carry TH as the channel.
        awaitNews { api.calls().any { it.ac() == "new_list" && it.query["channel"] == "TH" } }
        awaitShownChannelPage(tab)
    }
}
