/*
 * Shows one person's resume, filled either at once from a parcelled model in the launch intent or
 * later from the presenter's loadResumeDetail result, which arrives through resumeDetailFinish.
 * Both paths end in initData, which writes the personal fields, avatar, hope list and first
 * education entry into the views, and then set the title formatted with the person's name. Callers
 * go through start, which puts only the arguments that are not null, so onCreate can tell from
 * hasExtra which path to take.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.setLeftDrawable
import com.zennorel.panasia.ui.job.adapter.JobAimAdapter
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.mvp.ResumeDetailPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import kotlinx.android.synthetic.main.activity_resume_detail.*

@LayoutRes(R.layout.activity_resume_detail)
@Presenter(ResumeDetailPresenterImpl::class)
class ResumeDetailActivity : PanasiaBaseMvpActivity<JobContract.ResumeDetailView, JobContract.ResumeDetailPresenter>(),
    JobContract.ResumeDetailView {

    companion object {
        const val RESUME_MODEL = "resume_model"
        const val RESUME_ID = "resume_id"
        const val HOPE_ID = "hope_id"
        /**
         * Each extra is written only when its argument is not null. If a model and both ids are
         * passed, the model is shown at once and the loaded result then redraws the screen.
         */
        fun start(
            context: Context,
            model: MyResumeDetailModel? = null,
            resumeId: Int? = null,
            hopeId: Int? = null
        ) {
            Intent(context, ResumeDetailActivity::class.java).apply {
                model?.let { putExtra(RESUME_MODEL, it) }
                resumeId?.let { putExtra(RESUME_ID, it) }
                hopeId?.let { putExtra(HOPE_ID, it) }
            }.run {
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(RESUME_MODEL)) {
            val model = intent.getParcelableExtra<MyResumeDetailModel>(RESUME_MODEL)
            initData(model)
            setTitle(R.string.job_resume_someone.getStringFormat(model.resume_info.name ?: ""))
        }
        // Loading needs both ids; with only one of them present nothing is requested, and the 0
        // defaults below are never used.
        if (intent.run { hasExtra(RESUME_ID) && hasExtra(HOPE_ID) }) {
            val resumeId = intent.getIntExtra(RESUME_ID, 0)
            val hopeId = intent.getIntExtra(HOPE_ID, 0)
            mPresenter.loadResumeDetail(resumeId, hopeId)
        }
        // With vertical scrolling turned off, the hope list never scrolls on its own.
        rv_aim.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    private fun initData(model: MyResumeDetailModel) {
        tv_name.text = model.resume_info.name
        val arr = R.array.job_sex_arr.getStringArray2()
        // The sex value indexes the string array, and any value outside it falls back to the first
        // entry: with two entries, sex 5 shows arr[0].
        tv_sex.text = when (model.resume_info.sex) {
            in 0..arr.lastIndex -> arr[model.resume_info.sex]
            else -> R.array.job_sex_arr.getStringArray2()[0]
        }
        // Only sex 0 gets the girl icon; every other value, including an out-of-range one, gets
        // the boy icon.
        tv_sex.setLeftDrawable(
            if (model.resume_info.sex == 0) R.drawable.ic_resume_girl
            else R.drawable.ic_resume_boy
        )
        tv_edu.text = model.resume_info.education_name
        tv_call.text = model.resume_info.phone
        tv_email.text = model.resume_info.email
        tv_exp_content.text = model.resume_info.work_exp
        tv_good_content.text = model.resume_info.advantage
        // The avatar is loaded only when a URL exists, drawn as a circle with loading_color passed
        // in; otherwise the view is left as it is.
        model.resume_info.avatar?.let {
            it.loadGlideUrl(iv_avatar, R.color.loading_color, isCircle = true)
        }
        rv_aim.adapter = JobAimAdapter(model.hope_list, false).apply {
            // Hope items are display-only here
            setOnItemClickListener { adapter, view, position ->

            }
        }
        // Only the first education entry is shown. It is rendered as start and end joined by the
        // separator above, then type and major after bars, e.g. "2015 至 2019 | type | major". A
        // null or empty list leaves the text unchanged.
        model.education_exp_info?.getOrNull(0)?.let {
            tv_edu_content.text =
                it.study_from + " 至 " + it.study_to + " | " + it.education_type + " | " + it.major
        }
    }

    // Called by the presenter after loadResumeDetail; it renders exactly as the parcelled-model
    // path does.
    override fun resumeDetailFinish(model: MyResumeDetailModel) {
        initData(model)
        setTitle(R.string.job_resume_someone.getStringFormat(model.resume_info.name ?: ""))
    }
}
