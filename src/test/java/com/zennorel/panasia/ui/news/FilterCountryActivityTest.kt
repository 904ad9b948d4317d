/*
 * Checks that the country filter screen lists every country even when the phone is outside all of
 * them. The news tab loads the countries first. The screen is then opened, and a GPS fix arrives
 * while it is showing. The list must still hold both countries.
 */
package com.zennorel.panasia.ui.news

import android.location.Location
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterCountryActivityTest {

    @Test
    fun aPhoneLocatedOutsideTheListedCountriesCanPickAnyOfThem() {
        // The server reports the phone's country as US, which is not among the listed countries.
        newsApi().answer("index", "get_country", """{"code":0,"msg":"ok","data":{"country":"US"}}""")
        val (_, tab) = showTab(NewsFragment()) // the news tab loads the countries
        // The headline appearing shows that the news tab has finished loading, countries included.
        awaitNews { tab.requireView().shownTexts().contains("金边新机场今日启用") }
        val filter = openFrom<FilterCountryActivity> { FilterCountryActivity.start(it) }
        // the phone gets its first GPS fix while the screen is open
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.77; longitude = -122.42; time = System.currentTimeMillis() }
        // The shadow LocationManager hands this fix to every registered listener, as a first real
        // fix would be.
        shadowOf(filter.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // Both countries must stay listed after the fix.
        awaitNews { filter.findViewById<RecyclerView>(R.id.rv_list).shownTexts().containsAll(listOf("柬埔寨", "泰国")) }
    }
}
