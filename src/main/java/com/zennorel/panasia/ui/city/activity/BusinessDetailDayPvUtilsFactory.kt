/*
 * Singleton function object that returns a new DayPvUtils each time it is invoked.
 */
package com.zennorel.panasia.ui.city.activity

import com.zennorel.panasia.utils.DayPvUtils

internal object BusinessDetailDayPvUtilsFactory : () -> DayPvUtils {

    override fun invoke(): DayPvUtils = createDayPvUtils()

    private fun createDayPvUtils(): DayPvUtils = DayPvUtils()
}
