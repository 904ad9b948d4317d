/*
 * Covers a question's detail screen and the answering flows around it. The asker adopts an answer,
 * and the detail list is reloaded. An empty answer is refused while a written one is posted, and a
 * member's own answer opens for editing and posts edit_answer. The member's answer list opens its
 * question, and a deleted question closes once and reloads that list. Paging restarts at the
 * second page after an adoption. Each test signs in, sets up the server with api(), and reads back
 * the calls made by action name.
 */
package com.zennorel.panasia.ui.qa

import android.content.Intent
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.assertAFailedPageIsAskedForAgain
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.laidOut
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.signIn
import com.zennorel.panasia.ui.job.tap
import com.zennorel.panasia.ui.job.texts
import com.zennorel.panasia.ui.job.toastText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A question with its answers; its asker adopts one; another member answers it or edits an answer; a deleted question closes. */
@RunWith(RobolectricTestRunner::class)
class QuestionsDetailActivityTest {

    @Test
    fun theQuestionShowsItsAnswersAndTheAskerAdoptsOne() {
        // The member signed in here is the question's asker, so the adopt button is offered.
        signIn("Dara")
        val api = api()
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionsDetailActivity::class.java).putExtra("id", "501")
        val detail = open(QuestionsDetailActivity::class.java, intent)
        val list = detail.recyclerView
        awaitMain { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        val shown = list.laidOut().texts()
        assertTrue(shown.toString(), shown.contains("Where can I renew a work permit?"))
        assertTrue(shown.contains("At the labour ministry office, bring your passport."))

        val answers = detail.adapter.data
        // The second laid-out child holds the first answer's adopt button.
        tap(list.getChildAt(1).findViewById(R.id.btn_adoption))
        // The adoption names the answer, 601, while the detail request names the question, 501.
        assertEquals("601", awaitCall("qa", "adoption").form["id"])
        assertEquals("501", api.lastCall("qa", "detail_list").query["id"])
        // A new data list, by identity, shows the answers were reloaded after adopting.
        awaitMain { detail.adapter.data !== answers }
    }

    @Test
    fun anEmptyAnswerIsRefusedAndAWrittenOnePosted() {
        signIn("Sok")
        val api = api()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReplyQuestionActivity::class.java)
            .putExtra("id", "501").putExtra("title", "Where can I renew a work permit?").putExtra("head_img", "")
        val reply = open(ReplyQuestionActivity::class.java, intent)
        tap(reply.findViewById(R.id.btn_submit))
        // An empty submit shows a toast and makes no add_answer call.
        assertEquals(reply.getString(R.string.txt_hint_please_input_answer), toastText())
        assertNull(api.lastCall("qa", "add_answer"))

