/*
 * Checks the job screen: its job list, its top panel, the received resumes on the second page and
 * the detail screen's texts. Each test opens JobActivity or a plain activity, waits with
 * awaitFragment until a list holds the expected number of rows, then taps or calls the item click.
 * next follows the started intent, and the test waits for the detail screen to show loaded data
 * before checking the API query. The last test answers job_detail with numeric codes and checks
 * that the detail screen shows them as entries of the string arrays.
 */
package com.zennorel.panasia.ui.job.activity

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.awaitMain
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.adapter.JobListAdapter
import com.zennorel.panasia.ui.job.api
import com.zennorel.panasia.ui.job.awaitFragment
import com.zennorel.panasia.ui.job.fragment.JobListFragment
import com.zennorel.panasia.ui.job.fragment.ResumeListFragment
import com.zennorel.panasia.ui.job.laidOut
import com.zennorel.panasia.ui.job.tap
import com.zennorel.panasia.ui.job.next
import com.zennorel.panasia.ui.job.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finding a job: the job screen lists the stand-in's jobs; a tapped job opens its details. */
@RunWith(RobolectricTestRunner::class)
class JobActivityTest {

    @Test
    fun jobsAreListedAndATappedJobShowsItsDetails() {
        val api = api()
        val jobs = open(JobActivity::class.java)
        // Waits for both jobs so that position 1 below exists.
        val list = awaitFragment(jobs, JobListFragment::class.java) {
            (it.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter as JobListAdapter?)?.data?.size == 2
        }
        val adapter = list.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as JobListAdapter

        // Position 1 is the second job, whose id is 102.
        list.onItemClick(adapter, null, 1)
        val detail = next(jobs, JobDetailsInfoActivity::class.java)
        awaitMain { detail.findViewById<TextView>(R.id.tv_job_title).text.isNotEmpty() }
        assertEquals("102", api.lastCall("job", "job_detail").query["id"])
        assertEquals("Mekong Soft", detail.findViewById<TextView>(R.id.tv_company_name).text.toString())
    }

    @Test
    fun theTopPanelShowsItsSections() {
        api()
        val jobs = open(JobActivity::class.java)
        val panel = jobs.findViewById<RecyclerView>(R.id.rv_top_panel)
        // The panel's adapter is set after loading, so the test waits for it before laying the
        // panel out.
        awaitMain { panel.adapter != null }
        // laidOut turns the panel's entries into child views, so childCount counts the sections
        // that were shown.
        assertTrue(panel.laidOut().childCount > 0)
        // The job list is awaited too, so the test ends after that load has shown its two rows.
        awaitFragment(jobs, JobListFragment::class.java) {
            (it.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter as JobListAdapter?)?.data?.size == 2
        }
    }

    @Test
    fun receivedResumesAreListedAndOneOpens() {
        val api = api()
        val jobs = open(JobActivity::class.java)
        val pager = jobs.findViewById<ViewPager>(R.id.vp_job_main)
        // The pager gets its adapter later; setting the page before that would have no page to
        // show.
        awaitMain { pager.adapter != null }
        pager.currentItem = 1
        val rows = awaitFragment(jobs, ResumeListFragment::class.java) {
            (it.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter as BaseQuickAdapter<*, *>?)?.data?.size == 2
        }.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The list is laid out so row 0 exists as a view that can be tapped.
        tap(rows.laidOut().getChildAt(0))

        val resume = next(jobs, ResumeDetailActivity::class.java)
        awaitMain { resume.findViewById<TextView>(R.id.tv_name).text.toString() == "Vanna" }
        // The tapped resume is opened with resume 7 and hope 1.
        assertEquals("7", api.lastCall("job", "resume_detail").query["resume_id"])
        assertEquals("1", api.lastCall("job", "resume_detail").query["hope_id"])
    }

    @Test
    fun numericScaleAndEducationCodesAreShownAsTheirTexts() {
        val api = api()
        // The scale and the education limit come as numeric strings, "3" and "1".
        api.answer("job", "job_detail", """{"code":0,"msg":"ok","data":{"id":103,"job_name":"Cook","scale":"3","education_limit":"1","advantage":[]}}""")
        // A plain activity serves as the caller, so start() has something to start the detail
        // screen from.
        val from = open(AppCompatActivity::class.java)
        JobDetailsInfoActivity.start(from, jobId = 103)
        val detail = next(from, JobDetailsInfoActivity::class.java)
        awaitMain { detail.findViewById<TextView>(R.id.tv_job_title).text.toString() == "Cook" }
        // Scale code 3 is shown as index 2 of company_scale, so the codes count from 1.
        assertEquals(detail.resources.getStringArray(R.array.company_scale)[2], detail.findViewById<TextView>(R.id.tv_company_scene).text.toString())
        // Education code 1 is shown as index 0 of education_limit, also counting from 1.
        assertEquals(detail.resources.getStringArray(R.array.education_limit)[0], detail.findViewById<TextView>(R.id.tv_job_edu).text.toString())
    }
}
