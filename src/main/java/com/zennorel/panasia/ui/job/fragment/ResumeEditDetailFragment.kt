/*
 * Shows the user's own resume and opens the screens that edit each part of it. Once the host
 * activity exists, the fragment subscribes to events, wires the click listeners and asks the
 * presenter to initialise the resume. initResumeFinish stores the resume id and requests the
 * detail, and getMyResumeDetailFinish fills the view and keeps the model the click handlers need.
 * The status switch, the changeResumeState callback and every ResumeUpdateEvent all end in another
 * loadMyResumeDetail, so the screen is repainted from a fresh load after each change.
 */
package com.zennorel.panasia.ui.job.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseLazyMvpFragment
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.job.activity.ResumeEditHopeActivity
import com.zennorel.panasia.ui.job.activity.ResumeEduInfoActivity
import com.zennorel.panasia.ui.job.activity.ResumePersonalGoodnessActivity
import com.zennorel.panasia.ui.job.activity.ResumeUserInfoActivity
import com.zennorel.panasia.ui.job.activity.ResumeWorkExperienceActivity
import com.zennorel.panasia.ui.job.adapter.JobAimAdapter
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.event.ResumeUpdateEvent
import com.zennorel.panasia.ui.job.mvp.ResumeEditDetailPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.zennorel.panasia.ui.job.mvp.model.ResumeInitModel
import kotlinx.android.synthetic.main.fragment_resume_edit_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.fragment_resume_edit_detail)
@Presenter(ResumeEditDetailPresenterImpl::class)
class ResumeEditDetailFragment : PanasiaBaseLazyMvpFragment<JobContract.ResumeEditDetailView, JobContract.ResumeEditDetailPresenter>(), View.OnClickListener, JobContract.ResumeEditDetailView {

    /**
     * Set first by initResumeFinish, then overwritten by resume_info.id on each detail load; stays
     * 0 until initResume answers, so a switch tap before then sends 0.
     */
    private var resumeId: Int = 0
    /**
     * Null until the first detail load arrives; onClick ignores every tap while it is null.
     */
    private var resumeDetailModel: MyResumeDetailModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
        initListener()
        // The result comes back through initResumeFinish, which starts the first detail load.
        mPresenter.initResume()
        // Vertical scrolling is turned off for the hope list.
        rv_aim.layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    private fun initListener() {
        iv_edit.setOnClickListener(this)
        tv_add_aim.setOnClickListener(this)
        ll_edu.setOnClickListener(this)
        ll_good.setOnClickListener(this)
        ll_experience.setOnClickListener(this)
        btn_preview.setOnClickListener(this)

        // The switch asks the server to change the resume status; the view then reloads the
        // detail, and getMyResumeDetailFinish sets isChecked from the server value.
        sb_message.setOnClickListener {
            mPresenter.changeResumeState(resumeId)
        }

    }

    override fun onClick(v: View) {
        // The local copy gives a non-null value for the whole when block, so each branch can use
        // it directly.
        val resumeDetailModel = resumeDetailModel
                ?: return
        when (v.id) {
            R.id.btn_preview -> ResumeDetailActivity.start(activity!!, resumeDetailModel)
            R.id.iv_edit -> ResumeUserInfoActivity.start(activity!!, resumeDetailModel.resume_info)
            R.id.tv_add_aim -> ResumeEditHopeActivity.start(activity!!, resumeId = resumeId)
            // The education screen opens only when at least one education entry exists, and it
            // receives the resume id rather than the entry.
            R.id.ll_edu -> resumeDetailModel.education_exp_info.getOrNull(0)?.let {
                ResumeEduInfoActivity.start(activity!!, resumeDetailModel.resume_info.id)
            }
            // A missing advantage or work_exp text is passed on as an empty string.
            R.id.ll_good -> ResumePersonalGoodnessActivity.start(activity!!, resumeDetailModel.resume_info.id, resumeDetailModel.resume_info.advantage
                    ?: "")
            R.id.ll_experience -> ResumeWorkExperienceActivity.start(activity!!, resumeDetailModel.resume_info.id, resumeDetailModel.resume_info.work_exp
                    ?: "")
        }
    }


    /**
     * Keeps the model for onClick before painting, so taps work only after this has run once.
     */
    override fun getMyResumeDetailFinish(model: MyResumeDetailModel) {
        resumeDetailModel = model
        val resumeInfo = model.resume_info
        this.resumeId = resumeInfo.id
        tv_name.text = resumeInfo.name
        val sexArr = R.array.job_sex_arr.getStringArray2()
        // An index outside the array falls back to the first entry; for example, sex = 5 with a
        // two-item array shows item 0.
        tv_sex.text = if (resumeInfo.sex in 0..sexArr.lastIndex) {
            sexArr[resumeInfo.sex]
        } else {
            R.array.job_sex_arr.getStringArray2()[0]
        }
        tv_edu.text = resumeInfo.education_name
        tv_call.text = resumeInfo.phone
        tv_email.text = resumeInfo.email
        tv_exp_content.text = resumeInfo.work_exp
        tv_good_content.text = resumeInfo.advantage

        // With a null avatar nothing is loaded, and the image view keeps what it already shows.
        resumeInfo.avatar?.let {
            it.loadGlideUrl(iv_avatar, placeholder = R.drawable.me_profile_picture, isCircle = true)
        }

        // A new adapter is built on every load; tapping a row opens the hope editor with that
        // row's Hope.
        rv_aim.adapter = JobAimAdapter(model.hope_list).apply {
            setOnItemClickListener { adapter, view, position ->
                ResumeEditHopeActivity.start(activity!!, adapter.data[position] as MyResumeDetailModel.Hope)
            }
        }

        //教育经历
        model.education_exp_info.getOrNull(0)?.run {
            // Builds "from 至 to | type | major", dropping the date part unless both dates are
            // non-blank and the major part unless major is non-blank; for example, "2015", "2019",
            // type "Bachelor" and a blank major give "2015 至 2019 | Bachelor". With no education
            // entry the text is left as it was.
            tv_edu_content.text =
                    buildString {
                        this.append(if (study_from.isNullOrBlank() || study_to.isNullOrBlank()) "" else "${this@run.study_from} 至 ${this@run.study_to} | ")
                        this.append(this@run.education_type)
                        this.append(if (major.isNullOrBlank()) "" else " | ${this@run.major}")
                    }
        }

        // The switch is on for every visible value except 1.
        sb_message.isChecked = model.resume_info.visible != 1
    }


    /**
     * Whatever the result string says, the resume is reloaded through loadMyResumeDetail.
     */
    override fun changeResumeState(result: String) {
        mPresenter.loadMyResumeDetail()
    }

    override fun initResumeFinish(model: ResumeInitModel) {
        // The id from initialisation is stored before loading, so the status switch has an id even
        // before the detail arrives.
        resumeId = model.resume_id
        mPresenter.loadMyResumeDetail()
    }

    /**
     * Delivered on the main thread, and any posted update triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveResumeUpdateEvent(event: ResumeUpdateEvent) {
        mPresenter.loadMyResumeDetail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registeEvent in onActivityCreated, so no event reaches a destroyed view.
        unRegisteEvent()
    }
}
