/*
 * Screen for writing a new answer to a question, or editing an existing one when an answer is
 * passed in. Callers launch it through the companion helpers, which put the question id, title and
 * avatar URL, plus an optional answer, into the intent. onCreate wires the submit button, then
 * copies those extras into fields and fills the views. On click, the button calls the presenter's
 * edit or add method depending on whether answer is set. Either success callback posts
 * UpdateDataEvent(4) and closes the screen.
 */
package com.zennorel.panasia.ui.qa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.circle.view.DecoratedImageView
import com.zennorel.panasia.ui.qa.contract.AddAnswerContract
import com.zennorel.panasia.ui.qa.contract.impl.AddAnswerPresenterImpl
import com.zennorel.panasia.ui.qa.event.UpdateDataEvent
import com.zennorel.panasia.ui.qa.model.AddQuestionResultModel
import com.zennorel.panasia.ui.qa.model.AnswerListBean

/**
 * 回答问题
 */
@LayoutRes(R.layout.activity_reply_question)
@Presenter(AddAnswerPresenterImpl::class)
class ReplyQuestionActivity : PanasiaBaseMvpActivity<AddAnswerContract.View, AddAnswerContract.Presenter>(),
    AddAnswerContract.View {

    companion object {
        /**
         * Add mode: no "answer" extra is put, so answer stays null and submit goes to addAnswer.
         */
        fun startReply(context: Context, id: String, title: String, head_img: String) {
            val intent = Intent(context, ReplyQuestionActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            intent.putExtra("head_img", head_img)
            context.startActivity(intent)
        }

        /**
         * Edit mode: the answer is read back in initData with getParcelableExtra under the same
         * "answer" key.
         */
        fun startReplyWithAnswer(
            context: Context,
            id: String,
            answer: AnswerListBean,
            title: String,
            head_img: String
        ) {
            val intent = Intent(context, ReplyQuestionActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            intent.putExtra("head_img", head_img)
            intent.putExtra("answer", answer)
            context.startActivity(intent)
        }
    }

    val tvDesc: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.tv_desc) }
    val etContent: AppCompatEditText by lazy { findViewById<AppCompatEditText>(R.id.et_content) }
    val btnSubmit: AppCompatButton by lazy { findViewById<AppCompatButton>(R.id.btn_submit) }
    val ivIcon: DecoratedImageView by lazy { findViewById<DecoratedImageView>(R.id.iv_icon) }
    var title: String? = null
    var id: String? = null
    /**
     * A non-null value here switches the submit button to editing.
     */
    var answer: AnswerListBean? = null

    override fun editAnswerSuccess() {
        postEvent(UpdateDataEvent(4))
        finish()
    }

    override fun addAnswerSuccess(resultModel: AddQuestionResultModel) {
        postEvent(UpdateDataEvent(4))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initData()
    }

    private fun initViews() {
        setTitle("")
        btnSubmit.setOnClickListener {
            // The branch is chosen at click time, after initData has run. The edit call passes the
            // answer's id and its stored describe along with the new text; either being null
            // throws.
            if (null != answer) {
                mPresenter.editAnswer(
                    answer!!.id!!, answer!!.describe!!, etContent.text.toString())
            } else {
                // Throws if the screen was opened without an "id" extra.
                mPresenter.addAnswer(id!!, etContent.text.toString())
            }
        }
    }

    private fun initData() {
        id = intent.getStringExtra("id")
        title = intent.getStringExtra("title")
        val headImg = intent.getStringExtra("head_img")
        tvDesc.text = title
        // Throws if "head_img" is missing; both starters always put it.
        headImg!!.loadGlideUrl(
            ivIcon,
            placeholder = R.drawable.me_profile_picture,
            isCircle = true
        )
        answer = intent.getParcelableExtra("answer")
        answer?.let {
            // Prefills the editor and moves the caret to the end, e.g. a 12-character answer
            // leaves it at 12.
            etContent.setText(it.describe)
            etContent.setSelection(etContent.length())
        }
    }

}
