/*
 * Picks a currency on the rates list, then checks that the converter fills the other field's hint
 * in both directions. A second test checks that clearing the amount resets the result to zero.
 */
package com.zennorel.panasia.ui.city.activity

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.clickRow
import com.zennorel.panasia.ui.city.CityScreens.next
import com.zennorel.panasia.ui.city.CityScreens.open
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExchangeRateActivityTest {

    @Test
    fun theRatesListOpensAConverterThatConvertsATypedAmountBothWays() {
        api.reset()
        val rates = open<ExchangeRateActivity>()
        // Clicking the THB row starts the converter, whose intent is opened next.
        clickRow(rates.findViewById<RecyclerView>(R.id.rv_exchange_rate), "THB")

        val count = open<ExchangeRateCountActivity>(next(rates))
        val from = count.findViewById<EditText>(R.id.et_from_account)
        val to = count.findViewById<EditText>(R.id.et_to_account)
        from.setText("10")
        assertEquals("362.00", to.hint.toString())
        to.setText("724")
        // Converting back, 724 divided by 36.2 gives 20.00 in the first field's hint.
        assertEquals("20.00", from.hint.toString())
    }

    @Test
    fun anEmptyAmountGivesNoResult() {
        // Opens the converter directly with extras stating that 1 USD equals 7.25 CNY, so no rates
        // list is needed.
        val count = open<ExchangeRateCountActivity>(android.content.Intent().putExtra("extra_from_code", "USD")
            .putExtra("extra_to_code", "CNY").putExtra("extra_from_amount", "1").putExtra("extra_to_amount", "7.25"))
        val from = count.findViewById<EditText>(R.id.et_from_account)
        from.setText("4")
        assertEquals("29.00", count.findViewById<EditText>(R.id.et_to_account).hint.toString())
        from.setText("")
        // 4 times 7.25 gives 29.00, and an empty amount gives 0.00 rather than leaving the old
        // result.
        assertEquals("0.00", count.findViewById<EditText>(R.id.et_to_account).hint.toString())
    }
}
