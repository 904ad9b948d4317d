package com.zennorel.business.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time texts. Server times are Unix seconds; a value of 10^12 or more is taken as
 * milliseconds.
 */
object DateTimeUtil {
    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
    /**
     * Holds one day only, so asking for two days in turn formats every time.
     */
    private var cachedDay = -1L
    private var cachedDayText = ""

    /**
     * 1_700_000_000 is taken as seconds and multiplied by 1000; 1_700_000_000_000 is kept as
     * milliseconds.
     */
    private fun toMillis(time: Long): Long = if (time >= 1_000_000_000_000L) time else time * 1000

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatNowDateTime(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

    /** The day of millis as "yyyy-MM-dd"; the text of the last day asked for is kept. */
    @JvmStatic
    fun formatDayMillisCached(millis: Long): String {
        // The zone offset is added first so the day changes at local midnight. At UTC+8, 20:00 UTC
        // already counts as the next day.
        val day = (millis + TimeZone.getDefault().getOffset(millis)) / DAY
        if (day != cachedDay) {
            cachedDayText = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
            cachedDay = day
        }
        return cachedDayText
    }

    /**
     * How long ago time was: "刚刚" under a minute, then minutes, hours and (under a week) days ago,
     * else the date "yyyy-MM-dd".
     */
    @JvmStatic
    fun formatRelativeTime(time: Long): String {
        val millis = toMillis(time)
        // A time in the future gives a negative diff and shows as "刚刚".
        val diff = System.currentTimeMillis() - millis
        return when {
            diff < MINUTE -> "刚刚"
            // Rounded down: 119 seconds shows as 1 minute ago.
            diff < HOUR -> "${diff / MINUTE}分钟前"
            diff < DAY -> "${diff / HOUR}小时前"
            diff < 7 * DAY -> "${diff / DAY}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
        }
    }

    /** The circle's time text: the same as formatRelativeTime. */
    @JvmStatic
    fun converTime(time: Long): String = formatRelativeTime(time)
}
