/*
 * Opens NewsSubjectActivity for subject 3000 through openFrom and checks its sections, the
 * more-news paging of one section, and sharing. The second test replaces the detail answer with
 * the stored one, with its cover image list emptied, then shares through the platform dialog.
 */
package com.zennorel.panasia.ui.news

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsSubjectActivityTest {

    @Test
    fun showsTheSubjectsSectionsAndLoadsMoreOfOne() {
        val api = newsApi()
        val subject = openFrom<NewsSubjectActivity> { NewsSubjectActivity.start(it, newsId = "3000", newTitle = "金边新机场专题") }
        awaitNews { "新航站楼封顶" in subject.texts() }
        assertTrue(subject.texts().toString(), subject.texts().containsAll(listOf("金边新机场专题", "2.1 机场建设")))

        clickText(subject.window.decorView, subject.getString(com.zennorel.panasia.R.string.news_more_news))
        awaitNews { "专题：金边新机场" in subject.texts() }
        val more = api.lastCall("news", "section_news_list")!!.query
        // Tapping more news requests page 2 of section 31 of subject 3000 from section_news_list.
        assertEquals(listOf("3000", "31", "2"), listOf(more["special_id"], more["section_id"], more["page_no"]))
    }

    @Test
    fun sharesASubjectWithAnEmptyCoverList() {
        val api = newsApi()
        // Read relative to the test's working directory.
        val stored = java.io.File("stubs/servers/com/zennorel/panasia/server/data/news/detail@id=3000.json").readText()
        // The regex needs the stored file's exact "cover_img": [ ... ] spacing; without a match,
        // replaceFirst leaves the body as it was. The result is wrapped in a code 0 envelope.
        api.answer("news", "detail", """{"code":0,"msg":"ok","data":${stored.replaceFirst(Regex("\"cover_img\": \\[[^\\]]*\\]"), "\"cover_img\": []")}}""")
        val subject = openFrom<NewsSubjectActivity> { NewsSubjectActivity.start(it, newsId = "3000", newTitle = "金边新机场专题") }
        awaitNews { "新航站楼封顶" in subject.texts() }

        subject.findViewById<View>(com.zennorel.panasia.R.id.iv_more).performClick()
        val platforms = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.zennorel.panasia.R.id.rl_list)
        // Laid out wide enough that position 6 gets a view holder.
        platforms.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        platforms.layout(0, 0, 5000, 600)
        // Telegram
        platforms.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        // The started intent carries the share intent in EXTRA_INTENT, and that intent's text
        // holds the subject's page address.
        val shared = shadowOf(subject).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("http://127.0.0.1/news/3000.html"))
    }
}
