/*
 * Checks the ask-a-question screen against ApiServer: an empty submit sends no add_qa request, and
 * a written one sends its text as describe and clears the field. After the post, the manager
 * page's list is loaded anew.
 */
package com.zennorel.panasia.ui.qa

import com.zennorel.business.awaitMain
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.qa.fragment.AskQuestionFragment
import com.zennorel.panasia.ui.qa.fragment.QuestionManageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Asking a question: an empty one is refused, a written one is posted; the manager page lists the member's own. */
@RunWith(RobolectricTestRunner::class)
class AskQuestionActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer.shared()
        // Reset before each test so the lastCall checks see only this test's requests.
        server.reset()
    }

    @Test
    fun emptyQuestionIsRefusedAndAWrittenOneIsPosted() {
        val activity = Robolectric.buildActivity(AskQuestionActivity::class.java).setup().get()
        // Page 0 of the activity is the ask form, and page 1, cast below, is the manager list.
        val ask = activity.fragments!![0] as AskQuestionFragment

        ask.btnSubmit.performClick()
        // Runs pending main-thread work, so any request the tap posted would already be recorded.
        ShadowLooper.idleMainLooper()
        assertNull(server.lastCall("qa", "add_qa"))

        Thread.sleep(600) // the submit button ignores taps within 500 ms
        val questions = (activity.fragments!![1] as QuestionManageFragment).adapter
        awaitMain { questions.data.size == 2 }
        // Kept by reference: after the post the list again holds two questions, so only a new list
        // object shows that it was reloaded.
        val listed = questions.data
        ask.etContent.setText("Where can I renew a work permit?")
        ask.btnSubmit.performClick()
        awaitMain { server.lastCall("qa", "add_qa") != null }
        assertEquals("Where can I renew a work permit?", server.lastCall("qa", "add_qa").form["describe"])
        awaitMain { ask.etContent.text.isNullOrEmpty() }
        // the question manager page lists the member's own questions
        val manage = activity.fragments!![1] as QuestionManageFragment
        awaitMain { manage.adapter.data.size == 2 && manage.adapter.data !== listed }
    }
}
