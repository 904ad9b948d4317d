/*
 * Inserts emoji text into an EditText at the cursor, or replaces its whole text, always wrapping
 * it in EmojiSpannableString. Inserting rebuilds the text, so PersonSpan marks are copied back
 * from the previous text with shifted offsets.
 */
package com.zennorel.panasia.ext

import android.text.Spanned
import android.widget.EditText
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.business.emoji.span.PersonSpan

fun EditText.addEmojiTag(emoji: String, count: Int = 1) {
    var content = text.toString()
    var index = selectionStart
    // A negative selection start is treated as the start of the text.
    index = if (index < 0) 0 else index
    val insertAt = index
    val builder = StringBuilder(content)
    for (i in 1..count) {
        builder.insert(index, emoji)
        index += emoji.length
    }
    content = builder.toString()
    val origin = text
    setText(EmojiSpannableString(context, content))
    if (origin is EmojiSpannableString) {
        val list = origin.getSpans(0, origin.length, PersonSpan::class.java)
        for (encodeImageSpan in list) {
            // A span that starts at or after the insertion point is shifted by the inserted text.
            val spanStart = origin.getSpanStart(encodeImageSpan)
            // With an emoji of length 2, count 3 and insertAt 4, index ends at 10, so a span at
            // 5..8 moves to 11..14.
            val shift = if (spanStart >= insertAt) index - insertAt else 0
            text.setSpan(encodeImageSpan, spanStart + shift, origin.getSpanEnd(encodeImageSpan) + shift, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    setSelection(index)
}
/**
 * 设置EditText富文本emoji文本  只能是emoji拼接的文本
 */
fun EditText.setEmojiText(emoji:String){
    setText(
        EmojiSpannableString(
            context,
            emoji
        )
    )
    setSelection(text.length)
}
