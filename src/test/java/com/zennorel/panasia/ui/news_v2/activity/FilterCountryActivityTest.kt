/*
 * Opens the country filter from the news tab's filter button once the tab shows its articles, then
 * checks what it posts and stores. In the first test, a simulated GPS fix makes the screen ask
 * get_country with its coordinates, show the located country apart from the list and list the
 * rest. Picking the listed country and confirming posts its code as show_countrys and keeps it in
 * ChannelManager. Reverting posts an empty show_countrys and empties the stored list. Each test
 * sets ChannelManager's stored filter before opening the screen.
 */
package com.zennorel.panasia.ui.news_v2.activity

import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.awaitNews
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.newsApi
import com.zennorel.panasia.ui.news.showTab
import com.zennorel.panasia.ui.news.shownTexts
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterCountryActivityTest {

    /** The country filter opened from the news tab, once the tab has its channels. */
    private fun openFilter(): FilterCountryActivity {
        val (_, tab) = showTab(NewsFragment())
        awaitNews { tab.requireView().shownTexts().contains("金边新机场今日启用") }
        tab.requireView().findViewById<View>(R.id.tv_filter_country).performClick()
        // The filter is started from the tab's activity, so its intent is read there.
        return Robolectric.buildActivity(FilterCountryActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity)
            .setup().get()
    }

    @Test
    fun choosingACountryPostsItAsTheMembersFeedFilter() {
        val api = newsApi()
        ChannelManager.instance.clearFilterCountries()
        val filter = openFilter()
        // the phone gets its first GPS fix while the screen is open
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.56; longitude = 104.92; time = System.currentTimeMillis() }
        // The shadow LocationManager hands the fix to the listeners registered at this moment.
        shadowOf(filter.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        val countries = filter.findViewById<RecyclerView>(R.id.rv_list)
        // Only "泰国" is a row; the located country is shown on rb_cur_location instead.
        awaitNews { countries.shownTexts() == listOf("泰国") }
        assertEquals("104.92", api.lastCall("index", "get_country")!!.query["lng"])
        assertEquals("柬埔寨", filter.findViewById<TextView>(R.id.rb_cur_location).text)

        // Tapping the single row, "泰国", selects it; its code "TH" is what is posted and stored.
        countries.getChildAt(0).performClick()
        filter.findViewById<View>(R.id.rb_sure).performClick()
        awaitNews { filter.isFinishing }
        assertEquals("TH", api.lastCall("member", "edit_news_show_area")!!.form["show_countrys"])
        assertEquals(listOf("TH"), ChannelManager.instance.getFilterCountries())
    }

    @Test
    fun revertingClearsTheFilter() {
        val api = newsApi()
        ChannelManager.instance.saveFilterCountries(arrayListOf("TH"))
        val filter = openFilter()
        filter.findViewById<View>(R.id.rb_revert).performClick()
        awaitNews { filter.isFinishing }
        // The field is sent empty rather than left out, and the stored list joins to an empty
        // string.
        assertEquals("", api.lastCall("member", "edit_news_show_area")!!.form["show_countrys"])
        assertEquals("", ChannelManager.instance.joinFilterCountries())
    }
}
