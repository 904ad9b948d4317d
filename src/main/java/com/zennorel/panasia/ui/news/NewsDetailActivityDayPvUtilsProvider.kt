/*
 * A no-argument function object that builds a new DayPvUtils every time it is invoked.
 */
package com.zennorel.panasia.ui.news

import com.zennorel.panasia.utils.DayPvUtils
import kotlin.jvm.internal.Lambda

internal object NewsDetailActivityDayPvUtilsProvider : Lambda<DayPvUtils>(0), Function0<DayPvUtils> {
    override fun invoke(): DayPvUtils {
        return DayPvUtils()
    }
}