        reply.findViewById<EditText>(R.id.et_content).setText("Ask at the ministry desk.")
        tap(reply.findViewById(R.id.btn_submit))
        val call = awaitCall("qa", "add_answer")
        assertEquals("501", call.form["id"])
        // The answer text is sent in the describe field, next to the question id.
        assertEquals("Ask at the ministry desk.", call.form["describe"])
    }

    @Test
    fun theMembersOwnAnswerIsEditedAndTheQuestionReloads() {
        signIn("Sok")
        val api = api()
        // can_edit is true on this member's answer, which makes the re-edit button appear.
        api.answer("qa", "detail_list", """{"code":0,"msg":"ok","data":{"is_have_data":0,"title":"Where can I renew a work permit?",
            "status":3,"head_img":"","nickname":"Dara","is_answer":true,"answer_list":[{"parent_id":"501","member_id":"1001","id":"601",
            "describe":"At the labour office.","status":3,"nickname":"Sok","head_img":"","date_time":"1 hour ago","can_edit":true}]}}""")
        val detail = open(QuestionsDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), QuestionsDetailActivity::class.java).putExtra("id", "501"))
        awaitMain { detail.adapter.data.size == 1 }
        val answers = detail.adapter.data
        tap(detail.recyclerView.laidOut().getChildAt(1).findViewById(R.id.btnReEdit))

        val reply = next(detail, ReplyQuestionActivity::class.java)
        val text = reply.findViewById<EditText>(R.id.et_content)
        // The edit screen opens already filled with the current answer.
        assertEquals("At the labour office.", text.text.toString())
        text.setText("At the labour ministry office.")
        tap(reply.findViewById(R.id.btn_submit))
        val call = awaitCall("qa", "edit_answer")
        assertEquals("601", call.form["id"])
        assertEquals("At the labour ministry office.", call.form["describe"])
        // Once the edit is saved, the edit screen closes and the question is fetched a second
        // time, with new data.
        awaitMain { reply.isFinishing && api.calls().count { it.ac() == "detail_list" } == 2 && detail.adapter.data !== answers }
    }

    @Test
    fun theMembersAnswersAreListedAndOneOpensItsQuestion() {
        signIn()
        api()
        val mine = open(MyReplyActivity::class.java)
        awaitMain { mine.adapter.data.size == 2 }
        // The listener is called directly for position 0, with no view.
        mine.adapter.onItemClickListener.onItemClick(mine.adapter, null, 0)
        val detail = next(mine, QuestionsDetailActivity::class.java)
        // The first of the member's answers belongs to question 501.
        assertEquals("501", awaitCall("qa", "detail_list").query["id"])
        awaitMain { detail.adapter.data.size == 2 }
    }

    @Test
    fun aDeletedQuestionClosesOnceAndTheMembersAnswersReload() {
        signIn()
        val api = api()
        // Code 5004 marks the question deleted, so the detail screen closes itself.
        api.answer("qa", "detail_list", """{"code":5004,"msg":"deleted","data":null}""")
        val mine = open(MyReplyActivity::class.java)
        awaitMain { mine.adapter.data.size == 2 }
        fun count(ac: String) = api.calls().count { it.ac() == ac }
        val listed = count("my_comment")
        mine.adapter.onItemClickListener.onItemClick(mine.adapter, null, 0)
        val detail = next(mine, QuestionsDetailActivity::class.java)

        // Closing also makes the member's answer list ask again.
        awaitMain { detail.isFinishing && count("my_comment") > listed }
        // The pause and idle give any later posted request time to run, so the single count below
        // is not checked too early.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        // The deleted question is asked for only once.
        assertEquals(1, count("detail_list"))
    }

    @Test
    fun afterAnAdoptionTheNextPageOfAnswersIsTheSecond() {
        signIn("Dara")
        val api = api()
        val detail = open(QuestionsDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), QuestionsDetailActivity::class.java).putExtra("id", "501"))
        awaitMain { detail.adapter.data.size == 2 }
        detail.onLoadMoreRequested()
        // Each page adds two answers, so two pages give four.
        awaitMain { detail.adapter.data.size == 4 }

        tap(detail.recyclerView.laidOut().getChildAt(1).findViewById(R.id.btn_adoption))
        awaitCall("qa", "adoption")
        // Adopting reloads the detail list, its third call, which drops back to the first page of
        // two answers.
        awaitMain { api.calls().count { it.ac() == "detail_list" } == 3 && detail.adapter.data.size == 2 }
        detail.onLoadMoreRequested()
        awaitMain { api.calls().count { it.ac() == "detail_list" } == 4 && detail.adapter.data.size == 4 }
        // After the reload, the next page requested is 2 again, not 3.
        assertEquals("2", api.lastCall("qa", "detail_list").query["page_no"])
    }

    @Test
    fun aFailedPageOfTheMembersAnswersIsAskedForAgain() {
        signIn()
        val api = api()
        val mine = open(MyReplyActivity::class.java)
        awaitMain { mine.adapter.data.size == 2 }
        // Checks the member's answer list with the my_comment action and its own call for the next
        // page.
        assertAFailedPageIsAskedForAgain(api, "my_comment") { mine.onLoadMoreRequested() }
    }
}
