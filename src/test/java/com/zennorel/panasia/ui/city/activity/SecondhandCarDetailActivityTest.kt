/*
 * Drives the used-car detail screen under Robolectric. It opens the screen with a bundled
 * car_model_id and waits for the detail list to bind. It then taps two rows and checks the intent
 * each tap starts. The shared api is reset first, so recorded calls and answers from earlier tests
 * do not carry over.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.main.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecondhandCarDetailActivityTest {

    @Test
    fun theDetailOpensTheCarsConfigurationAndANearbyCar() {
        api.reset()
        // The id goes inside the Bundle stored under activity_bundle rather than as a plain extra,
        // because that nested bundle is where the screen reads it.
        val detail = open<SecondhandCarDetailActivity>(Intent().putExtra("activity_bundle", Bundle().apply { putInt("car_model_id", 601) }))
        val rows = detail.findViewById<RecyclerView>(R.id.rv_detail)
        waitFor("the detail") { "Civic 1.5 Turbo" in rows(rows) }

        clickRow(rows, detail.getString(R.string.car_more_info))
        val config = next(detail)
        assertEquals(WebActivity::class.java.name, config.component?.className)
        // The link must be Global.carConfigUrl followed by exactly this id and type suffix.
        assertEquals(Global.carConfigUrl + "51&type_id=9", config.getStringExtra("detail_url"))

        // The row showing the same name opens another detail screen, and the new model id, 602, is
        // passed in the same nested bundle as the incoming one.
        clickRow(rows, "Civic 1.5 Turbo")
        assertEquals(602, next(detail).getBundleExtra("activity_bundle")!!.getInt("car_model_id"))
    }
}
