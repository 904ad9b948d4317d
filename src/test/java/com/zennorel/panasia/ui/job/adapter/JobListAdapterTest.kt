/*
 * Binds two job models into a JobListAdapter inside a plain RecyclerView and checks what the rows
 * show. The list gets an activity, a linear layout manager and the app theme. It is then measured
 * and laid out at a fixed 1080 by 1920, so both rows exist as child views. The second row is
 * checked for its title, company and salary texts, and the first for a nested tag list with one
 * entry per advantage.
 */
package com.zennorel.panasia.ui.job.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zennorel.business.BusinessTestApp

/** A job row of the job list: title, company, place, years, education, salary and one tag per advantage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
class JobListAdapterTest {

    @Test
    fun rowsShowEachJobWithItsAdvantageTags() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before any row is inflated, so theme attributes in the row layout
        // resolve.
        activity.setTheme(R.style.AppTheme)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = JobListAdapter()
        list.adapter = adapter
        // setNewData takes a mutable list of Any, so both models go in untyped.
        adapter.setNewData(mutableListOf<Any>(
            JobListModel(id = 1, job_name = "Android developer", company_name = "Mekong Soft", salary = "5000-8000",
                advantage = mutableListOf(JobListModel.Advantage(1, "Bonus"), JobListModel.Advantage(2, "Paid leave"))),
            JobListModel(id = 2, job_name = "Shop assistant", company_name = "Angkor Mart", salary = "1000-3000",
                advantage = mutableListOf(JobListModel.Advantage(3, "Meals")))
        ))
        // Attaching the list and laying it out with an exact phone-sized spec makes it bind and
        // create child views for both rows.
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val second = list.getChildAt(1)
        assertEquals("Shop assistant", second.findViewById<TextView>(R.id.tv_job_title).text.toString())
        assertEquals("Angkor Mart", second.findViewById<TextView>(R.id.tv_job_content).text.toString())
        assertEquals("1000-3000", second.findViewById<TextView>(R.id.tv_price).text.toString())
        val tags = list.getChildAt(0).findViewById<RecyclerView>(R.id.rv_recycler)
        // The first job has two advantages, so its nested tag adapter reports two items.
        assertEquals(2, tags.adapter!!.itemCount)
    }
}
