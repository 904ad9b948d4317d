package com.zennorel.panasia.ui.qa

import android.content.Intent
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.laidOut
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.signIn
import com.zennorel.panasia.ui.job.tap
import com.zennorel.panasia.ui.job.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A question with its answers; its asker adopts one; another member answers it. */
@RunWith(RobolectricTestRunner::class)
class QuestionsDetailActivityTest {

    @Test
    fun theQuestionShowsItsAnswersAndTheAskerAdoptsOne() {
        signIn("Dara")
        val api = api()
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionsDetailActivity::class.java).putExtra("id", "501")
        val detail = open(QuestionsDetailActivity::class.java, intent)
        val list = detail.recyclerView
        awaitMain { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        val shown = list.laidOut().texts()
        assertTrue(shown.toString(), shown.contains("Where can I renew a work permit?"))
        assertTrue(shown.contains("At the labour ministry office, bring your passport."))

        tap(list.getChildAt(1).findViewById(R.id.btn_adoption))
        assertEquals("601", awaitCall("qa", "adoption").form["id"])
        assertEquals("501", api.lastCall("qa", "detail_list").query["id"])
    }

    @Test
    fun anAnswerIsPostedToItsQuestion() {
        signIn("Sok")
        api()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReplyQuestionActivity::class.java)
            .putExtra("id", "501").putExtra("title", "Where can I renew a work permit?").putExtra("head_img", "")
        val reply = open(ReplyQuestionActivity::class.java, intent)
        reply.findViewById<EditText>(R.id.et_content).setText("Ask at the ministry desk.")
        tap(reply.findViewById(R.id.btn_submit))
        val call = awaitCall("qa", "add_answer")
        assertEquals("501", call.form["id"])
        assertEquals("Ask at the ministry desk.", call.form["describe"])
    }

    @Test
    fun theMembersAnswersAreListedAndOneOpensItsQuestion() {
        signIn()
        api()
        val mine = open(MyReplyActivity::class.java)
        awaitMain { mine.adapter.data.size == 2 }
        mine.adapter.onItemClickListener.onItemClick(mine.adapter, null, 0)
        next(mine, QuestionsDetailActivity::class.java)
        assertEquals("501", awaitCall("qa", "detail_list").query["id"])
    }
}
