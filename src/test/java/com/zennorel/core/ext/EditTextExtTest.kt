/*
 * Checks that moneyNum with bounds 10.0 and 100.0 accepts "25" typed digit by digit, though the
 * first digit alone, 2, is below 10, and that its callback then reports 25.0.
 */
package com.zennorel.core.ext

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditTextExtTest {

    @Test
    fun anAmountAboveTheLowerBoundCanBeTypedDigitByDigit() {
        val field = EditText(RuntimeEnvironment.getApplication())
        var reported = -1.0
        field.moneyNum(10.0, 100.0) { reported = it }

        field.text.append("2")
        field.text.append("5")

        assertEquals("25", field.text.toString())
        assertEquals(25.0, reported, 0.0)
    }
}
