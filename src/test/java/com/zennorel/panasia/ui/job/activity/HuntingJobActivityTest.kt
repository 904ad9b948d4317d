/*
 * Checks the member's resume on the job seeker screen: the preview, and the editing of each
 * section through its own screen. Every test resets the API, reaches the resume with openResume or
 * fromResume and takes a resumeAims snapshot before saving. After a save it waits for the save
 * call, checks its query and then waits for the resume to reload. Several tests first save with a
 * field empty or blank and check that no call is sent, then fill the field and save again.
 * Countries are chosen by posting ChooseCountryEvent directly, and pickers are closed through
 * their dialogs.
 */
package com.zennorel.panasia.ui.job.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.adapter.JobListAdapter
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.awaitFragment
import com.zennorel.panasia.ui.job.awaitResumeReloaded
import com.zennorel.panasia.ui.job.component.JobItemView
import com.zennorel.panasia.ui.job.confirmPicker
import com.zennorel.panasia.ui.job.fragment.JobListFragment
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.job.fromResume
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.openResume
import com.zennorel.panasia.ui.job.resumeAims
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

/** The member's resume: shown on the job seeker screen, previewed, and each section edited (empty refused). */
@RunWith(RobolectricTestRunner::class)
class HuntingJobActivityTest {

    @Test
    fun theResumeIsShownPreviewedAndItsExperienceEdited() {
        val api = api()
        // Opens the job seeker screen for the signed-in member, with the resume loaded.
        val (hunting, resume) = openResume()
        // The snapshot is taken before any save, so the later wait can tell the reload apart from
        // the first load.
        val aims = resumeAims()

        tap(resume.requireView().findViewById(R.id.btn_preview))
        val preview = next(hunting, ResumeDetailActivity::class.java)
        assertEquals("Vanna", preview.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Three years of app work", preview.findViewById<TextView>(R.id.tv_exp_content).text.toString())

        tap(resume.requireView().findViewById(R.id.ll_experience))
        val edit = next(hunting, ResumeWorkExperienceActivity::class.java)
        val text = edit.findViewById<EditText>(R.id.et_goodness)
        assertEquals("Three years of app work", text.text.toString())
        // A blank field is refused: the toast repeats the field's hint and no call is sent.
        text.setText(" ")
        tap(edit.findViewById(R.id.btn_save))
        assertEquals(text.hint.toString(), ShadowToast.getTextOfLatestToast())
        assertNull(api.lastCall("job", "edit_resume_work_exp"))

        text.setText("Four years of app work")
        tap(edit.findViewById(R.id.btn_save))
        val call = awaitCall("job", "edit_resume_work_exp")
        // resume_id 7 is the id of the loaded resume, and every section's save carries it.
        assertEquals("7", call.query["resume_id"])
        assertEquals("Four years of app work", call.query["work_exp"])
        // A saved section makes the resume screen reload, which gives its aim list a new adapter.
        awaitResumeReloaded(aims)
    }

    @Test
    fun theEducationIsEditedWithItsDatePicker() {
        api()
        val edu = fromResume(R.id.ll_edu, ResumeEduInfoActivity::class.java)
        val aims = resumeAims()
        val school = edu.findViewById<JobItemView>(R.id.sc_item).findViewById<EditText>(R.id.et_content)
        // The school arrives from a separate call, so the test waits for it before changing it.
        awaitMain { school.text.toString() == "Royal University" }
        school.setText("Norton University")
        tap(edu.findViewById(R.id.et_time_end))
        // Confirming the picker takes the entry it first shows, which is why study_to below equals
        // today's date.
        confirmPicker()
        tap(edu.findViewById(R.id.btn_save))

        val call = awaitCall("job", "edit_resume_education_exp").query
        assertEquals("7", call["resume_id"])
        assertEquals("Norton University", call["school_name"])
        // Formatted in the US locale so the expected date matches the yyyy-MM-dd form regardless
        // of the machine's locale.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), call["study_to"])
        // The start year is sent as it was loaded, because only the end date was changed.
        assertEquals("2014", call["study_from"])
        // The edit screen finishes itself after a successful save.
        awaitMain { edu.isFinishing }
        awaitResumeReloaded(aims)
    }

    @Test
    fun anEducationWithoutATypeIsSavedWithTheFirstOne() {
        // This reply has no education_type field.
        api().answer("job", "resume_education_exp_info",
            """{"code":0,"msg":"ok","data":{"major":"Computer science","school_name":"Royal University","study_from":"2014","study_to":"2018","resume_id":7}}""")
        val edu = fromResume(R.id.ll_edu, ResumeEduInfoActivity::class.java)
        val aims = resumeAims()
        val school = edu.findViewById<JobItemView>(R.id.sc_item).findViewById<EditText>(R.id.et_content)
        awaitMain { school.text.toString() == "Royal University" }
        tap(edu.findViewById(R.id.btn_save))

        // The missing type is sent as "1", the first type.
        assertEquals("1", awaitCall("job", "edit_resume_education_exp").query["education_type"])
        awaitResumeReloaded(aims)
    }

    @Test
    fun anAimIsAddedOnlyWithEveryFieldFilled() {
        val api = api()
        val aim = fromResume(R.id.tv_add_aim, ResumeEditHopeActivity::class.java)
        val aims = resumeAims()
        tap(aim.findViewById(R.id.btn_save))
        // Idles again so any posted work from the save has run before the absence of a call is
        // checked.
        ShadowLooper.idleMainLooper()
        assertNull(api.lastCall("job", "add_resume_hope"))

        fun field(id: Int) = aim.findViewById<JobItemView>(id).findViewById<EditText>(R.id.et_content)
        field(R.id.pos_item).setText("Android developer")
        field(R.id.industry_item).setText("IT")
        // Posting the event stands for picking country 1 with its province, whose id is 11.
        EventBus.getDefault().post(ChooseCountryEvent(1, "Cambodia", "Phnom Penh", 11))
        tap(aim.findViewById(R.id.salary_item))
        // Confirms the salary dialog so that the last required field is filled.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok))
        tap(aim.findViewById(R.id.btn_save))

        val call = awaitCall("job", "add_resume_hope").query
        assertEquals("7", call["resume_id"])
        assertEquals("Android developer", call["job_name"])
        // province_id is the 11 carried by the country event.
        assertEquals("11", call["province_id"])
        awaitResumeReloaded(aims)
    }

    @Test
    fun anAimInACountryWithoutProvincesDropsTheEarlierProvince() {
        api()
        val aim = fromResume(R.id.tv_add_aim, ResumeEditHopeActivity::class.java)
        val aims = resumeAims()
        fun field(id: Int) = aim.findViewById<JobItemView>(id).findViewById<EditText>(R.id.et_content)
        field(R.id.pos_item).setText("Android developer")
        field(R.id.industry_item).setText("IT")
        EventBus.getDefault().post(ChooseCountryEvent(1, "Cambodia", "Phnom Penh", 11))
        // The later event names no province, so the saved aim takes country 2 and sends no
        // province_id.
        EventBus.getDefault().post(ChooseCountryEvent(2, "Singapore"))
        tap(aim.findViewById(R.id.salary_item))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok))
        tap(aim.findViewById(R.id.btn_save))

