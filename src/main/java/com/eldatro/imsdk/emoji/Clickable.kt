/*
 * Span that hands clicks on its text to the listener it was built with, and draws that text grey
 * without an underline.
 */
package com.eldatro.imsdk.emoji

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 可点击的文字，点击时交给 mListener 处理
 */
class Clickable(mListener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
    private val mListener: View.OnClickListener = mListener

    override fun onClick(widget: View) {
        mListener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        /*不加下划线*/
        super.updateDrawState(ds)
        // These are set after super, so they override the default link underline and link colour.
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#999999")
    }
}
