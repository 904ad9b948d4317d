package com.zennorel.business.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view for comments and messages whose clickable spans (links, person tags) react to taps.
 */
open class CommentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // Without a movement method, clickable spans are drawn but do nothing when tapped.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
