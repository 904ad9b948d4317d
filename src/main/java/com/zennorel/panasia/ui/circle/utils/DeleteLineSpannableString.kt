package com.zennorel.panasia.ui.circle.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan

/**
 * A user name that can be struck through (commenters who are no longer members).
 */
class DeleteLineSpannableString(source: CharSequence?) : SpannableString(source ?: "") {
    fun applyStrikethrough(strike: Boolean) {
        // Existing strikethroughs are removed first, so false clears them and repeated true calls
        // never stack spans.
        getSpans(0, length, StrikethroughSpan::class.java).forEach { removeSpan(it) }
        if (strike) setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
