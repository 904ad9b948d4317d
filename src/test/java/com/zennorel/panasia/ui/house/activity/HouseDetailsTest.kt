/*
 * Drives the house detail screens for rent, land and community listings in Robolectric. The API
 * object records each call, which the tests read back, and can be told what to answer. Each test
 * starts from houseApi and opens a detail with firstListingDetail. It then waits with awaitDetail
 * until the expected title shows, checks the request the screen sent and checks what its buttons
 * start. shareFromMoreMenu covers the shared path from the more button through the popup menu to
 * the mail intent inside a chooser. Two tests cover failures: a tap with no active network, and a
 * detail the server refuses with a non-zero code.
 */
package com.zennorel.panasia.ui.house.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.widget.ActionBarPopMenu
import com.zennorel.panasia.ui.house.adapter.HouseCommunityApartmentListAdapter
import com.zennorel.panasia.ui.house.model.HouseCommunityModel
import com.zennorel.panasia.ui.house.awaitDetail
import com.zennorel.panasia.ui.house.awaitHouse
import com.zennorel.panasia.ui.house.firstListingDetail
import com.zennorel.panasia.ui.house.latestToast
import com.zennorel.panasia.ui.house.houseApi
import com.zennorel.panasia.ui.house.houseScreenOnTab
import com.zennorel.panasia.ui.house.launch
import com.zennorel.panasia.ui.house.layOut
import com.zennorel.panasia.ui.house.next
import com.zennorel.panasia.ui.house.rowWith
import com.zennorel.panasia.ui.house.shownList
import com.zennorel.panasia.ui.house.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A listing tapped in a tab of the house screen opens its detail; the phone icon dials the owner. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class HouseDetailsTest {

    @Test
    fun rentListingShowsItsDetailAndDialsTheOwnerWithTheCountryCode() {
        val api = houseApi()
        val detail = firstListingDetail<HouseRentDetailActivity>(0)
        val shown = detail.awaitDetail("湄公河小区两室一厅")
        // The rent detail request carries the listing id in the query parameter id, and the first
        // rent listing is expected to be 101.
        assertEquals("101", api.lastCall("house_rent", "detail")!!.query["id"])
        assertTrue(shown.texts().containsAll(listOf("$450/月", "2室1厅1卫", "61m²")))
        // On the detail screen iv_config is the phone icon. Clicking it must start a dial intent
        // rather than place a call.
        shown.findViewById<android.view.View>(R.id.iv_config).performClick()
        val dial = detail.next()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialled number must have the country code put in front, as the test name says. The
        // land listing below shows the opposite case.
        assertEquals("tel:85512345678", dial.data.toString())
    }

    @Test
    fun landListingShowsItsDetailAndDialsALocalNumberAsItIs() {
        val api = houseApi()
        val detail = firstListingDetail<HouseLandDetailActivity>(2)
        val shown = detail.awaitDetail("暹粒临街住宅地")
        assertEquals("301", api.lastCall("house_land", "detail")!!.query["id"])
        shown.findViewById<android.view.View>(R.id.iv_config).performClick()
        // A local number starting with 0 is dialled exactly as given, with no prefix added.
        assertEquals("tel:012888999", detail.next().data.toString())
    }

    @Test
    fun communityShowsItsDetailAndOpensTheRestOfItsFeatures() {
        val api = houseApi()
        val detail = firstListingDetail<HouseCommunityDetailActivity>(1)
        val shown = detail.awaitDetail("钻石岛花园")
        // The community detail is filled from its apartment list, which is keyed by house_id
        // rather than id.
        assertEquals("201", api.lastCall("house_community", "apartment_list")!!.query["house_id"])
        assertTrue(shown.texts().containsAll(listOf("$2000/m²", "永久", "公寓")))
        // The root of the detail is cast to a ViewGroup and its direct children are scanned for
        // the row whose texts include the more hint. first throws, and so fails the test, when no
        // row matches.
        val moreRow = (0 until (shown as android.view.ViewGroup).childCount).map { shown.getChildAt(it) }
            .first { it.texts().contains(detail.getString(R.string.house_more_hint)) }
        moreRow.performClick()
        // Only the class name of the started intent is checked, not its extras.
        assertEquals(HouseDetailMoreActivity::class.java.name, detail.next().component!!.className)
    }

    @Test
    fun anApartmentRowOfACommunityShowsItsTitleAndPrice() {
        val context = RuntimeEnvironment.getApplication()
        // The constructor arguments are positional. Only the title and price checked below matter;
        // the others just have to be valid values.
        val apartment = HouseCommunityModel(80.0, "80m²", "", 0, 1, "南", "", "201", "5", 2, listOf(), "$120000", "$120000", 3, listOf("学区"), "三室两厅", 2)
        // The click callback does nothing, because only binding is under test.
        val adapter = HouseCommunityApartmentListAdapter(context, mutableListOf(apartment)) { _, _ -> }
        // The holder is created against a throwaway FrameLayout parent and bound at position 0
        // directly, with no RecyclerView and no layout pass.
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }.itemView
        // The message argument prints every text of the row when the check fails.
        assertTrue(row.texts().toString(), row.texts().containsAll(listOf("三室两厅", "$120000")))
    }

    @Test
    fun offlineTapOnAListingShowsTheNetworkErrorInsteadOfOpeningIt() {
        houseApi()
        val house = houseScreenOnTab(0)
        // Clearing the active network on the shadow ConnectivityManager makes the device look
        // offline before the tap.
        shadowOf(house.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        house.shownList()!!.getChildAt(0).performClick()
        // The error toast is polled with awaitHouse instead of being read right after the click.
        awaitHouse { latestToast() == house.getString(R.string.error_network) }
        // The house screen must not have started any activity.
        assertNull(shadowOf(house).nextStartedActivity)
    }

    @Test
    fun listingTheServerRefusesEndsInAMessageInsteadOfADetail() {
        // The land detail call is answered with a non-zero code and a message. The toast is
        // expected to show the parse error text, not that message.
        houseApi().answer("house_land", "detail", """{"code":1,"msg":"房源已下架"}""")
        // A bare Activity acts as the caller, so that start can build its intent. next() on the
        // caller then takes that intent, and launch opens the detail with it.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        HouseLandDetailActivity.start(caller, "399")
        launch<HouseLandDetailActivity>(caller.next())
        awaitHouse { latestToast() == caller.getString(R.string.error_parse) }
    }

    @Test
    fun landMoreMenuSharesTheLoadedListingByEmail() {
        houseApi()
        val detail = firstListingDetail<HouseLandDetailActivity>(2)
        detail.awaitDetail("暹粒临街住宅地")
        // All three share tests expect the subject to be the loaded title and the text to be a
        // localhost link made of a path for the listing type plus the listing id.
        val mail = detail.shareFromMoreMenu()
        assertEquals("暹粒临街住宅地", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://localhost/land/301", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rentMoreMenuSharesTheLoadedListingByEmail() {
        houseApi()
        val detail = firstListingDetail<HouseRentDetailActivity>(0)
        detail.awaitDetail("湄公河小区两室一厅")
        val mail = detail.shareFromMoreMenu()
        assertEquals("湄公河小区两室一厅", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://localhost/house/101", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun communityMoreMenuSharesTheLoadedCommunityByEmail() {
        houseApi()
        val detail = firstListingDetail<HouseCommunityDetailActivity>(1)
        detail.awaitDetail("钻石岛花园")
        val mail = detail.shareFromMoreMenu()
        assertEquals("钻石岛花园", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://localhost/community/201", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Taps the more button, then the share row of the menu it opens; the mail the chooser offers. */
    private fun Activity.shareFromMoreMenu(): Intent {
        findViewById<View>(R.id.iv_more).performClick()
        // The menu is the application's latest popup window, cast to ActionBarPopMenu. If no popup
        // was shown it is null, and the assert below fails with its message.
        val menu = shadowOf(application).latestPopupWindow as ActionBarPopMenu?
        assertTrue("the more menu opens", menu?.isShowing == true)
        // The popup content is laid out so that its recycler holds row views before rowWith
        // searches them.
        menu!!.contentView.layOut()
        menu.contentView.findViewById<RecyclerView>(R.id.recycler_view).rowWith(getString(R.string.news_detail_share)).performClick()
        val chooser = next()
        // Sharing goes through a chooser. The mail intent returned is the one wrapped in it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }
}
