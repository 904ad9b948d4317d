package com.zennorel.panasia.ui.city.activity

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarEvaluateActivityTest {

    @Test
    fun aValuationWithoutABrandIsRefused() {
        api.reset()
        val evaluate = open<CarEvaluateActivity>()
        evaluate.findViewById<TextView>(R.id.btn_evaluate).performClick()
        assertEquals(evaluate.getString(R.string.secondhand_select_tip) + evaluate.getString(R.string.secondhand_choose_car_brand),
            toast())
        assertNull(api.lastCall("car", "car_appraisal"))
    }
}
