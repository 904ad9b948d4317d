/*
 * Exercises the second-hand car screen, a two-page pager with the sell form on page 0 and the
 * member's own cars on page 1. A signed-in member is set up before each test. The form tests fill
 * the sell list row by row, through the CarSteps helpers and through EventBus posts that play the
 * pickers' answers. They then submit and check the form sent to sale_car_sechand or
 * edit_car_sechand_info. After a post or an edit the pager moves to page 1 and the cars list loads
 * again. formWithOnePicture feeds one album picture in through the fragment's onActivityResult,
 * and the picture tests build on it.
 */
package com.zennorel.panasia.ui.city.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.toast
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.signIn
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import com.zennorel.panasia.ui.city.fragment.MySecondhandListFragment
import com.zennorel.panasia.ui.city.fragment.SecondhandSellFragment
import com.zennorel.panasia.ui.city.CarSteps.clickInDialog
import com.zennorel.panasia.ui.city.CarSteps.album
import com.zennorel.panasia.ui.city.CarSteps.type
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.event.BrandSeriesSelectEvent
import com.zennorel.panasia.ui.city.event.CarBrandSelectEvent
import com.zennorel.panasia.ui.city.event.CarTypeSelectEvent
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel
import com.zennorel.panasia.ui.city.mvp.model.CarTypeModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecondhandCarSellActivityTest {

    @Before
    fun member() {
        // Resetting comes before signIn, so each test starts with no recorded calls and a
        // signed-in member.
        api.reset()
        signIn()
    }

    /** The sell form's list, on the first page. */
    private fun SecondhandCarSellActivity.formList(): RecyclerView =
        supportFragmentManager.fragments.filterIsInstance<SecondhandSellFragment>().single().requireView().findViewById(R.id.recycler)

    /** The sell form's list, once the album picker has answered with one picture. */
    private fun SecondhandCarSellActivity.formWithOnePicture(): RecyclerView {
        val list = formList()
        // The rows are read and discarded, only so the list lays out its items before the picture
        // result is delivered.
        rows(list)
        // The result goes straight to the sell fragment's onActivityResult, not through the
        // activity.
        supportFragmentManager.fragments.filterIsInstance<SecondhandSellFragment>().single()
            .onActivityResult(111, android.app.Activity.RESULT_OK, album(1)) // the album picker's answer
        return list
    }

    /** The member's own cars, on the second page, once [title] is listed. */
    private fun SecondhandCarSellActivity.myCars(title: String): RecyclerView {
        // Page 1 holds MySecondhandListFragment, which is looked up after the switch so that
        // single() finds it.
        findViewById<ViewPager>(R.id.car_pager).currentItem = 1
        val list = supportFragmentManager.fragments.filterIsInstance<MySecondhandListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler)
        waitFor("my cars") { title in rows(list) }
        return list
    }

    @Test
    fun aListingWithoutPhotosIsRefused() {
        val list = open<SecondhandCarSellActivity>().formList()
        rows(list)
        // tv_submit sits inside the form list, so it is found only after rows(list) has laid the
        // list out.
        list.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("Add at least one picture", toast())
        // No listing request goes out when the picture check refuses the form.
        assertNull(api.lastCall("car", "sale_car_sechand"))
    }

    @Test
    fun aPictureDeletedByALongPressNoLongerCountsForTheListing() {
        val list = open<SecondhandCarSellActivity>().formWithOnePicture()
        // With one picture the image list reports 2 items, and position 1 is the one the long
        // press below targets; rows(list) inside the wait keeps the form laid out.
        waitFor("the picture") { rows(list); list.findViewById<RecyclerView>(R.id.rv_img).adapter?.itemCount == 2 }
        val pictures = list.findViewById<RecyclerView>(R.id.rv_img).apply { scrollToPosition(1) }
        rows(list)
        // Long-pressing the picture at position 1 deletes it, which leaves the form without
        // pictures for the submit.
        pictures.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        list.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("Add at least one picture", toast())
    }

    @Test
    fun theMemberListsTheirOwnCarsAndDeletesOne() {
        val list = open<SecondhandCarSellActivity>().myCars("2.5 Hybrid Toyota")
        // Row 0 is the 2.5 Hybrid Toyota listing, whose id 601 must be sent as the id form field
        // of del_car_sechand.
        list.getChildAt(0).findViewById<View>(R.id.tv_delete).performClick()
        waitFor("the deletion") { "2.5 Hybrid Toyota" !in rows(list) }
        assertEquals("601", api.lastCall("car", "del_car_sechand")!!.form["id"])
    }

    @Test
    fun aCompleteListingIsUploadedAndPostedThenTheMembersListShows() {
        val sell = open<SecondhandCarSellActivity>()
        val list = sell.formWithOnePicture()
        // what the brand, series, type and place pickers post (the pickers: CarEvaluateActivityTest)
        EventBus.getDefault().post(CarBrandSelectEvent(CityPageModel.CityBrandModle(2, "T", "Toyota", "")))
        EventBus.getDefault().post(BrandSeriesSelectEvent(BrandSeriesListModel.Brand(2, "SUV", "", 52, "RAV4", "1,600,000", 1, listOf(""))))
        EventBus.getDefault().post(CarTypeSelectEvent(CarTypeModel.Car(2, "", "Euro 5", "2.5L", 1, "CVT", 521, "SUV", "2.5 Hybrid", "1,650,000", 52, 2024)))
        // Country 66 and province 10 from this event come back as card_country_id and
        // card_province_id in the sent form.
        EventBus.getDefault().post(ChooseCountryEvent(66, "Thailand", "Bangkok", 10))
        // The date dialog is confirmed with the app's ok string and the colour dialog with
        // android.R.string.ok; the colour accepted this way is sent as car_colour 1.
        clickRow(list, sell.getString(R.string.secondhand_card_time))
        clickInDialog(sell.getString(R.string.ok))
        clickRow(list, sell.getString(R.string.secondhand_card_color))
        clickInDialog(sell.getString(android.R.string.ok))
        type(list, sell.getString(R.string.secondhand_drive_mile), "4.5")
        type(list, sell.getString(R.string.secondhand_car_price), "85")
        type(list, sell.getString(R.string.secondhand_nick_name), "Somchai")
        // The phone field is filled directly by its id, not through type() like the other text
        // rows.
        list.findViewById<android.widget.EditText>(R.id.et_phone).setText("812345678")
        type(list, sell.getString(R.string.secondhand_validate_code), "1234")
        list.findViewById<android.widget.CheckBox>(R.id.cb_agree).isChecked = true
        list.findViewById<View>(R.id.tv_submit).performClick()

        // The picture is uploaded before the listing is posted, so the wait covers both; car_img
        // then holds the uploaded path upload/1.png.
        waitFor("the listing") { api.lastCall("car", "sale_car_sechand") != null }
        val sent = api.lastCall("car", "sale_car_sechand")!!.form
        // The keys year, month, mobile_code and custom_sex are left out of the exact comparison;
        // every other sent key must match this map.
        assertEquals(mapOf("brand_id" to "2", "series_id" to "52", "type_id" to "521", "card_country_id" to "66",
            "card_province_id" to "10", "car_colour" to "1", "mileage" to "4.5", "price" to "85", "is_mortgage" to "0",
            "custom_name" to "Somchai", "mobile" to "812345678", "verify_code" to "1234", "car_img" to "upload/1.png"),
            sent.filterKeys { it !in setOf("year", "month", "mobile_code", "custom_sex") })
        // After posting, the pager moves to page 1 on its own, and myCars then waits for the new
        // listing to appear.
        waitFor("my cars") { sell.findViewById<ViewPager>(R.id.car_pager).currentItem == 1 }
        sell.myCars("2.5 Hybrid Toyota")
    }

    @Test
    fun aCarPricedWithoutTheUnitOpensInTheFormForEditing() {
        val sell = open<SecondhandCarSellActivity>()
        // Row 1 is the Honda, whose price is stored without the unit; its modify button must still
        // fill the form, with the price shown as 700,000.
        sell.myCars("1.5 Turbo Honda").getChildAt(1).findViewById<View>(R.id.tv_modify).performClick()

        val form = sell.formList()
        assertTrue(rows(form).containsAll(listOf("Honda", "Civic", "1.5 Turbo", "700,000")))
    }

    @Test
    fun aListedCarIsEditedFromTheMembersList() {
        val sell = open<SecondhandCarSellActivity>()
        val pager = sell.findViewById<ViewPager>(R.id.car_pager)
        sell.myCars("2.5 Hybrid Toyota").getChildAt(0).findViewById<View>(R.id.tv_modify).performClick()
        // Modify sends the pager back to page 0, where the form is filled from the listing.
        assertEquals(0, pager.currentItem)

        val form = sell.formList()
        assertTrue(rows(form).containsAll(listOf("Toyota", "Camry", "2.5 Hybrid", "Thailand - Bangkok", "White", "4.5", "85", "Somchai")))
        // A verification code is typed again before the edit is submitted, and 1234 is expected
        // back as verify_code.
        type(form, sell.getString(R.string.secondhand_validate_code), "1234")
        form.findViewById<android.widget.CheckBox>(R.id.cb_agree).isChecked = true
        form.findViewById<View>(R.id.tv_submit).performClick()

        waitFor("the edit") { api.lastCall("car", "edit_car_sechand_info") != null }
        val sent = api.lastCall("car", "edit_car_sechand_info")!!.form
        // id 601, series 51 and type 511 come from the listing being edited, since no picker event
        // is posted in this test.
        assertEquals(listOf("601", "2", "51", "511", "85", "4.5", "1234"),
            listOf("id", "brand_id", "series_id", "type_id", "price", "mileage", "verify_code").map { sent[it] })
        val mine = sell.supportFragmentManager.fragments.filterIsInstance<MySecondhandListFragment>().single()
            .requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        // Two my_sechand_list calls mean the list loaded once for myCars and once more after the
        // edit, and isRefreshing being false means the second load has finished.
        waitFor("my cars again") { pager.currentItem == 1 && api.calls().count { it.ac() == "my_sechand_list" } == 2 && !mine.isRefreshing }
    }
}
