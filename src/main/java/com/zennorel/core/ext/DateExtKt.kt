/*
 * Formats dates for display: a 12-hour English time without a leading zero, and a label that reads
 * Today for the current calendar day or the month name and day of month otherwise.
 */
package com.zennorel.core.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 将字符串移除开头的0补齐
 */
fun Date.formatHourString(): String {
    // Example: 09:05 PM becomes 9:05 PM, while 10:05 PM stays unchanged.
    val formatDateTime = SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(this)
    return formatDateTime.let {
        if (it.startsWith("0")) {
            it.substring(1)
        } else {
            it
        }
    }
}

fun Date.formatDateLabel(): String {
    // Both calendars use the default time zone, so "today" is judged in local time.
    val pre = Calendar.getInstance()
    val now = Date(System.currentTimeMillis())
    pre.time = now

    val cal = Calendar.getInstance()
    cal.time = this

    val dayOfYear = cal[Calendar.DAY_OF_YEAR]
    val dayOfYearPre = pre[Calendar.DAY_OF_YEAR]
    // Both the day of year and the year must match, so the same date one year earlier is not
    // labelled Today.
    return if (dayOfYear - dayOfYearPre == 0 && cal[Calendar.YEAR] == pre[Calendar.YEAR]) {
        "Today"
    } else {
        StringBuilder().apply {
            // Date.month is zero-based, hence the +1, and date is the day of month; for example,
            // month 2 and date 7 give "March 7", with no year.
            when (month + 1) {
                1 -> this.append("January")
                2 -> this.append("February")
                3 -> this.append("March")
                4 -> this.append("April")
                5 -> this.append("May")
                6 -> this.append("June")
                7 -> this.append("July")
                8 -> this.append("August")
                9 -> this.append("September")
                10 -> this.append("October")
                11 -> this.append("November")
                12 -> this.append("December")
            }
            this.append(" $date")
        }.toString()
    }

}
