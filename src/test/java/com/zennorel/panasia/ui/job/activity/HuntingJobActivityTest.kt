package com.zennorel.panasia.ui.job.activity

import android.widget.EditText
import android.widget.TextView
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.component.JobItemView
import com.zennorel.panasia.ui.job.confirmPicker
import com.zennorel.panasia.ui.job.fragment.ResumeEditDetailFragment
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.signIn
import com.zennorel.panasia.ui.job.tap
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The member's resume: shown on the job seeker screen, previewed, and one section edited (empty refused). */
@RunWith(RobolectricTestRunner::class)
class HuntingJobActivityTest {

    @Test
    fun theResumeIsShownPreviewedAndItsExperienceEdited() {
        val api = api()
        val (hunting, resume) = openResume()

        tap(resume.requireView().findViewById(R.id.btn_preview))
        val preview = next(hunting, ResumeDetailActivity::class.java)
        assertEquals("Vanna", preview.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Three years of app work", preview.findViewById<TextView>(R.id.tv_exp_content).text.toString())

        tap(resume.requireView().findViewById(R.id.ll_experience))
        val edit = next(hunting, ResumeWorkExperienceActivity::class.java)
        val text = edit.findViewById<EditText>(R.id.et_goodness)
        assertEquals("Three years of app work", text.text.toString())
        text.setText(" ")
        tap(edit.findViewById(R.id.btn_save))
        assertEquals(text.hint.toString(), ShadowToast.getTextOfLatestToast())
        assertNull(api.lastCall("job", "edit_resume_work_exp"))

        text.setText("Four years of app work")
        tap(edit.findViewById(R.id.btn_save))
        val call = awaitCall("job", "edit_resume_work_exp")
        assertEquals("7", call.query["resume_id"])
        assertEquals("Four years of app work", call.query["work_exp"])
    }

    @Test
    fun theEducationIsEditedWithItsDatePicker() {
        val api = api()
        val (hunting, resume) = openResume()
        tap(resume.requireView().findViewById(R.id.ll_edu))
        val edu = next(hunting, ResumeEduInfoActivity::class.java)
        val school = edu.findViewById<JobItemView>(R.id.sc_item).findViewById<EditText>(R.id.et_content)
        awaitMain { school.text.toString() == "Royal University" }
        school.setText("Norton University")
        tap(edu.findViewById(R.id.et_time_end))
        confirmPicker()
        tap(edu.findViewById(R.id.btn_save))

        val call = awaitCall("job", "edit_resume_education_exp").query
        assertEquals("7", call["resume_id"])
        assertEquals("Norton University", call["school_name"])
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), call["study_to"])
        assertEquals("2014", call["study_from"])
        awaitMain { edu.isFinishing }
    }

    @Test
    fun anAimIsAddedOnlyWithEveryFieldFilled() {
        val api = api()
        val (hunting, resume) = openResume()
        tap(resume.requireView().findViewById(R.id.tv_add_aim))
        val aim = next(hunting, ResumeEditHopeActivity::class.java)
        tap(aim.findViewById(R.id.btn_save))
        ShadowLooper.idleMainLooper()
        assertNull(api.lastCall("job", "add_resume_hope"))

        fun field(id: Int) = aim.findViewById<JobItemView>(id).findViewById<EditText>(R.id.et_content)
        field(R.id.pos_item).setText("Android developer")
        field(R.id.industry_item).setText("IT")
        EventBus.getDefault().post(ChooseCountryEvent(1, "Cambodia", "Phnom Penh", 11))
        tap(aim.findViewById(R.id.salary_item))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok))
        tap(aim.findViewById(R.id.btn_save))

        val call = awaitCall("job", "add_resume_hope").query
        assertEquals("7", call["resume_id"])
        assertEquals("Android developer", call["job_name"])
        assertEquals("11", call["province_id"])
    }

    @Test
    fun thePersonalDetailsAreEdited() {
        val api = api()
        val (hunting, resume) = openResume()
        tap(resume.requireView().findViewById(R.id.iv_edit))
        val info = next(hunting, ResumeUserInfoActivity::class.java)
        val phone = info.findViewById<EditText>(R.id.et_call_content)
        assertEquals("011222333", phone.text.toString())
        phone.setText("099888777")
        tap(info.findViewById(R.id.btn_save))

        val call = awaitCall("job", "edit_resume").query
        assertEquals("7", call["resume_id"])
        assertEquals("099888777", call["phone"])
        assertEquals("Vanna", call["name"])
    }

    private fun openResume(): Pair<HuntingJobActivity, ResumeEditDetailFragment> {
        signIn()
        val hunting = open(HuntingJobActivity::class.java)
        lateinit var resume: ResumeEditDetailFragment
        awaitMain {
            resume = hunting.supportFragmentManager.fragments.filterIsInstance<ResumeEditDetailFragment>().firstOrNull() ?: return@awaitMain false
            resume.view?.findViewById<TextView>(R.id.tv_name)?.text.toString() == "Vanna"
        }
        return hunting to resume
    }
}
