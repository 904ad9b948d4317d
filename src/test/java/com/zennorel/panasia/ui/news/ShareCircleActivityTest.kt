/*
 * Calls thirdShare as the article screen does and follows what it starts. A signed-in member gets
 * ShareCircleActivity showing the article's title; its menu item finishes the screen and starts
 * CircleCreateService. The test builds that service and starts it itself, then checks the
 * add_publish form. A guest gets LoginActivity instead.
 */
package com.zennorel.panasia.ui.news

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.thirdShare
import com.zennorel.panasia.ui.circle.service.CircleCreateService
import com.zennorel.panasia.ui.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The article screen's share to the circle (share dialog item 32), as NewsDetailActivityV2 calls it. */
@RunWith(RobolectricTestRunner::class)
class ShareCircleActivityTest {

    /**
     * "1001" and "1" are the values that come back as share_id and share_type in the publish form.
     */
    private fun shareArticle(from: AppCompatActivity) = thirdShare(from, "http://127.0.0.1/news/1001.html", "新航站楼年底投入使用",
        "http://127.0.0.1/img/1001-0.png", "金边新机场今日启用", "1001", "1", 32, null, true)

    @Test
    fun sharesTheArticleWithTheMembersWordsToTheCircle() {
        val api = newsApi()
        signInNewsMember()
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shareArticle(from)
        val share = Robolectric.buildActivity(ShareCircleActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertEquals("金边新机场今日启用", share.findViewById<TextView>(R.id.tv_content_title_for_news).text.toString())

        share.findViewById<EditText>(R.id.et_content).setText("  值得一看 ")
        shadowOf(share).clickMenuItem(291)
        assertTrue(share.isFinishing)
        val publish = shadowOf(PanasiaApplication.instance).nextStartedService
        // Robolectric does not run started services. The intent is taken from the application and
        // the service is built and given a start command by hand; its add_publish call is what the
        // next wait watches for.
        Robolectric.buildService(CircleCreateService::class.java, publish).create().startCommand(0, 1)
        awaitNews { api.lastCall("member_publish", "add_publish") != null }
        val form = api.lastCall("member_publish", "add_publish")!!.form
        // The spaces around "  值得一看 " are gone in the sent content.
        assertEquals(listOf("值得一看", "1001", "1"), listOf(form["content"], form["share_id"], form["share_type"]))
    }

    @Test
    fun aGuestIsSentToSignInFirst() {
        newsApi()
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shareArticle(from)
        // The login screen may be started from the application or from the calling activity, so
        // both are read, the application first.
        val next = shadowOf(PanasiaApplication.instance).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}
