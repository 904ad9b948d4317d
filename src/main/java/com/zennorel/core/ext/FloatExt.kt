/*
 * Formats meters: below 1000 as truncated whole meters, otherwise kilometers with two decimals.
 */
package com.zennorel.core.ext

import java.text.DecimalFormat

/**
 * 距离数值转为文字格式显示
 * 即不小于1000的距离（即不小于1公里）转为 Km格式显示
 * 示例：
 * 1100 -> 1.10Km
 * 800 -> 800m
 *
 */
fun Float.formatDistance(): String {
    val km = 1000F
    return if (this < km) {
        "${toInt()}m"
    } else {
        val dFormat = DecimalFormat("#.00").format(this / 1000)
        "${dFormat}Km"
    }
}
