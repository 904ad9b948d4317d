/*
 * Drives the job management screens under Robolectric against the test API. Each test signs in,
 * opens JobManageActivity and follows each screen it starts with next. It then checks two things:
 * the request that was sent, through awaitCall or lastCall, and what the screens show afterwards.
 * Posting goes through the base form and then the company form, and ends in job/add_job. A
 * jobLists snapshot taken just before the post lets awaitJobListsReloaded see that the lists were
 * fetched again. Closing and editing start from openOwnJob, and their requests carry the first
 * job's id, 101.
 */
package com.zennorel.panasia.ui.job.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitCall
import com.zennorel.panasia.ui.job.confirmPicker
import com.zennorel.panasia.ui.job.awaitFragment
import com.zennorel.panasia.ui.job.awaitJobListsReloaded
import com.zennorel.panasia.ui.job.fragment.JobManagerFragment
import com.zennorel.panasia.ui.job.fragment.PreviewResumeFragment
import com.zennorel.panasia.ui.job.jobLists
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import com.zennorel.panasia.ui.job.signIn
import com.zennorel.panasia.ui.job.tap
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The member's jobs: posting one in two steps, taking one down, editing its responsibility and company; resumes on the second tab. */
@RunWith(RobolectricTestRunner::class)
class JobManageActivityTest {

    /**
     * Runs before every test, so each one starts with a member signed in.
     */
    @Before
    fun setUp() = signIn()

    @Test
    fun aJobIsPostedOnlyWithEveryFieldFilled() {
        // The handle is kept so the test can read the last add_job call besides the one awaited.
        val api = api()
        val manage = open(JobManageActivity::class.java)
        tap(manage.findViewById(R.id.rb_post))
        val base = next(manage, JobBaseInfoActivity::class.java)
        // Waits for the base screen's own job/advantage_tag request before the form is touched.
        awaitCall("job", "advantage_tag")

        // With every field empty, posting only shows base_info_empty_hint and starts no next
        // screen.
        tap(base.findViewById(R.id.rb_update_job_info))
        assertEquals(base.getString(R.string.base_info_empty_hint), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(base).nextStartedActivity)

        fillBaseInfo(base)
        // The default bus carries the chosen place to the open form. Country and province are
        // shown joined by a dash, and the fourth value, 11, is what later goes out as province_id.
        EventBus.getDefault().post(ChooseCountryEvent(1, "Cambodia", "Phnom Penh", 11))
        assertEquals("Cambodia-Phnom Penh", base.findViewById<TextView>(R.id.tv_work_place_choose).text.toString())
        Thread.sleep(1100) // the post button ignores taps within a second
        // The snapshot is taken before posting, so the reload it detects is the one the post
        // causes.
        val lists = jobLists()
        tap(base.findViewById(R.id.rb_update_job_info))

        val post = postWithCompany(base)
        assertEquals("Android developer", post["job_name"])
        assertEquals("Mekong Soft", post["company_name"])
        assertEquals("11", post["province_id"])
        // The responsibility typed on the base form travels to add_job as job_desc.
        assertEquals(api.lastCall("job", "add_job").query["job_desc"], "Build the app")
        awaitJobListsReloaded(lists)
    }

    @Test
    fun aCityChosenBeforeIsNotPostedWithALaterPlaceThatHasNone() {
        api()
        val manage = open(JobManageActivity::class.java)
        tap(manage.findViewById(R.id.rb_post))
        val base = next(manage, JobBaseInfoActivity::class.java)
        awaitCall("job", "advantage_tag")
        fillBaseInfo(base)
        // The first place carries a city, Daun Penh with 12. The second, Bangkok with 10, carries
        // none.
        EventBus.getDefault().post(ChooseCountryEvent(1, "Cambodia", "Phnom Penh", 11, "Daun Penh", 12))
        EventBus.getDefault().post(ChooseCountryEvent(2, "Thailand", "Bangkok", 10))
        val lists = jobLists()
        tap(base.findViewById(R.id.rb_update_job_info))

        val post = postWithCompany(base)
        // The later event replaces the whole place: province_id is 10 and city_id is absent, so
        // the earlier 12 is not kept.
        assertEquals("10", post["province_id"])
        assertNull(post["city_id"])
        awaitJobListsReloaded(lists)
    }

