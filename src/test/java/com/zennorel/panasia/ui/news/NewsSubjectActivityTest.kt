package com.zennorel.panasia.ui.news

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsSubjectActivityTest {

    @Test
    fun showsTheSubjectsSectionsAndLoadsMoreOfOne() {
        val api = newsApi()
        val subject = openFrom<NewsSubjectActivity> { NewsSubjectActivity.start(it, newsId = "3000", newTitle = "金边新机场专题") }
        awaitNews { "新航站楼封顶" in subject.texts() }
        // The texts are the failure message, so a miss shows what was on screen.
        assertTrue(subject.texts().toString(), subject.texts().containsAll(listOf("金边新机场专题", "2.1 机场建设")))

        clickText(subject.window.decorView, subject.getString(com.zennorel.panasia.R.string.news_more_news))
        awaitNews { "专题：金边新机场" in subject.texts() }
        val more = api.lastCall("news", "section_news_list")!!.query
        // Load more for one section sends the subject id, that section's id and the next page, 2.
        assertEquals(listOf("3000", "31", "2"), listOf(more["special_id"], more["section_id"], more["page_no"]))
    }
}
