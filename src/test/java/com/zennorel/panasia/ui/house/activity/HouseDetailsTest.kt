package com.zennorel.panasia.ui.house.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.awaitDetail
import com.zennorel.panasia.ui.house.awaitHouse
import com.zennorel.panasia.ui.house.latestToast
import com.zennorel.panasia.ui.house.houseApi
import com.zennorel.panasia.ui.house.houseScreenOnTab
import com.zennorel.panasia.ui.house.launch
import com.zennorel.panasia.ui.house.next
import com.zennorel.panasia.ui.house.shownList
import com.zennorel.panasia.ui.house.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A listing tapped in a tab of the house screen opens its detail; the phone icon dials the owner. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class HouseDetailsTest {

    @Test
    fun offlineTapOnAListingShowsTheNetworkErrorInsteadOfOpeningIt() {
        houseApi()
        val house = houseScreenOnTab(0)
        shadowOf(house.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        house.shownList()!!.getChildAt(0).performClick()
        awaitHouse { latestToast() == house.getString(R.string.error_network) }
        assertNull(shadowOf(house).nextStartedActivity)
    }

    @Test
    fun listingTheServerRefusesEndsInAMessageInsteadOfADetail() {
        houseApi().answer("house_land", "detail", """{"code":1,"msg":"房源已下架"}""")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        HouseLandDetailActivity.start(caller, "399")
        launch<HouseLandDetailActivity>(caller.next())
        awaitHouse { latestToast() == caller.getString(R.string.error_parse) }
    }
}
