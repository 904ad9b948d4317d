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

    @Test
    fun listsTheFansAndFollowsOneBack() {
        signInMember()
        MeApi.server.reset()
        showMeTab().requireView().findViewById<android.view.View>(R.id.ll_me_fans).performClick()
        val friends = Robolectric.buildActivity(FriendStatusListActivity::class.java, nextScreen()).setup().get()
        friends.awaitText("老周")
        val fans = friends.supportFragmentManager.fragments.map { it.requireView().findViewById<RecyclerView>(R.id.recyclerview) }
            .first { list -> "老周" in list.texts() }
        val row = (0 until fans.childCount).map { fans.getChildAt(it) }.first { "老周" in it.texts() }
        row.findViewById<android.view.View>(R.id.tv_follow).performClick()
        awaitMe { MeApi.server.lastCall("member_focus", "add_focus") != null }
        assertEquals("23", MeApi.server.lastCall("member_focus", "add_focus")!!.form["member_id"])
        awaitMe { (fans.adapter as FansAdapter).data.any { (it as FriendStatusModel).id == "23" && it.isFocus == 1 } }
    }

    @Test
    fun theMoreButtonOfAFanOpensItsChoices() {
        signInMember()
        MeApi.server.reset()
        showMeTab().requireView().findViewById<android.view.View>(R.id.ll_me_fans).performClick()
        val friends = Robolectric.buildActivity(FriendStatusListActivity::class.java, nextScreen()).setup().get()
        friends.awaitText("老周")
        val fans = friends.supportFragmentManager.fragments.map { it.requireView().findViewById<RecyclerView>(R.id.recyclerview) }
            .first { list -> "老周" in list.texts() }
        (0 until fans.childCount).map { fans.getChildAt(it) }.first { "老周" in it.texts() }.findViewById<android.view.View>(R.id.iv_more).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CircleItemClickMoreDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
