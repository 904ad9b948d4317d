package com.zennorel.panasia.ui.circle.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Styled text of the circle posts whose spans react to taps ([Clickable]).
 */
open class BaseSpannableString(source: CharSequence) :
    com.zennorel.business.emoji.span.BaseSpannableString(source) {

    /** A tappable span handing the tap to [listener], drawn underlined in the link colour. */
    class Clickable(private val listener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(widget: View) = listener.onClick(widget)

        override fun updateDrawState(ds: TextPaint) {
            // Takes the link colour of the TextView drawing the text instead of a fixed colour.
            ds.color = ds.linkColor
            ds.isUnderlineText = true
        }
    }
}
