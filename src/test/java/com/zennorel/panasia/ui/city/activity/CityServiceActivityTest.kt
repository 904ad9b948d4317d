/*
 * Checks that the car services page lists its nine services in order and, once loaded, shows the
 * service hotline.
 */
package com.zennorel.panasia.ui.city.activity

import android.widget.TextView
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
class CityServiceActivityTest {

    @Test
    fun theCarServicesPageShowsItsNineServicesAndTheServicePhone() {
        api.reset()
        val services = open<CityServiceActivity>()
        // The nine labels are compared right after opening, in order and with no wait, so they are
        // ready when the screen opens.
        assertEquals(listOf("Insurance", "Car care", "Repair", "Parts", "Self-drive rental", "Chauffeur", "Car loan",
            "Car pledge", "Annual inspection"), rows(services.findViewById<RecyclerView>(R.id.rv_service)))
        val phone = services.findViewById<TextView>(R.id.tv_phone)
        // The hotline text appears later than the list, so it is polled for.
        waitFor("the phone") { phone.text.toString() == "Service hotline: +66 2 123 4567" }
    }
}
