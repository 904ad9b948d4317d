package com.zennorel.panasia.ui.circle.utils

import android.text.Spanned
import android.view.View

/**
 * Makes the phone numbers (7 to 15 digits, an optional leading +) in a text tappable: a tap opens
 * the dialer.
 */
open class PhoneSpanableString(source: CharSequence) : BaseSpannableString(source) {
    init {
        // range.last is inclusive, so +1 gives the exclusive end. In "call 1234567" the span is 5
        // to 12.
        Regex("\\+?\\d{7,15}").findAll(source).forEach { match ->
            setSpan(Clickable(View.OnClickListener { Utils.callPhone(it.context, match.value) }),
                match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
