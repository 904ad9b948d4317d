package com.zennorel.panasia.ui.me.activity

import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeCommentListActivityTest {

    @Test
    fun listsTheMembersArticleAndCircleComments() {
        signInMember()
        showMeTab().requireView().findViewById<android.view.View>(R.id.itl_me_comment).performClick()
        val comments = Robolectric.buildActivity(MeCommentListActivity::class.java, nextScreen()).setup().get()
        // Page 0 holds article comments; switching to index 1 shows circle comments.
        comments.awaitText("Great news for travellers")
        comments.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        comments.awaitText("Lovely photos")
    }
}
