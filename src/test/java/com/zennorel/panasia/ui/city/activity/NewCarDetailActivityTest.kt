/*
 * Opens the new-car detail page for series 51 and tests two of its tab pages. The types tab first
 * lists the first year's types, then every type once the all-on-sale entry is clicked. The news
 * tab lists all news, then the buying news after its button is clicked.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.fragment.NewCarDetailNewsFragment
import com.zennorel.panasia.ui.city.fragment.NewCarTypeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewCarDetailActivityTest {

    /** The Camry's detail page (series 51), as a brand's series list opens it, and its tab page of type [T]. */
    private inline fun <reified T : Fragment> tab(): Pair<NewCarDetailActivity, View> {
        api.reset()
        // The series id travels as an int inside activity_bundle, as a series list sends it.
        val detail = open<NewCarDetailActivity>(Intent().putExtra("activity_bundle", Bundle().apply { putInt("series_id", 51) }))
        // A tab page's view exists only after it is created, so the wait needs both the type and a
        // view.
        waitFor("the tab page") { detail.supportFragmentManager.fragments.any { it is T && it.view != null } }
        // single throws if the screen holds zero, or more than one, fragments of that type.
        return detail to detail.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    }

    @Test
    fun theTypesTabListsTheFirstYearsTypesAndTheAllOnSaleTabListsEveryType() {
        val (detail, types) = tab<NewCarTypeFragment>()
        val list = types.findViewById<RecyclerView>(R.id.content_recycler)
        // The first year's types come from a type_list call for series 51.
        waitFor("the 2023 types") { "2.5 HEV 2023" in rows(list) }
        assertEquals("51", api.lastCall("car", "type_list")!!.query["series_id"])

        // The all-on-sale entry sits in the tab page's own top list, and its label comes from the
        // app's strings.
        clickRow(types.findViewById(R.id.top_recycler), detail.getString(R.string.car_detail_all_sell))
        waitFor("all types") { "2.5 Hybrid Premium" in rows(list) }
        // After that click, type_list is requested again with is_all set to 1.
        assertEquals("1", api.lastCall("car", "type_list")!!.query["is_all"])
    }

    @Test
    fun theNewsTabListsTheSeriesNewsByKind() {
        val (_, news) = tab<NewCarDetailNewsFragment>()
        val list = news.findViewById<RecyclerView>(R.id.rv_news)
        // The adapter is checked first because the list has none until its data arrives.
        waitFor("all news") { list.adapter != null && "Camry owners review" in rows(list) }
        // The buy button filters the same list to buying news, which replaces its rows.
        news.findViewById<View>(R.id.ib_buy).performClick()
        waitFor("the buying news") { "Buying a Camry in 2024" in rows(list) }
        assertEquals("51", api.lastCall("car_news", "car_news_list")!!.query["series_id"])
    }
}
