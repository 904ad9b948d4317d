/*
 * Checks that the Me tab's article entry opens the article list, which shows the signed-in
 * member's own articles. It also checks that the list request names that member's id.
 */
package com.zennorel.panasia.ui.me.activity

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.MeApi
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
class ArticleManageActivityTest {

    @Test
    fun listsTheMembersOwnArticles() {
        signInMember()
        // Resetting after sign-in ensures the news_list call read below was made by the screens
        // opened afterwards.
        MeApi.server.reset()
        showMeTab().requireView().findViewById<android.view.View>(R.id.itl_me_article).performClick()
        val articles = Robolectric.buildActivity(ArticleManageActivity::class.java, nextScreen()).setup().get()
        articles.awaitText("My guide to Kampot")
        // "1001" is the id signInMember saves, so the list was requested for that member.
        assertEquals("1001", MeApi.server.lastCall("member", "news_list")!!.query["member_id"])
    }
}
