/*
 * Builds a dialog in code: a panel with its own background colour holding a spinner above a line
 * of text. The text starts with a default hint, and setMessage replaces it.
 */
package com.zennorel.panasia.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zennorel.panasia.R

/** A small modal box with a spinner and a message, shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context) {
    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setText(R.string.defalut_loading_hint)
    }

    init {
        // Neither back nor an outside tap closes it, so the caller must dismiss it when its
        // request ends.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // 16 dp turned into pixels; at density 2 the padding is 32 px.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.parseColor("#CC333333"))
            addView(ProgressBar(context))
            addView(messageView)
        })
        // Clears the window's own background so only the panel's colour shows around the content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }
}
