/*
 * Opens the browsing history from the Me tab and walks through its pages. The first page is
 * awaited, and one of its article rows is tapped to check that it opens NewsDetailActivityV2. The
 * pager is then moved to pages 2 and 3, and each is checked for the text it should show.
 */
package com.zennorel.panasia.ui.me.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.fragment.BrowseArticleFragmentList
import com.zennorel.panasia.ui.me.texts
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseRecordActivityTest {

    @Test
    fun listsTheBrowsedArticlesHelpPostsAndCirclePosts() {
        signInMember()
        showMeTab().requireView().findViewById<android.view.View>(R.id.itl_me_history).performClick()
        val history = Robolectric.buildActivity(BrowseRecordActivity::class.java, nextScreen()).setup().get()
        val pages = history.findViewById<ViewPager>(R.id.view_pager)
        // awaitText measures and lays out the lists, so the article rows exist as children once
        // this returns.
        history.awaitText("Night market reopens")
        // one tap on an article opens it
        val articles = history.supportFragmentManager.fragments.filterIsInstance<BrowseArticleFragmentList>().first().requireView().findViewById<RecyclerView>(R.id.recyclerview)
        (0 until articles.childCount).map { articles.getChildAt(it) }.first { "Night market reopens" in it.texts() }.performClick()
        assertEquals(NewsDetailActivityV2::class.java.name, nextScreen()!!.component!!.className)
        // Moving the pager by index loads that page, and each page fills in the background, so
        // each move is followed by a wait.
        pages.currentItem = 2
        history.awaitText("Renewing a business visa")
        pages.currentItem = 3
        history.awaitText("今天的海边日落真美")
    }
}
