package com.zennorel.business.emoji.span

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.reflect.KClass

/**
 * Keeps the cursor out of spans of the given kind: a cursor or selection edge moved inside one
 * jumps to the span's nearer end, so such a span is edited only as a whole. Handed to an EditText
 * through NoCopySpanEditableFactory.
 */
class SelectionSpanWatcher<T : Any>(private val kClass: KClass<T>) : SpanWatcher, NoCopySpan {
    /**
     * The last positions seen. A change to the same position is skipped, which also ends the
     * re-entry caused by setSelection below.
     */
    private var selStart = 0
    private var selEnd = 0

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what === Selection.SELECTION_END && selEnd != nstart) {
            selEnd = nstart
            // Only the first span of the kind found at the new position is considered.
            text.getSpans(nstart, nend, kClass.java).firstOrNull()?.let { span ->
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                // Only a position strictly inside is moved; the span's ends are left alone. In
                // span 4..9, 6 goes to 4 and 7 goes to 9. A tie, such as 6 in 4..8, goes to the
                // end.
                if (nstart in (spanStart + 1) until spanEnd) {
                    val index = if (Math.abs(selEnd - spanEnd) > Math.abs(selEnd - spanStart)) spanStart else spanEnd
                    // Keeps the selection start and moves only the end; this call comes back here
                    // with the new end.
                    Selection.setSelection(text, Selection.getSelectionStart(text), index)
                }
            }
        }
        if (what === Selection.SELECTION_START && selStart != nstart) {
            selStart = nstart
            text.getSpans(nstart, nend, kClass.java).firstOrNull()?.let { span ->
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                if (nstart in (spanStart + 1) until spanEnd) {
                    val index = if (Math.abs(selStart - spanEnd) > Math.abs(selStart - spanStart)) spanStart else spanEnd
                    Selection.setSelection(text, index, Selection.getSelectionEnd(text))
                }
            }
        }
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
    }
}
