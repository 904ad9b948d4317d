package com.zennorel.core.util

import android.text.InputFilter
import android.text.Spanned

/** Refuses input that would give more than digits places after the decimal point. */
class MoneyValueFilter(private val digits: Int = 2) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Checks the text as it would be after the edit; "" refuses it, null keeps it. With digits
        // 2, typing 4 after 1.23 gives 1.234, refused.
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
            dest.subSequence(dend, dest.length)
        val dot = result.indexOf('.')
        return if (dot >= 0 && result.length - dot - 1 > digits) "" else null
    }
}
