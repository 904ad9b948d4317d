/*
 * Turns timestamps into calendar checks and display strings for chat screens. Most functions take
 * seconds and scale them by 1000 before using Calendar or Date. formatTime and formatWeekday take
 * milliseconds, so callers convert first. The format functions are ordered cascades over the
 * isSame checks: the first matching test picks the string, so narrower checks come first. Calendar
 * uses the default time zone and locale.
 */
package com.zennorel.core.ext

import android.content.Context
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.R
import com.zennorel.core.util.UIUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Description : 时间戳扩展类
 */
const val MILLION = 1000L

/**
 * Compared with the receiver in formatLastSeen to detect a timestamp of 0.
 */
const val ZERO = 0

/**
 *  format时间戳
 */
fun Long.formatTime(format: String = getStringRes(R.string.commmon_time_format)): String {
    val dataFormat = SimpleDateFormat(format, Locale.getDefault())
    return dataFormat.format(this)
}

/**
 * 格式化月份
 */
fun Long.formatMonthTime(): String {
    val dataFormat =
        SimpleDateFormat(getStringRes(R.string.commmon_month_time_format), Locale.getDefault())
    return dataFormat.format(this * 1000)
}

/**
 * Description :判断是否是同一月
 */
fun Long.isSameMonth(pre: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = pre * 1000
    val oldMonth = calendar[Calendar.MONTH]
    val oldYear = calendar[Calendar.YEAR]
    calendar.timeInMillis = this * 1000
    val newMonth = calendar[Calendar.MONTH] + 1
    // Adding 1 to both months cancels out, so this is true exactly when year and month both match.
    return oldYear == calendar[Calendar.YEAR] && oldMonth + 1 == newMonth
}

/**
 * Description :判断是否是同一年
 */
fun Long.isSameYear(pre: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = pre * 1000
    val oldYear = calendar[Calendar.YEAR]
    calendar.timeInMillis = this * 1000
    return oldYear == calendar[Calendar.YEAR]
}

/**
 * Description :判断是否是同一天
 */
fun Long.isSameDay(pre: Long): Boolean {
    if (this == pre) {
        return true
    }
    val cal1 = Calendar.getInstance()
    cal1.time = Date(pre * 1000)
    val cal2 = Calendar.getInstance()
    cal2.time = Date(this * 1000)
    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
}

/**
 * True when both seconds-based timestamps fall on the same calendar day; month is compared on top
 * of year and day of year.
 */
fun Long.isSameDate(pre: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = pre * 1000
    val oldMonth = calendar[Calendar.MONTH]
    val oldYear = calendar[Calendar.YEAR]
    val oldDay = calendar[Calendar.DAY_OF_YEAR]
    calendar.timeInMillis = this * 1000
    val newMonth = calendar[Calendar.MONTH] + 1
    val newYear = calendar[Calendar.YEAR]
    val newDay = calendar[Calendar.DAY_OF_YEAR]
    return oldYear == newYear && oldMonth + 1 == newMonth && oldDay == newDay
}

/**
 * True when pre falls exactly one day after the receiver within the same year and month, e.g.
 * receiver on day 45 and pre on day 46. Callers pass the current time as pre.
 */
fun Long.isYesterday(pre: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = pre * 1000
    val oldMonth = calendar[Calendar.MONTH]
    val oldYear = calendar[Calendar.YEAR]
    val oldDay = calendar[Calendar.DAY_OF_YEAR]
    calendar.timeInMillis = this * 1000
    val newMonth = calendar[Calendar.MONTH]
    val newYear = calendar[Calendar.YEAR]
    val newDay = calendar[Calendar.DAY_OF_YEAR] + 1
    return oldYear == newYear && oldMonth == newMonth && oldDay == newDay
}

/**
 * Scales the receiver to milliseconds, subtracts initialTime as given, divides by 60, 60 and 24 in
 * turn, then compares the quotient with 3 via equals.
 */
fun Long.isThreeDaysApart(initialTime: Long): Boolean {
    val diff = (this.times(MILLION) - initialTime)
    val seconds = diff / 60
    val minutes = seconds / 60
    val hours = minutes / 24
    return hours.equals(3)
}

fun Long.isSameWeek(pre: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = pre * 1000
    val oldMonth = calendar[Calendar.MONTH]
    val oldYear = calendar[Calendar.YEAR]
    val oldWeek = calendar[Calendar.WEEK_OF_YEAR]
    calendar.timeInMillis = this * 1000
    val newMonth = calendar[Calendar.MONTH]
    val newYear = calendar[Calendar.YEAR]
    val newWeek = calendar[Calendar.WEEK_OF_YEAR]
    // Year and month must match as well as WEEK_OF_YEAR; week boundaries follow the default
    // locale's first day of week.
    return oldYear == newYear && oldMonth == newMonth && oldWeek == newWeek
}

/**
 * 最后一次可见时间
 */
