/*
 * Lets a whole DataBindingSpan be removed at once: when the cursor sits at a span's end, the
 * span's full range is selected instead of deleting one character.
 */
package com.zennorel.business.emoji.span

import android.text.Selection
import android.text.Spannable

/**
 * 删除输入框的标签span
 */

class KeyCodeDeleteHelper private constructor() {
    companion object {
        /**
         * The first span ending at selectionStart wins; true is returned only when the selection
         * was a collapsed cursor.
         */
        fun deleteSpanAtCursor(text: Spannable): Boolean {
            val selectionStart = Selection.getSelectionStart(text)
            val selectionEnd = Selection.getSelectionEnd(text)
            val spans = text.getSpans(
                selectionStart, selectionEnd,
                DataBindingSpan::class.java
            )
            for (span in spans) {
                if (text.getSpanEnd(span) == selectionStart) {
                    Selection.setSelection(
                        text, text.getSpanStart(span),
                        text.getSpanEnd(span)
                    )
                    return selectionStart == selectionEnd
                }
            }
            return false
        }
    }

}
