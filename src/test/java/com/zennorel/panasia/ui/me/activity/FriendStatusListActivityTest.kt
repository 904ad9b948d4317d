/*
 * Tests the fans list reached from the me tab: following a fan back, and the more button on a fan.
 * fansOfAMember signs in, taps the fans entry and builds FriendStatusListActivity from the next
 * started intent. It then waits for a known fan's name and returns the recycler of whichever
 * fragment shows it. rowOf then finds that fan's row among the laid-out children.
 */
package com.zennorel.panasia.ui.me.activity

import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.widget.dialog.CircleItemClickMoreDialog
import com.zennorel.panasia.ui.me.adapter.FansAdapter
import com.zennorel.panasia.ui.me.bean.FriendStatusModel
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import com.zennorel.panasia.ui.me.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FriendStatusListActivityTest {

    /** Opens the signed-in member's fans from the me tab and gives the list that shows them. */
    private fun fansOfAMember(): RecyclerView {
        signInMember()
        MeApi.server.reset()
        showMeTab().requireView().findViewById<android.view.View>(R.id.ll_me_fans).performClick()
        val friends = Robolectric.buildActivity(FriendStatusListActivity::class.java, nextScreen()).setup().get()
        friends.awaitText("老周")
        // Each fragment's view is searched for its recyclerview, and the one showing the fan is
        // taken whatever the page order.
        val fans = friends.supportFragmentManager.fragments.map { it.requireView().findViewById<RecyclerView>(R.id.recyclerview) }
            .first { list -> "老周" in list.texts() }
        return fans
    }

    /**
     * Only child views are searched, so the row must already be laid out. first throws when no row
     * matches.
     */
    private fun RecyclerView.rowOf(name: String) = (0 until childCount).map { getChildAt(it) }.first { name in it.texts() }

    @Test
    fun listsTheFansAndFollowsOneBack() {
        val fans = fansOfAMember()
        fans.rowOf("老周").findViewById<android.view.View>(R.id.tv_follow).performClick()
        awaitMe { MeApi.server.lastCall("member_focus", "add_focus") != null }
        // member_id in the form is the fan's id.
        assertEquals("23", MeApi.server.lastCall("member_focus", "add_focus")!!.form["member_id"])
        // The follow also sets isFocus to 1 on that fan's model in the adapter.
        awaitMe { (fans.adapter as FansAdapter).data.any { (it as FriendStatusModel).id == "23" && it.isFocus == 1 } }
    }

    @Test
    fun theMoreButtonOfAFanOpensItsChoices() {
        val fans = fansOfAMember()
        fans.rowOf("老周").findViewById<android.view.View>(R.id.iv_more).performClick()
        // Both the type of the latest dialog and whether it is showing are checked.
        assertTrue(ShadowDialog.getLatestDialog() is CircleItemClickMoreDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
