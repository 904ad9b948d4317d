/*
 * Builds one page-view record per article. recordStartTime stamps the start, and reportPv adds the
 * end time, the read fraction, the type and the id, then posts the record through
 * RequestPvDataEvent. reset swaps in a fresh record that already has its start time.
 */
package com.zennorel.panasia.utils

import com.zennorel.panasia.base.mvp.DayPvBean
import com.zennorel.panasia.ext.isNumeric
import com.zennorel.panasia.ui.news.event.RequestPvDataEvent
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class DayPvUtils {
    var dayPvBean: DayPvBean = DayPvBean()
    private val decimalFormat = DecimalFormat("#0.00")

    init {
        val decimalFormatSymbols = DecimalFormatSymbols()
        decimalFormatSymbols.decimalSeparator = '.'
        // A fixed '.' separator keeps the formatted fraction parseable by toFloat in any locale.
        decimalFormat.decimalFormatSymbols = decimalFormatSymbols
    }

    fun recordStartTime() {
        dayPvBean.startTime = System.currentTimeMillis().toString()
    }

    fun reportPv(
        viewHeight: Double,
        scrolledHeight: Double,
        newsType: Int,
        newId: String
    ) {
        val scrollPercent = decimalFormat.format(scrolledHeight / viewHeight)
        dayPvBean.endTime = System.currentTimeMillis().toString()
        if (scrollPercent.isNumeric()) {
            // For example, 450 of 300 formats as "1.50" and is capped to 1, while 120 of 400 gives
            // 0.3.
            dayPvBean.viewPercent = if (scrollPercent.toFloat() >= 1) 1f else scrollPercent.toFloat()
        }
        dayPvBean.newsType = newsType
        dayPvBean.id = newId
        RequestPvDataEvent.post(dayPvBean, this)
    }

    fun reset() {
        dayPvBean = DayPvBean()
        recordStartTime()
    }
}
