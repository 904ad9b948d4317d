/*
 * Builds MainActivity under Robolectric after resetting the shared server, preparing the device
 * and loading the splash index. It works the TabLayout and ViewPager. Selecting a tab must move
 * the pager to the same index, and the pager adapter must give that index's fragment class. The
 * back test expects the first press to show a toast and the second to finish.
 */
package com.zennorel.panasia.ui.main.activity

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.circle.fragment.CircleFragment
import com.zennorel.panasia.ui.me.fragment.MeFragment
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import com.zennorel.panasia.ui.pag.fragment.PanasiaMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Start: the home screen shows its tabs, each tab opens its page, back twice leaves. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        ApiServer.shared().reset()
        StartSupport.device()
        // the index the splash loads (its first bottom-nav channel is the home screen's tab 0)
        StartSupport.splashIndex()
    }

    @Test
    fun eachTabOpensItsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        val pager = main.findViewById<ViewPager>(R.id.main_viewpager)
        // There are five tabs, and the pager opens on index 2.
        assertEquals(5, tabs.tabCount)
        assertEquals(2, pager.currentItem)
        val pages = mapOf(1 to CircleFragment::class.java, 2 to NewsFragment::class.java,
            3 to PanasiaMainFragment::class.java, 4 to MeFragment::class.java)
        // Each selection is followed by running the main looper, so the pager has moved before its
        // index is checked.
        for ((index, page) in pages) {
            tabs.getTabAt(index)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(index, pager.currentItem)
            assertTrue(page.isInstance((pager.adapter as FragmentPagerAdapter).getItem(index)))
        }
        // The PanasiaMainFragment's adapter must end up holding the two items of the splash index.
        StartSupport.await { main.supportFragmentManager.fragments.filterIsInstance<PanasiaMainFragment>().single().mAdapter.data.size == 2 }
    }

    @Test
    fun backOnceShowsTheHintBackTwiceLeaves() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Moving to another tab first makes the back presses start from a page other than the
        // default.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // A first press only shows the hint and leaves the activity open.
        assertFalse(main.isFinishing)
        // utilcode's ToastUtils shows the text in its own toast view
        val hint = ShadowToast.getTextOfLatestToast()
            ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text
        assertEquals(main.getString(R.string.press_again_to_exit_the_app), hint?.toString())
        // The second press follows without idling the looper, and it finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