        val call = awaitCall("job", "add_resume_hope").query
        assertEquals("2", call["country_id"])
        assertNull(call["province_id"])
        awaitResumeReloaded(aims)
    }

    @Test
    fun thePersonalDetailsAreEdited() {
        api()
        val info = fromResume(R.id.iv_edit, ResumeUserInfoActivity::class.java)
        val aims = resumeAims()
        val phone = info.findViewById<EditText>(R.id.et_call_content)
        // The phone shows the loaded value before it is edited.
        assertEquals("011222333", phone.text.toString())
        phone.setText("099888777")
        tap(info.findViewById(R.id.btn_save))

        val call = awaitCall("job", "edit_resume").query
        assertEquals("7", call["resume_id"])
        assertEquals("099888777", call["phone"])
        // Unchanged fields are sent too; here the name goes out as it was loaded.
        assertEquals("Vanna", call["name"])
        awaitResumeReloaded(aims)
    }

    @Test
    fun theAdvantagesAreEdited() {
        api()
        val good = fromResume(R.id.ll_good, ResumePersonalGoodnessActivity::class.java)
        val aims = resumeAims()
        val text = good.findViewById<EditText>(R.id.et_goodness)
        assertEquals("Kotlin, teamwork", text.text.toString())
        text.setText("Kotlin, Java, teamwork")
        tap(good.findViewById(R.id.btn_save))

        val call = awaitCall("job", "edit_resume_advantage")
        assertEquals("7", call.query["resume_id"])
        assertEquals("Kotlin, Java, teamwork", call.query["advantage"])
        // The advantages screen closes after saving, before the resume's reload is checked.
        awaitMain { good.isFinishing }
        awaitResumeReloaded(aims)
    }

    @Test
    fun theJobsTheMemberViewedAreListed() {
        api()
        val (hunting, _) = openResume()
        // Page 1 of the job seeker pager lists the jobs the member viewed.
        hunting.findViewById<ViewPager>(R.id.vp_resume).currentItem = 1
        // Waits until the viewed list holds exactly one job.
        val viewed = awaitFragment(hunting, JobListFragment::class.java) {
            (it.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter as JobListAdapter?)?.data?.size == 1
        }
        val job = (viewed.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as JobListAdapter).data[0] as JobListModel
        assertEquals("Shop assistant", job.job_name)
        // Confirms the viewed jobs came from a job_views_list call.
        awaitCall("job", "job_views_list")
    }
}
