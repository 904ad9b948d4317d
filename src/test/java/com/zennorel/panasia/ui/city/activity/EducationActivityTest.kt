/*
 * Drives the education screens under Robolectric: each test resets the api helper's recorded
 * calls, opens an activity, waits for its list to fill, then clicks a row and checks what the next
 * started activity carries and which request went out. The order of steps matters. next(activity)
 * reads the intent that the preceding click started, so the click must come first, and
 * open(intent) then brings up the target screen from that intent. The school detail test checks
 * two things: the id query sent for the detail, and the HTML that reaches the detail's web
 * adapter.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zennorel.panasia.ui.city.fragment.EducationChannelFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.texts
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EducationActivityTest {

    @Test
    fun theEducationPageListsSchoolsAndNewsAndASchoolOpensItsDetail() {
        api.reset()
        val education = open<EducationActivity>()
        // Waiting until some fragment is visible comes first, because first { it.isVisible } below
        // throws if none is shown yet.
        waitFor("the education page") { education.supportFragmentManager.fragments.any { it.isVisible } }
        val page = education.supportFragmentManager.fragments.first { it.isVisible }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.rv_edu)
        clickRow(list, "Riverside International School")
        // The news title is expected in the same list that holds the schools, after the school row
        // has been clicked.
        assertTrue("Scholarship applications open" in texts(list))

        val detail = open<EducationDetailActivity>(next(education))
        // Waits until the detail list shows the row value "1:8" from the default reply for school
        // 31.
        waitFor("the school") { "1:8" in rows(detail.findViewById(R.id.rv_detail)) }
        // The detail request must carry the clicked school's id, 31, as its id query.
        assertEquals("31", api.lastCall("education", "detail")!!.query["id"])
        // mNewsDetailWebviewAdapter can still be null while the content loads, so the ?. keeps the
        // wait polling instead of throwing.
        waitFor("the school's introduction") { detail.mNewsDetailWebviewAdapter?.content == "<p>An IB school by the river.</p>" }
    }

    @Test
    fun theHotSchoolsPageListsTheHotSchools() {
        api.reset()
        val hot = open<HotSchoolActivity>()
        val list = hot.findViewById<RecyclerView>(R.id.rc_hot_list)
        clickRow(list, "Hillside Academy")
        // The clicked school travels as a Parcelable under school_model, inside the
        // activity_bundle extra; id 32 is the Hillside Academy row.
        assertEquals("32", next(hot).getBundleExtra("activity_bundle")!!.getParcelable<EducationNewsModel.School>("school_model")!!.id)
    }

    @Test
    fun aSchoolWithThreeLabelsShowsAllThree() {
        api.reset()
        // Replaces the hot_list reply with a single school carrying three labels, so one row has
        // to show all of them.
        api.answer("education", "hot_list", """{"code":0,"msg":"ok","data":{"is_have_data":0,"list":[{"id":"34","title":"Harbour Grammar School",
            "source":"Edu desk","create_time":1700000200,"cover_img":[""],"school_name":"Harbour Grammar School","country_name":"Thailand",
            "province_name":"Phuket","tuition":"280000","enroll_rate":"55%","tea_stu_rate":"1:9","ap_course":"10",
            "label":[{"title":"IB","color":"#416BA9"},{"title":"AP","color":"#D0021B"},{"title":"Boarding","color":"#F5A623"}]}]}}""")
        val list = open<HotSchoolActivity>().findViewById<RecyclerView>(R.id.rc_hot_list)
        waitFor("the school") { "Harbour Grammar School" in rows(list) }
        // The message argument prints the rows when any label is missing.
        assertTrue(rows(list).toString(), rows(list).containsAll(listOf("IB", "AP", "Boarding")))
    }

    @Test
    fun aNewsChannelTabListsItsSchoolsAndOpensOne() {
        api.reset()
        val education = open<EducationActivity>()
        val pager = education.findViewById<ViewPager>(R.id.edu_pager)
        // Two tabs are expected, and tab index 1 is titled "Study abroad".
        waitFor("the tabs") { pager.adapter?.count == 2 }
        assertEquals("Study abroad", pager.adapter!!.getPageTitle(1))
        pager.currentItem = 1
        waitFor("the channel page") { education.supportFragmentManager.fragments.any { it is EducationChannelFragment && it.view != null } }
        // The lookup runs only after the wait, because single() throws when there is no
        // EducationChannelFragment or there are several.
        val channel = education.supportFragmentManager.fragments.filterIsInstance<EducationChannelFragment>().single()
        clickRow(channel.requireView().findViewById(R.id.recycler), "Lakeside College")
        assertEquals("33", next(education).getBundleExtra("activity_bundle")!!.getParcelable<EducationNewsModel.School>("school_model")!!.id)
    }
}
