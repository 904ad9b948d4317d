/*
 * Drives the circle screens under Robolectric: member 22's page, the fans list and the follow
 * list. The test opens each screen from the Intent the previous one started, taps views, and waits
 * with settle until text or a recorded request appears. It then checks the ids carried by the
 * member_focus and member_publish calls on the object api() returns. Each test calls api() and
 * signIn() before opening any screen.
 */
package com.zennorel.panasia.ui.circle

import android.view.View
import android.view.ViewGroup
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.adapter.CircleFansAdapter
import com.zennorel.panasia.ui.circle.CircleScreens.api
import com.zennorel.panasia.ui.circle.CircleScreens.nextStarted
import com.zennorel.panasia.ui.circle.CircleScreens.open
import com.zennorel.panasia.ui.circle.CircleScreens.settle
import com.zennorel.panasia.ui.circle.CircleScreens.signIn
import com.zennorel.panasia.ui.circle.CircleScreens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Follow and fans: a member's page, their fans and follows, following and unfollowing. */
@RunWith(RobolectricTestRunner::class)
class CircleFollowTest {

    /**
     * Opens a plain activity only to launch from it, then opens the member page from the Intent
     * that startWithMemberId fired, so the page gets the same extras as in the app.
     */
    private fun memberPage(): UserCommentCenterActivity {
        val from = open(AppCompatActivity::class.java)
        UserCommentCenterActivity.startWithMemberId(from, "22")
        return open(UserCommentCenterActivity::class.java, nextStarted(from))
    }

    /** Taps the follow button of the list row that shows [name]. */
    private fun tapFollowOf(screen: android.app.Activity, name: String) {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        texts(list)
        // childCount covers only the rows the RecyclerView has attached, so the wanted row must be
        // laid out, and first throws if no attached row shows name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
        row.findViewById<View>(R.id.tv_follow).performClick()
    }

    /**
     * Searches the view tree depth first and returns the first ClipPagerTitleView whose text
     * equals title, or null when none matches, which the caller's !! turns into a failure.
     */
    private fun tab(view: View, title: String): View? = when {
        view is ClipPagerTitleView && view.text == title -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tab(view.getChildAt(it), title) }
        else -> null
    }

    @Test
    fun aMembersPageShowsTheirPostsAndCanBeFollowed() {
        val server = api()
        signIn()
        val page = memberPage()
        assertTrue(settle { "小雨" in texts(page) })
        // The posts come from a separate tab, so the test taps it before looking for a post's
        // text.
        tab(page.window.decorView, "动态")!!.performClick()
        assertTrue(settle { "分享一首歌" in texts(page) })
        // The listing carries the member id as a query parameter, and the follow request below
        // carries it as a form field.
        assertEquals("22", server.lastCall("member_publish", "member_dynamic")!!.query["member_id"])
        page.findViewById<View>(R.id.tv_follow).performClick()
        assertTrue(settle { server.lastCall("member_focus", "add_focus") != null })
        assertEquals("22", server.lastCall("member_focus", "add_focus")!!.form["member_id"])
        // The test waits for the button to be enabled again after add_focus has been recorded.
        assertTrue(settle { page.findViewById<View>(R.id.tv_follow).isEnabled })
    }

    @Test
    fun theFansListIsShownAgainWhenItsViewIsRebuilt() {
        api()
        signIn()
        val from = open(AppCompatActivity::class.java)
        CircleFansActivity.start(from, "22")
        val fans = open(CircleFansActivity::class.java, nextStarted(from))
        assertTrue(settle { "阿明" in texts(fans) })
        // A pager or the back stack takes the fragment's view away and brings it back later.
        val fragment = fans.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // Detaching destroys the fragment's view while keeping the fragment, and commitNow runs
        // each transaction at once so the attach really rebuilds it.
        fans.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        fans.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // requireView reads the new view, so this passes only if the rebuilt list is filled again
        // and not just the first one.
        assertTrue(settle { "阿明" in texts(fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)) })
    }

    @Test
    fun theFansAndFollowListsFollowAndUnfollow() {
        val server = api()
        signIn()
        val page = memberPage()
        page.findViewById<View>(R.id.tv_fans_count).performClick()
        val fans = open(CircleFansActivity::class.java, nextStarted(page))
        assertTrue(settle { texts(fans).containsAll(listOf("阿明", "老周")) })
        assertEquals("22", server.lastCall("member_focus", "my_fans")!!.query["member_id"])
        tapFollowOf(fans, "老周")
        assertTrue(settle { server.lastCall("member_focus", "add_focus") != null })
        // The tapped row is 老周's, so the follow must carry that row's id, 23, not the page
        // member's 22.
        assertEquals("23", server.lastCall("member_focus", "add_focus")!!.form["member_id"])

        page.findViewById<View>(R.id.ll_follow).performClick()
        val follows = open(CircleFollowActivity::class.java, nextStarted(page))
        assertTrue(settle { texts(follows).contains("阿明") })
        tapFollowOf(follows, "阿明")
        assertTrue(settle { server.lastCall("member_focus", "del_focus") != null })
        assertEquals("21", server.lastCall("member_focus", "del_focus")!!.form["member_id"])
        val rows = follows.findViewById<RecyclerView>(R.id.recyclerview).adapter as CircleFansAdapter
        // single fails unless id 21 appears exactly once, and the check reads the adapter's model,
        // so the row must flip isFocus as well as send del_focus.
        assertTrue(settle { !rows.data.single { it.id == "21" }.isFocus })
    }
}
