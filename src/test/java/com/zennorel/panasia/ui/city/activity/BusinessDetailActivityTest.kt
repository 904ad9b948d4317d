/*
 * Opens a business detail with its URL and id extras, waits for the name, then checks the address,
 * the phone and the id sent to shop/detail_content.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusinessDetailActivityTest {

    @Test
    fun aBusinessDetailShowsTheBusinessAndItsDescription() {
        api.reset()
        // The id travels both inside the URL's shopid and as BUSINESS_ID_TAG, and the request
        // below shows which one is sent.
        val detail = open<BusinessDetailActivity>(Intent()
            .putExtra(BusinessDetailActivity.BUSINESS_DETAIL_URL, "https://example.org/shop?shopid=71")
            .putExtra(BusinessDetailActivity.BUSINESS_ID_TAG, "71"))
        val name = detail.findViewById<TextView>(R.id.tv_detail_title)
        // The other fields are read only after the name appears, so they are checked once the
        // reply is bound.
        waitFor("the business") { name.text.toString() == "Golden Wok" }
        assertEquals("8 Silom Rd", detail.findViewById<TextView>(R.id.tv_address).text.toString())
        assertEquals("+66 2 555 0101", detail.findViewById<TextView>(R.id.tv_item3).text.toString())
        assertEquals("71", api.lastCall("shop", "detail_content")!!.query["id"])
    }
}
