/*
 * Checks SearchLocationActivity under Robolectric against the shared API server. The test object
 * subscribes to the default EventBus for ChooseLocationEvent. Pressing the search key sends the
 * typed keyword to common/search_map_place and fills the list. Tapping a row fetches
 * common/get_map_place_detail for that place, posts the event and finishes the screen.
 */
package com.zennorel.panasia.ui.main.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.AppTestSupport.api
import com.zennorel.panasia.AppTestSupport.await
import com.zennorel.panasia.AppTestSupport.row
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.event.ChooseLocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pick a place: SearchLocationActivity searches the typed keyword on the server and hands back the chosen place. */
@RunWith(RobolectricTestRunner::class)
class SearchLocationActivityTest {
    /**
     * Collects the events that onChosen receives while the test is registered.
     */
    private val chosen = mutableListOf<ChooseLocationEvent>()

    @Subscribe
    fun onChosen(event: ChooseLocationEvent) {
        chosen += event
    }

    @Test
    fun searchesTheKeywordAndHandsBackTheChosenPlace() {
        api.reset()
        EventBus.getDefault().register(this)
        // Both extras are empty strings, so the screen starts with no text and no selected place.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity::class.java)
            .putExtra(SearchLocationActivity.SEARCH_TEXT_TAG, "").putExtra(SearchLocationActivity.SELECT_PLACE_ID_TAG, "")
        val screen = Robolectric.buildActivity(SearchLocationActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.et_search).apply { setText("market"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        // The list fills with the two places of the search answer.
        await { list.adapter!!.itemCount == 2 }
        // The box's own debounced search of the typed text comes 300 ms after the search key's.
        await { api.lastCall("common", "search_map_place")?.query?.get("keyword") == "market" }
        assertEquals("market", api.lastCall("common", "search_map_place")!!.query["keyword"])

        // Row 1 is the place with id pl-2.
        row(list, 1).performClick()
        await { chosen.isNotEmpty() }
        EventBus.getDefault().unregister(this)
        assertEquals(listOf("Riverside Park", "pl-2"), listOf(chosen[0].locationName, chosen[0].placeId))
        // The location is compared within 1e-6 of 11.5696.
        assertEquals(11.5696, chosen[0].location!!.latitude, 1e-6)
        // The place's details are requested with the id of the tapped row.
        assertEquals("pl-2", api.lastCall("common", "get_map_place_detail")!!.query["place_id"])
        assertTrue(screen.isFinishing)
    }
}
