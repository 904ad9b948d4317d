/*
 * Shows a person's text in a fixed blue and exposes spanned as its bound data.
 */
package com.zennorel.business.emoji.span

import android.graphics.Color
import android.text.style.ForegroundColorSpan

open class PersonSpan constructor(open val spanned: String) : ForegroundColorSpan(
    Color.parseColor("#1786F9")
), DataBindingSpan<Any?> {
    override fun getSpanData(): Any? =spanned
}
