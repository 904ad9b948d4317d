/*
 * Edits the free-text advantage section of a resume. The caller passes the resume id and the
 * current text through start, and onCreate puts that text into the edit field. The save button
 * sends the id and the field's text to editResumeAdvantage. When the presenter reports success
 * through editResumeAdvantageFinish, the screen toasts, posts a ResumeUpdateEvent and finishes.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.event.ResumeUpdateEvent
import com.zennorel.panasia.ui.job.mvp.ResumeGoodnessPresenterImpl

@LayoutRes(R.layout.activity_resume_personal_goodness)
@Presenter(ResumeGoodnessPresenterImpl::class)
class ResumePersonalGoodnessActivity : PanasiaBaseMvpActivity<JobContract.ResumeGoodnessView, JobContract.ResumeGoodnessPresenter>(), View.OnClickListener, JobContract.ResumeGoodnessView {

    companion object {

        const val RESUME_ID = "resume_id"

        const val RESUME_ADVANTAGE = "resume_advantage"

        /**
         * The advantage text is handed over by the caller instead of being loaded here, so the
         * field shows whatever the caller passed.
         */
        fun start(
            context: Context,
            remuneId: Int,
            remuneAdvantage: String
        ) {
            context.startActivity(Intent(context,ResumePersonalGoodnessActivity::class.java)
                .apply {
                    putExtra(RESUME_ID,remuneId)
                    putExtra(RESUME_ADVANTAGE,remuneAdvantage)
                })
        }

    }

    private var resume_id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoHideKeyBoard = true
        setTitle(R.string.job_personal_goodness_modify)
        // A missing extra gives 0, which is passed unchanged to editResumeAdvantage.
        resume_id = intent.getIntExtra(RESUME_ID, 0)
        val goodness = intent.getStringExtra(RESUME_ADVANTAGE)

        findViewById<EditText>(R.id.et_goodness).text = goodness.toEditable()

        findViewById<TextView>(R.id.btn_save).setOnClickListener(this)

    }

    override fun editResumeAdvantageFinish(result: String) {
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show()
        postEvent(ResumeUpdateEvent())
        finish()
    }

    /**
     * Only the save button uses this listener, so the view id is not checked. Text that is empty
     * or only whitespace, such as "   ", shows the field's hint as a toast and sends nothing.
     */
    override fun onClick(v: View) {

        if(findViewById<EditText>(R.id.et_goodness).text.isNullOrBlank()) {
            Toast.makeText(this, findViewById<EditText>(R.id.et_goodness).hint, Toast.LENGTH_SHORT).show()
        } else {
            // The text is sent untrimmed, with leading and trailing spaces kept.
            mPresenter.editResumeAdvantage(resume_id,findViewById<EditText>(R.id.et_goodness).text.toString())
        }

    }
}
