/*
 * Edits one free-text work experience entry of a resume and saves it through the presenter. start
 * packs the resume id and the current text into the intent, and onCreate reads them back and fills
 * et_goodness. Save checks the text and calls editExp, and editExpFinish posts ResumeUpdateEvent
 * and closes the screen.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.event.ResumeUpdateEvent
import com.zennorel.panasia.ui.job.mvp.ResumeEditExpPresenterImpl
import kotlinx.android.synthetic.main.activity_resume_work_experience.*

@LayoutRes(R.layout.activity_resume_work_experience)
@Presenter(ResumeEditExpPresenterImpl::class)
class ResumeWorkExperienceActivity :
  PanasiaBaseMvpActivity<JobContract.ResumeExpView, JobContract.ResumeExpPresenter>(),
  View.OnClickListener, JobContract.ResumeExpView {

  companion object {
    const val RESUME_ID = "resume_id"
    const val RESUME_EXP = "resume_exp"

    fun start(context: Context, resumeId: Int, exp: String) {
      val intent = Intent(context, ResumeWorkExperienceActivity::class.java)
      intent.putExtra(RESUME_ID, resumeId)
      intent.putExtra(RESUME_EXP, exp)
      context.startActivity(intent)
    }
  }

  // Defaults to 0 when the intent carries no resume id.
  private var resume_id: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    autoHideKeyBoard = true
    resume_id = intent.getIntExtra(RESUME_ID, 0)

    val exp = intent.getStringExtra(RESUME_EXP)
    setTitle(R.string.job_resume_work_experience_modify_title)
    et_goodness.text = exp.toEditable()

    btn_save.setOnClickListener(this)
  }

  // Runs after the presenter reports a successful edit; the posted event tells subscribers the
  // resume changed.
  override fun editExpFinish(result: String) {
    Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show()
    postEvent(ResumeUpdateEvent())
    finish()
  }

  // Only btn_save is registered with this listener, so no view id check is made.
  override fun onClick(v: View) {
    // A blank or whitespace-only entry is rejected, and the field's hint is shown as the toast
    // text instead of calling the presenter.
    if (et_goodness.text.isNullOrBlank()) {
      Toast.makeText(this, et_goodness.hint, Toast.LENGTH_SHORT).show()
      return
    }

    // Sends the resume id read in onCreate with the full text, untrimmed.
    mPresenter.editExp(resume_id, et_goodness.text.toString())
  }
}
