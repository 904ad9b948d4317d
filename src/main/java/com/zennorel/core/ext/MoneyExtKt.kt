/*
 * Formats price and amount text: the span helpers find points, spaces and plus signs in the raw
 * string and draw the matched part at a set size in dip, while the formatters turn Double, Float
 * and String amounts into fixed-precision text with DecimalFormat, NumberFormat or BigDecimal.
 * Commas count as grouping marks, and toNumber and toPriceDouble strip them before use.
 */
package com.zennorel.core.ext

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * 2.00
 * 带有小数点的数字如果不足两位 自动补0..  22.3 =22.30  22 =22.00
 */
fun String.priceFormat(size: Int = 12): SpannableString {
    // One digit after the last point gets one zero, so "22.3" becomes "22.30"; text with no point
    // gets ".00".
    val index = lastIndexOf(".")
    var temp = this
    if (index != -1) {
        if (length - index != 3) {
            temp += "0"
        }
    } else {
        temp += ".00"
    }
    val spannable = SpannableString(temp)
    val index2 = spannable.lastIndexOf(".")
    // A point at index 0 gets no span.
    if (index2 > 0)
        spannable.setSpan(AbsoluteSizeSpan(size, true), index2, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

fun String.priceDecimalFormat(size: Int = 12): SpannableString {
    val spannable = SpannableString(this)
    val split = this.split(".")
    if (split.size > 1) {
        // Sizing starts at the first point: for "12.5" it covers ".5".
        spannable.setSpan(AbsoluteSizeSpan(size, true), split[0].length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

fun String.sizeColorSpan(format: String, size: Int, color: Int): SpannableString {
    val span = SpannableString(this)
    if (!TextUtils.isEmpty(format)) {
        // Only the first occurrence of format is styled. If format is not found, start is -1 and
        // no span is set.
        val start = indexOf(format)
        val end = start + format.length
        val sizeSpan = AbsoluteSizeSpan(size, true)
        val colorSpan = ForegroundColorSpan(color)
        if (start != -1) {
            span.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return span
}

fun String.AmountFormat(size: Int = 14): SpannableString {
    val span = SpannableString(this)
    // For "+100 ESC" both the "+" and " ESC" are sized; the second span needs exactly one space in
    // the text.
    if (this.startsWith("+")) {
        span.setSpan(AbsoluteSizeSpan(size, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    val split = this.split(" ")
    if (split.size == 2) {
        span.setSpan(AbsoluteSizeSpan(size, true), indexOf(" "), span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}

/**
 * 格式化2位小数的精确度
 */
fun Double.formatTwoDecimals(): String {
    // Uses the default locale's symbols and half-even rounding; "#0" keeps a leading zero, so 0.5
    // gives "0.50".
    return DecimalFormat("#0.00").format(this)
}

/**
 * 将String转化为money的形式“0.00”
 * 10000 -> 10,000.00
 */
fun String.toMoney2(): String {
    // Empty input and any parse or format exception both give "0.00".
    return try {
        if (!TextUtils.isEmpty(this)) {
            parsePrice(this).formatUsNumber(2)
        } else {
            "0.00"
        }
    } catch (e: Exception) {
        "0.00"
    }
}

/**
 * 格式化4位小数的精确度金额
 */
fun Double.formatFourDecimals(): String {
    return DecimalFormat("#0.0000").format(this)
}

fun Float.formatFloatTwoDecimals(): String = DecimalFormat("#0.00").format(this)

fun Float.formatCurrency(precise: Int = 4): String {
    val currency = NumberFormat.getCurrencyInstance()
    currency.minimumFractionDigits = precise
    currency.maximumFractionDigits = precise
    return currency.format(this)
}

fun String.toNumber(): String {
    if (this.isEmpty() || this == ".") {
        return "0"
    } else {
        return this.replace(",", "")
    }
}

fun String.toMoneyStr(precise: Int = 4): String {
    val parsePrice = parsePrice(this)
    var nf: NumberFormat = NumberFormat.getInstance()
    // A minimum above the default maximum of three raises the maximum too, so precise 4 shows
    // exactly four decimals.
    nf.minimumFractionDigits = precise
    nf.maximumIntegerDigits = 13
    return nf.format(parsePrice)
}

fun Double.formatUsNumber(minFraction: Int = 4, maxInteger: Int = 11): String {
    var nf: NumberFormat = NumberFormat.getInstance(Locale.US)
    // With minFraction 2 the default maximum of three fraction digits remains, and 10000.0 gives
    // "10,000.00".
    nf.minimumFractionDigits = minFraction
    nf.maximumIntegerDigits = maxInteger
    return nf.format(this)
}

/**
 * 保留两位小数，向下舍入
 */
fun String.toPriceDouble(): String = BigDecimal(this.replace(",", "")).setScale(2, BigDecimal.ROUND_DOWN).toString()

/**
 * BigDecimal.valueOf uses the Double's shortest decimal form, so a value like 1.005 rounds to 1.01.
 */
fun roundHalfUpTwo(num: Double) = BigDecimal.valueOf(num).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

/**
 * 规定格式“ED58 + 100.00000 ESC， ETH + 100.00000 ESC” 设置几个空格就放大几个币种
 */
fun String.AmountMoreFormat(size: Int = 18): SpannableString {
    val span = SpannableString(this)
    var spaceStart = 0
    var plusStart = 0

    // Each space opens a span that ends just after the next "+" when that "+" lies past the space,
    // and otherwise at the end of the text: "A + 1" gets " +" (1 to 3) and " 1" (3 to 5).
    // spaceStart grows on each pass, so the loop ends.
    while (indexOf(" ", spaceStart) != -1) {
        val spaceEnd = indexOf(" ", spaceStart)
        var plusEnd = indexOf("+", plusStart)
        if (plusEnd == -1 || plusEnd < spaceEnd) {
            plusEnd = length
        } else {
            plusEnd++
        }
        spaceStart = spaceEnd + 1
        plusStart = plusEnd + 1
        span.setSpan(AbsoluteSizeSpan(size, true), spaceEnd, plusEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
