/*
 * Tests the car valuation form, a RecyclerView of rows in which brand, series and type are each
 * picked on their own screen opened from a row. chooseBrand and chooseAToyota walk those screens
 * in order, brand before series before type, because the series row refuses to open without a
 * brand. The tests cover both refusals, a full valuation whose sent form is compared field by
 * field, and a change of brand that must clear the earlier series and type.
 */
package com.zennorel.panasia.ui.city.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CarSteps.clickInDialog
import com.zennorel.panasia.ui.city.CarSteps.type
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.rows
import com.zennorel.panasia.ui.city.CityScreens.texts
import com.zennorel.panasia.ui.city.CityScreens.toast
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CarEvaluateActivityTest {

    /** Picks [brand] on the brand screen that the form's brand row opens; returns that screen. */
    private fun chooseBrand(evaluate: CarEvaluateActivity, form: RecyclerView, brand: String): MoreCarBrandActivity {
        clickRow(form, evaluate.getString(R.string.secondhand_choose_car_brand))
        // The Intent that the form started is opened as the brand screen and the brand is tapped
        // there; that screen is returned so a caller can check that it finishes.
        return open<MoreCarBrandActivity>(next(evaluate)).also { clickRow(it.findViewById(R.id.rv_brand), brand) }
    }

    /** Picks the Toyota RAV4 2.5 Hybrid Premium through the brand, series and type screens; returns the brand screen. */
    private fun chooseAToyota(evaluate: CarEvaluateActivity, form: RecyclerView): MoreCarBrandActivity {
        val brands = chooseBrand(evaluate, form, "Toyota")
        clickRow(form, evaluate.getString(R.string.secondhand_choose_car_series))
        val series = open<BrandSeriesListActivity>(next(evaluate))
        // The series screen holds several fragments, and only the visible one shows the series
        // list.
        clickRow(series.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById(R.id.recycler), "RAV4")
        clickRow(form, evaluate.getString(R.string.secondhand_choose_car_type))
        clickRow(open<NewsCarTypeActivity>(next(evaluate)).findViewById(R.id.content_recycler), "2.5 Hybrid Premium")
        return brands
    }

    @Test
    fun aValuationWithoutABrandIsRefused() {
        api.reset()
        val evaluate = open<CarEvaluateActivity>()
        evaluate.findViewById<TextView>(R.id.btn_evaluate).performClick()
        // The toast is the select tip followed by the brand row's own label, which names the first
        // missing choice.
        assertEquals(evaluate.getString(R.string.secondhand_select_tip) + evaluate.getString(R.string.secondhand_choose_car_brand),
            toast())
        assertNull(api.lastCall("car", "car_appraisal"))
    }

    @Test
    fun aSeriesCannotBeChosenBeforeABrand() {
        val evaluate = open<CarEvaluateActivity>()
        clickRow(evaluate.findViewById(R.id.recycler), evaluate.getString(R.string.secondhand_choose_car_series))
        assertEquals(evaluate.getString(R.string.secondhand_check_brand), toast())
        // A series tap without a brand must start no screen at all.
        assertNull(shadowOf(evaluate).nextStartedActivity)
    }

    @Test
    fun aCarChosenByBrandSeriesTypeDateAndMileageIsValued() {
        api.reset()
        val evaluate = open<CarEvaluateActivity>()
        val form = evaluate.findViewById<RecyclerView>(R.id.recycler)
        val brands = chooseAToyota(evaluate, form)
        assertTrue(brands.isFinishing)
        // The type list is requested with the series id of the chosen RAV4, 52.
        assertEquals("52", api.lastCall("car", "type_list")!!.query["series_id"])

        clickRow(form, evaluate.getString(R.string.secondhand_card_time))
        // The date dialog is confirmed without change, so the year and month sent below are
        // today's.
        clickInDialog(evaluate.getString(R.string.ok))
        type(form, evaluate.getString(R.string.secondhand_drive_mile), "4.5")
        evaluate.findViewById<TextView>(R.id.btn_evaluate).performClick()

        waitFor("the valuation") { ShadowDialog.getLatestDialog()?.let { "About 1,150,000 THB" in texts(it.window!!.decorView) } == true }
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so one is added: in March MONTH is 2 and the form must
        // carry "3".
        assertEquals(mapOf("car_status" to "3", "brand_id" to "2", "series_id" to "52", "type_id" to "521",
            "year" to "${now[Calendar.YEAR]}", "month" to "${now[Calendar.MONTH] + 1}", "mileage" to "4.5"),
            api.lastCall("car", "car_appraisal")!!.form)
    }

    @Test
    fun aNewBrandClearsTheSeriesAndTypeOfTheOldOne() {
        api.reset()
        val evaluate = open<CarEvaluateActivity>()
        val form = evaluate.findViewById<RecyclerView>(R.id.recycler)
        chooseAToyota(evaluate, form)

        chooseBrand(evaluate, form, "Honda")
        // After Honda is picked only the new brand may remain, and no Toyota series or type may
        // stay in the form.
        waitFor("the series and type cleared") { rows(form).let { "Honda" in it && "RAV4" !in it && "2.5 Hybrid Premium" !in it } }
    }
}
