/*
 * Function object that puts an Enter_Time entry with the formatted current date and time into a
 * tab's bundle. putString replaces any earlier value.
 */
package com.zennorel.panasia.ui.main.activity

import android.os.Bundle
import com.zennorel.business.utils.DateTimeUtil

/**
 * Stamps the bundle with the current time when a tab is chosen.
 */
class EnterTimeParams : Function1<Bundle, Unit> {
    override fun invoke(p1: Bundle) = putEnterTime(p1)

    private fun putEnterTime(bundle: Bundle) {
        bundle.putString("Enter_Time", DateTimeUtil.formatNowDateTime())
    }
}
