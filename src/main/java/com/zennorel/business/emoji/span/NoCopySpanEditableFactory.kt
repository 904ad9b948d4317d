/*
 * Creates editables that each carry the given NoCopySpan instances across the whole text.
 */
package com.zennorel.business.emoji.span

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class NoCopySpanEditableFactory(vararg spans: NoCopySpan) : Editable.Factory() {
    private val spans: Array<out NoCopySpan>

    init {
        this.spans = spans
    }

    /**
     * SPAN_INCLUSIVE_INCLUSIVE lets each span stretch over text typed at either end; the same span
     * objects are attached to every editable made.
     */
    override fun newEditable(source: CharSequence): Editable {
        val spannable = SpannableStringBuilder.valueOf(source)
        for (span in spans) {
            spannable.setSpan(
                span, 0, source.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }
}
