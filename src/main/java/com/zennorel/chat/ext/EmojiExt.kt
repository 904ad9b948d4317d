/*
 * Extensions that render emoji spans: insertion at an EditText's cursor with person spans kept in
 * place, full replacement of an EditText's text, and conversion of a message's tip text.
 */
package com.zennorel.chat.ext

import android.content.Context
import android.text.Spannable
import android.widget.EditText
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.business.emoji.span.PersonSpan
import com.zennorel.core.util.UIUtil
import com.eldatro.imsdk.bean.message.LMMessageBean

fun EditText.addEmojiTag(context: Context, emoji: String, tailLength: Int = 1) {
    val offset = selectionStart
    // A negative selectionStart means no cursor, so insertion falls back to the start.
    val realOff = if (offset < 0) 0 else offset
    val text = StringBuilder(text.toString())
    var offsetOfText = realOff
    // The copies are inserted back to back. For example, an emoji of length 2 with tailLength 3
    // moves offsetOfText from 5 to 11.
    for (i in 1..tailLength) {
        text.insert(offsetOfText, emoji)
        offsetOfText += emoji.length
    }
    val old = getText()
    setText(EmojiSpannableString(context, text.toString()))
    // Rebuilding the text drops person spans. Reapply them, moving the offsets that lie at or
    // after the insertion point past the inserted emoji.
    if (old is EmojiSpannableString) {
        val spans = old.getSpans<PersonSpan>(0, old.length, PersonSpan::class.java)
        for (span in spans) {
            val s = old.getSpanStart(span)
            val e = old.getSpanEnd(span)
            val shift = offsetOfText - realOff
            // With realOff 5 and shift 2, span 5..8 becomes 7..10, span 2..7 grows to 2..9, and
            // span 1..5 stays put.
            getText().setSpan(span, if (s >= realOff) s + shift else s,
                if (e > realOff || s >= realOff) e + shift else e,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    setSelection(offsetOfText)
}

fun EditText.setEmojiText(context: Context, emoji: String) {
    this.setText(EmojiSpannableString(context, emoji))
    this.setSelection(this.text.length)
}

fun LMMessageBean.applyEmojiToTip(){
    // Only type 1 messages have their tip text converted; other types are left unchanged.
    if(isType(1)){
        content.tip_text = EmojiSpannableString(UIUtil.getContext(), content.tip_text)
    }
}
