/*
 * Opens the listing's more-details screen through its start helper and checks that the grouped
 * features render in order. Each group's title comes first, followed by its label and value pairs.
 * A plain AppCompatActivity acts as the caller, so the started intent can be captured and replayed
 * into a real HouseDetailMoreActivity.
 */
package com.zennorel.panasia.ui.house.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.BusinessTestApp
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.model.Feature
import com.zennorel.panasia.ui.house.model.Item
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
class HouseDetailMoreActivityTest {

    /**
     * Collects TextView texts depth-first in child order, so the list follows on-screen order.
     * Visibility is not checked, so hidden views are included too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theRestOfAListingShowsEachGroupWithItsFields() {
        val detail = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        HouseDetailMoreActivity.start(detail, listOf(
                Feature(listOf(Item("朝向", "南"), Item("楼层", "3/10")), "基本信息"),
                Feature(listOf(Item("物业费", "$1/m²")), "费用")))
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(HouseDetailMoreActivity::class.java.name, intent.component?.className)

        val more = Robolectric.buildActivity(HouseDetailMoreActivity::class.java, intent).setup().get()
        val list = more.findViewById<RecyclerView>(R.id.rv_list)
        // measure(0, 0) is an UNSPECIFIED spec in both directions, so the list can grow to fit
        // every row before being laid out at phone size.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val shown = list.texts()
        // Each label is shown with a trailing colon, and its value is a separate text after it.
        // Groups keep the order given to start.
        assertEquals(listOf("基本信息", "朝向:", "南", "楼层:", "3/10", "费用", "物业费:", "$1/m²"), shown)
    }
}
