/*
 * Edits the responsibility text of one job. The launcher passes the current text and the job id as
 * extras, the screen fills an EditText with that text, and the save button sends the trimmed edit
 * together with the id to the presenter. Only editJobResponsibilityFinish acts on a presenter
 * callback, by showing a success toast and closing the screen; the other view callbacks do nothing
 * here.
 */
package com.zennorel.panasia.ui.job.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.job.contract.JobDetailContract
import com.zennorel.panasia.ui.job.mvp.JobDetailPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.job.mvp.model.JobResponsibilityModel
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

@LayoutRes(R.layout.activity_edit_job_responsibility)
@Presenter(JobDetailPresenterImpl::class)
class JobResponsibilityActivity :
    PanasiaBaseMvpActivity<JobDetailContract.View, JobDetailContract.Presenter>(),
    JobDetailContract.View {

    private val content by lazy { intent?.getStringExtra(CONTENT_TAG) }
    /**
     * A missing extra yields 0 rather than null. The value is null only when intent itself is
     * null, which is the case the !! in initListener would throw on.
     */
    private val jobId by lazy { intent?.getIntExtra(JOB_ID, 0) }

    public companion object {
        private const val CONTENT_TAG = "content_tag"
        private const val JOB_ID = "job_id"
        fun start(context: Context, content: String, jobId: Int) {
            val starter = Intent(context, JobResponsibilityActivity::class.java)
            starter.putExtra(CONTENT_TAG, content)
            starter.putExtra(JOB_ID, jobId)
            context.startActivity(starter)
        }
    }

    override fun getJobDetailFinish(jobListModel: JobListModel) {
    }

    override fun editJobResponsibilityFinish() {
        Toast.makeText(this@JobResponsibilityActivity, getString(R.string.update_success), Toast.LENGTH_SHORT).show()
        // Closes only after the presenter reports that the update succeeded.
        finish()
    }

    override fun closeJobFinish(msg: String) {

    }

    override fun getJobResponsibilityFinish(jobResponsibilityModel: JobResponsibilityModel) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListener()
    }


    @SuppressLint("CheckResult")
    private fun initListener() {
        RxView.clicks(findViewById<RoundedButton>(R.id.rb_save)).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Reads the field at click time, so the text saved is what the user typed, trimmed
                // of leading and trailing whitespace. throttleFirst stops taps within 1000 ms of
                // the first from sending duplicate edit requests.
                mPresenter.editJobResponsibility(JobResponsibilityModel(jobId!!, findViewById<EditText>(R.id.et_content).text.toString().trim()))
            }
    }

    private fun initView() {
        // A null content leaves the field empty.
        findViewById<EditText>(R.id.et_content).setText(content)
    }

    private fun initData() {

    }


}
