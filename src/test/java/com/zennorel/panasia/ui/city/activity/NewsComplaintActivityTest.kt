/*
 * Reports an article as a signed-in member. It checks that the first reason is sent with the
 * article id and the news type, and that the screen closes after starting the complaint success
 * screen.
 */
package com.zennorel.panasia.ui.city.activity

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.signIn
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.circle.ComplainSuccessActivity
import com.zennorel.panasia.ui.city.const_.ComplaintType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsComplaintActivityTest {

    @Test
    fun aMemberReportsAnArticleWithTheChosenReason() {
        api.reset()
        // Reporting is done as a signed-in member, so the member is saved before the screen opens.
        signIn()
        val article = open<AppCompatActivity>()
        NewsComplaintActivity.start(article, "41", ComplaintType.NEWS)
        val report = open<NewsComplaintActivity>(next(article))
        val reasons = report.findViewById<RecyclerView>(R.id.recycler_view_complaint)
        // The first reason's text is read from the row itself, so the expected content does not
        // depend on the reason list's wording.
        val reason = rows(reasons).first()
        reasons.getChildAt(0).performClick()
        report.findViewById<TextView>(R.id.tv_submit).performClick()

        waitFor("the report") { api.lastCall("member_complaint", "add") != null }
        val sent = api.lastCall("member_complaint", "add")!!.form
        // ComplaintType.NEWS is sent as type 1, beside the id 41 given to start.
        assertEquals(mapOf("id" to "41", "type" to "1", "content" to reason), sent)
        waitFor("the thanks") { report.isFinishing }
        // The success screen is read from the report screen's started intents once it is
        // finishing.
        assertEquals(ComplainSuccessActivity::class.java.name, next(report).component?.className)
    }
}
