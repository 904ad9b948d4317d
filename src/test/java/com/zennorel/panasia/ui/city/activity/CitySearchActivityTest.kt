/*
 * Submits a keyword from the search view and checks that this one query feeds both the new-car
 * search and the news search, each carrying the keyword.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CitySearchActivityTest {

    @Test
    fun aKeywordSearchesTheCitysCarsAndNews() {
        api.reset()
        val search = open<CitySearchActivity>()
        // Passing true submits the query at once, as pressing search does.
        search.findViewById<SearchView>(R.id.search_view).setQuery("Camry", true)
        val results = search.findViewById<RecyclerView>(R.id.search_recycler)
        // The results come from two requests; the news one is awaited so that both can be read
        // below.
        waitFor("the results") { "Toyota Camry" in rows(results) && api.lastCall("car_news", "search_list") != null }
        assertEquals("Camry", api.lastCall("car", "search_new_car")!!.query["keyword"])
        assertEquals("Camry", api.lastCall("car_news", "search_list")!!.query["keyword"])
    }
}