    @Test
    fun theMembersJobsAreListedAndOneIsTakenDown() {
        api()
        val detail = openOwnJob()
        assertEquals("Android developer", detail.findViewById<TextView>(R.id.tv_job_title).text.toString())
        val lists = jobLists()
        tap(detail.findViewById(R.id.rl_close_job))
        // The close request names the job whose details are open, 101.
        assertEquals("101", awaitCall("job", "close_job").query["job_id"])
        awaitMain { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.job_close_hint) }
        awaitJobListsReloaded(lists)
    }

    @Test
    fun aJobsResponsibilityIsEditedFromItsDetails() {
        api()
        val detail = openOwnJob()
        tap(detail.findViewById(R.id.tv_update_job_responsibility))
        val edit = next(detail, JobResponsibilityActivity::class.java)
        val text = edit.findViewById<EditText>(R.id.et_content)
        // The editor opens holding the responsibility that the details screen shows.
        assertEquals(detail.findViewById<TextView>(R.id.tv_job_responsibility).text.toString(), text.text.toString())
        text.setText("  Build and test the app ")
        tap(edit.findViewById(R.id.rb_save))

        val call = awaitCall("job", "edit_job_desc")
        assertEquals("101", call.query["job_id"])
        // The text is sent trimmed: "  Build and test the app " becomes "Build and test the app".
        assertEquals("Build and test the app", call.query["job_desc"])
        // The editor closes itself after saving, and only then does the details screen show the
        // new text.
        awaitMain { edit.isFinishing }
        assertEquals("Build and test the app", detail.findViewById<TextView>(R.id.tv_job_responsibility).text.toString())
    }

    @Test
    fun aJobsCompanyIsEditedFromItsDetails() {
        api()
        val detail = openOwnJob()
        tap(detail.findViewById(R.id.tv_update_company_info))
        val company = next(detail, JobCompanyInfoActivity::class.java)
        val name = company.findViewById<EditText>(R.id.et_company_name_label)
        // The company editor opens filled with the job's current company name.
        assertEquals("Mekong Soft", name.text.toString())
        name.setText("Mekong Soft Co.")
        tap(company.findViewById(R.id.rb_post_job))

        val call = awaitCall("job", "edit_company").query
        assertEquals("101", call["job_id"])
        assertEquals("Mekong Soft Co.", call["company_name"])
        // The details screen updates the company name once the edit_company call returns, so the
        // check polls for it.
        awaitMain { detail.findViewById<TextView>(R.id.tv_company_name).text.toString() == "Mekong Soft Co." }
    }

    @Test
    fun theResumesOnTheSecondTabAreListedAndOneOpens() {
        val api = api()
        val manage = open(JobManageActivity::class.java)
        // The resumes live on the pager's page at index 1.
        manage.findViewById<ViewPager>(R.id.viewpage).currentItem = 1
        // Waits until the resume fragment's list adapter holds both rows.
        val resumes = awaitFragment(manage, PreviewResumeFragment::class.java) {
            (it.view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter as BaseQuickAdapter<*, *>?)?.data?.size == 2
        }
        // Clicks row 0 through the fragment's item listener with a null view, as the list would.
        resumes.onItemClick(resumes.requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter as BaseQuickAdapter<*, *>, null, 0)
        val resume = next(manage, ResumeDetailActivity::class.java)
        awaitMain { resume.findViewById<TextView>(R.id.tv_name).text.toString() == "Vanna" }
        // Row 0 opens the resume whose id is 7.
        assertEquals("7", api.lastCall("job", "resume_detail").query["resume_id"])
    }

    /** The details of the member's first job, opened from the job management list. */
    private fun fillBaseInfo(base: JobBaseInfoActivity) {
        base.findViewById<EditText>(R.id.et_job).setText("Android developer")
        base.findViewById<EditText>(R.id.et_job_responsibility).setText("Build the app")
        // Each of these rows opens a picker, and confirmPicker accepts its current choice, so all
        // four fields get a value.
        for (row in listOf(R.id.cl_education, R.id.cl_advantage, R.id.cl_experience, R.id.cl_salary)) {
            tap(base.findViewById(row))
            confirmPicker()
        }
    }

    /** Fills the company step that the base form opened and posts the job; returns what was sent. */
    private fun postWithCompany(base: JobBaseInfoActivity): Map<String, String> {
        // The base form starts the company screen when posting succeeds, and next fails the test
        // if it started anything else.
        val company = next(base, JobCompanyInfoActivity::class.java)
        company.findViewById<EditText>(R.id.et_company_name_label).setText("Mekong Soft")
        company.findViewById<EditText>(R.id.et_company_address).setText("12 Riverside Rd")
        company.findViewById<EditText>(R.id.et_contact).setText("Dara")
        company.findViewById<EditText>(R.id.et_phone).setText("012345678")
        tap(company.findViewById(R.id.rb_post_job))
        // The add_job query holds the fields of both steps together.
        return awaitCall("job", "add_job").query
    }

    /**
     * Waits until JobManagerFragment's list has at least one job, clicks the first row through its
     * item listener, and returns the JobDetailsInfoActivity that this starts.
     */
    private fun openOwnJob(): JobDetailsInfoActivity {
        val manage = open(JobManageActivity::class.java)
        val mine = awaitFragment(manage, JobManagerFragment::class.java) {
            (it.view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter as BaseQuickAdapter<*, *>?)?.data?.isNotEmpty() == true
        }
        mine.onItemClick(mine.requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter as BaseQuickAdapter<*, *>, null, 0)
        return next(manage, JobDetailsInfoActivity::class.java)
    }
}