fun Long.formatLastSeen(isOnline: Boolean = true, context: Context = AwesomeQlyApplication.instance): String {
    // 时间戳以秒为单位
    val timeDiff = System.currentTimeMillis() / 1000 - this
    // timeDiff is in seconds. For example, 7,500 gives 125 minutes and 2 hours, so the hour branch
    // shows 2.
    val minutes = timeDiff / 60
    val hours = minutes / 60
    val days = hours / 24
    return when {
        // An offline user with timestamp 0 gets the offline string; any online user gets the
        // online string whatever the timestamp.
        !isOnline && this == ZERO.toLong() -> {
            getStringRes(R.string.str_line_out, context)
        }
        isOnline -> {
            getStringRes(R.string.chat_online, context)
        }
        // Differences of 60 seconds or less, including negative ones from a future timestamp, land
        // here.
        timeDiff <= 60 -> {
            getStringRes(R.string.chat_last_sean_online, context)
        }
        1 <= minutes && 59 >= minutes -> {
            UIUtil.getStringWithArgs(R.string.chat_active_time_minute, minutes)
        }
        1 <= hours && 23 >= hours -> {
            UIUtil.getStringWithArgs(R.string.chat_active_time_hour, hours)
        }
        days == 1L -> {
            UIUtil.getStringWithArgs(R.string.chat_yesterday, days)
        }
        2 <= days && 29 >= days -> {
            UIUtil.getStringWithArgs(R.string.chat_active_time_day, days)
        }
        days >= 30 -> {
            getStringRes(R.string.chat_thirty_day_ago, context)
        }
        else -> {
            getStringRes(R.string.chat_thirty_day_ago, context)
        }
    }
}

fun Long.formatChatTime(): String {
    val currentTime = System.currentTimeMillis() / 1000
    // Checks go from narrowest to widest: same day shows an English 12-hour clock time, then
    // yesterday, then a weekday name for the same week, then same year, and finally a full date.
    val dateString = if (this.isSameDate(currentTime)) {
        val sdf = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
        sdf.format(Date(this * MILLION))
    } else if (this.isYesterday(currentTime)) {
        getStringRes(R.string.chat_yesterday)
    } else if (this.isSameWeek(currentTime)) {
        (this * MILLION).formatWeekday()
    } else if (this.isSameYear(currentTime)) {
        (this.times(MILLION)).formatTime(getStringRes(R.string.commmon_time_month_day_format))
    } else {
        (this.times(MILLION)).formatTime(getStringRes(R.string.commmon_time_year_month_day_format))
    }
    return dateString;
}

fun Long.formatConversationTime(): String {
    val currentTime = System.currentTimeMillis() / 1000

    // Same cascade pattern, but today gets a day label, and the three-days check comes before the
    // same-year fallback.
    return if (this.isSameDate(currentTime)) {
        getStringRes(R.string.chat_today)
    } else if (this.isYesterday(currentTime)) {
        getStringRes(R.string.chat_yesterday)
    } else if (this.isThreeDaysApart(currentTime)) {
        getStringRes(R.string.chat_yestoday_before)
    } else if (this.isSameYear(currentTime)) {
        (this * MILLION).formatTime(getStringRes(R.string.commmon_time_month_day_format))
    } else {
        (this.times(MILLION)).formatTime(getStringRes(R.string.commmon_month_time_format))
    }
}

fun Long.formatShortTime(): String {
    val currentTime = System.currentTimeMillis() / 1000
    // Only three tiers: clock time today, the month format within the year, and the default format
    // otherwise.
    val dateString = if (this.isSameDate(currentTime)) {
        val sdf = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
        sdf.format(Date(this * MILLION))
    } else if (this.isSameYear(currentTime)) {
        (this * MILLION).formatTime(getStringRes(R.string.commmon_month_time_format))
    } else {
        (this * MILLION).formatTime(getStringRes(R.string.commmon_time_format))
    }
    return dateString;
}

/**
 * date获取星期
 */
fun Long.formatWeekday(): String {
    // dayOfWeekIndex gives 1 for Monday through 7 for Sunday; any other value falls to the
    // undefined label.
    return when (dayOfWeekIndex(Date(this))) {
        1 -> getStringRes(R.string.chat_monday)
        2 -> getStringRes(R.string.chat_tuesday)
        3 -> getStringRes(R.string.chat_wednesday)
        4 -> getStringRes(R.string.chat_thursday)
        5 -> getStringRes(R.string.chat_friday)
        6 -> getStringRes(R.string.chat_saturday)
        7 -> getStringRes(R.string.chat_sunday)
        else -> getStringRes(R.string.chat_undefind)
    }
}

/**
 * 星期一返回1，星期天返回7
 * @param date 日期
 * @return 对应星期数的index
 */
fun dayOfWeekIndex(date: Date): Int {
    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes this
    // table. For example, Wednesday is 4, index 3, result 3; Sunday is 1, index 0, result 7.
    val dayOrder = intArrayOf(7, 1, 2, 3, 4, 5, 6)
    val calendar = Calendar.getInstance()
    calendar.time = date
    val index = calendar[Calendar.DAY_OF_WEEK] - 1
    return if (index < 0) {
        dayOrder[0]
    } else dayOrder[index]
}
