/*
 * Lets the user edit one education entry of a resume. onCreate stores the resume id in the string
 * map `params` and asks the presenter for the current entry. getEduInfoFinish then fills the views
 * and seeds the map from it. After that, the level dialog, the text watchers and the two date
 * pickers each overwrite one key in the same map. The save button sends the whole map to
 * editEduInfo, and editEduInfoFinish toasts, posts a ResumeUpdateEvent and finishes. If save is
 * pressed before getEduInfoFinish arrives, the map holds only the id and the fields the user has
 * touched.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.formatDateMillis
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.job.component.JobDialogs
import com.zennorel.panasia.ui.job.component.JobItemView
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.event.ResumeUpdateEvent
import com.zennorel.panasia.ui.job.mvp.ResumeEduInfoPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.Date

@LayoutRes(R.layout.activity_resume_edu_info)
@Presenter(ResumeEduInfoPresenterImpl::class)
class ResumeEduInfoActivity : PanasiaBaseMvpActivity<JobContract.ResumeEduInfoView, JobContract
.ResumeEduInfoPresenter>(), View.OnClickListener, JobContract.ResumeEduInfoView {

    companion object {

        const val RESUME_ID = "resume_id"


        /**
         * Only the resume id is passed; the entry itself is loaded by the presenter in onCreate.
         */
        fun start(context: Context, resumeId: Int) {
            context.startActivity(Intent(context, ResumeEduInfoActivity::class.java).apply {
                putExtra(RESUME_ID, resumeId)
            })
        }

    }

    private var resumeModel: MyResumeDetailModel.ResumeInfo? = null

    // Holds every value sent on save, keyed by RESUME_ID, school_name, major, study_from, study_to
    // and education_type; each edit replaces its key rather than adding a new one.
    private var params: MutableMap<String, String> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoHideKeyBoard = true
        setTitle(R.string.job_resume_edu_info_title)

        val id = intent.getIntExtra(RESUME_ID, 0)
        // The id is stored as a string because every field sent to editEduInfo travels in this
        // one string map; a missing extra becomes "0".
        params[RESUME_ID] = "${id}"
        initListener()
        // The id goes to the presenter even when it fell back to 0.
        mPresenter.getEduInfo(id)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.et_time_start).setOnClickListener(this)
        findViewById<TextView>(R.id.et_time_end).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_save).setOnClickListener(this)
        // The dialog callback gives a pair: its second value is stored as education_type and its
        // first is shown as the row title, so the map and the view change together.
        findViewById<JobItemView>(R.id.limit_item).onItemClick = {
            JobDialogs.openEduLimitDialog(supportFragmentManager) {
                params["education_type"] = "${it.second}"
                findViewById<JobItemView>(R.id.limit_item).setTitle(it.first)
            }
        }
        findViewById<JobItemView>(R.id.sc_item).textWatcher = {
            params["school_name"] = it.toString()
        }
        findViewById<JobItemView>(R.id.major_item).textWatcher = {
            params["major"] = it.toString()
        }
    }

    private fun initData(info: MyResumeDetailModel.EducationExpInfo) {
        findViewById<JobItemView>(R.id.sc_item).setTitle(info.school_name ?: "")
        findViewById<TextView>(R.id.et_time_start).text = info.study_from
        findViewById<TextView>(R.id.et_time_end).text = info.study_to

        findViewById<JobItemView>(R.id.major_item).setTitle(info.major ?: "")
        // education_type is 1-based; missing values fall back to the first entry
        findViewById<JobItemView>(R.id.limit_item).setTitle(
            R.array.job_edu_limit.getStringArray2()[(info.education_type?.toInt() ?: 1) - 1])
        params["major"] = info.major ?: ""
        params["study_from"] = info.study_from ?: ""
        params["study_to"] = info.study_to ?: ""
        params["school_name"] = info.school_name ?: ""
        // Like the title lookup, a missing education_type falls back to the first entry unless
        // the picker replaces it.
        params["education_type"] = "${info.education_type ?: 1}"
    }

    // Only the two date fields and the save button are registered with this listener.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_save -> {
                // The map is sent as it stands, with no check here for empty fields.
                mPresenter.editEduInfo(params)
            }
            R.id.et_time_end -> {
                // The picker always opens at today's date, not at the date already shown. The
                // chosen date is formatted as yyyy-MM-dd and written both to the map and to the
                // view.
                showTimePicker(Calendar.getInstance(), object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        val endStr = formatDateMillis(date.time, "yyyy-MM-dd")
                        params["study_to"] = endStr
                        findViewById<TextView>(R.id.et_time_end).text = endStr
                    }

                })
            }
            R.id.et_time_start -> {
                showTimePicker(Calendar.getInstance(), object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        val startStr = formatDateMillis(date.time, "yyyy-MM-dd")
                        params["study_from"] = startStr
                        findViewById<TextView>(R.id.et_time_start).text = startStr
                    }

                })
            }
        }
    }

    override fun editEduInfoFinish(result: String) {
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show()
        postEvent(ResumeUpdateEvent())
        finish()
    }

    // Builds a new picker on every call. Only the year, month and day columns are enabled,
    // matching the yyyy-MM-dd format used by callers. Tapping outside does not dismiss it, so it
    // closes only through cancel or submit, and only submit reaches the listener.
    private fun showTimePicker(calendar: Calendar, listener: OnTimeSelectListener) {
        TimePickerBuilder(this, listener)
            .setDate(calendar)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setContentTextSize(12)
            .setCancelText(getString(R.string.cancel))
            .setSubmitText(getString(R.string.ok))
            .setTitleText("选择日期")
            .setTextColorOut(0xFFB2B2B2.toInt())
            .setTextColorCenter(0xFF4A4A4A.toInt())
            .isCyclic(false)
            .setOutSideCancelable(false)
            .build()
            .show()
    }

    override fun getEduInfoFinish(eduInfo: MyResumeDetailModel.EducationExpInfo) {
        initData(eduInfo)
    }
}
