/*
 * Opens the member's comment list from the Me tab and checks that both pages load: article
 * comments on the first, circle comments after the ViewPager moves to the second. The second test
 * feeds one article comment whose cover list is empty and checks that it still renders. It resets
 * the fake server afterwards so the canned list doesn't reach other tests.
 */
package com.zennorel.panasia.ui.me.activity

import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import com.zennorel.panasia.ui.me.MeApi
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
        comments.awaitText("Great news for travellers")
        // Page 1 holds the circle comments, so their text is awaited only after the switch.
        comments.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        comments.awaitText("Lovely photos")
    }

    @Test
    fun listsACommentOnAnArticleWithoutCover() {
        signInMember()
        MeApi.server.reset()
        // The single comment has an empty image list and a news_info whose cover_img is also
        // empty, which is the case under test.
        MeApi.server.answer("comment", "comment_news_list", """{"code":0,"msg":"ok","data":{"list":[{"create_time":1700000000,"id":32,
            "image":[],"member_head_img":"","member_id":"1001","member_nickname":"Lina","type":1,"content":"Nice and short","foreign_id":"1002",
            "news_info":{"cover_img":[],"create_time":1700000000,"id":"1002","title":"Quiet week","type":1}}],"count":1,"is_have_data":0}}""")
        showMeTab().requireView().findViewById<android.view.View>(R.id.itl_me_comment).performClick()
        try {
            val comments = Robolectric.buildActivity(MeCommentListActivity::class.java, nextScreen()).setup().get()
            comments.awaitText("Nice and short")
        } finally {
            MeApi.server.reset()
        }
    }
}
