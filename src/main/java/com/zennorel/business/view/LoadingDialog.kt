/*
 * Builds its whole layout in code in the constructor; setHint is the only thing changed
 * afterwards.
 */
package com.zennorel.business.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The app's busy dialog: a spinner with an optional hint below it.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val hintView = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    init {
        // Has to come before setContentView, since the platform refuses window features after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(0xCC000000.toInt())
                // Half the padding: at density 2 the padding is 40 px and the corner radius 20 px.
                cornerRadius = pad / 2f
            }
            addView(ProgressBar(context))
            addView(hintView)
        }
        setContentView(content)
        // A transparent window background leaves only the rounded dark panel visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Taps outside do not close it, but back still does, since the dialog stays cancelable.
        setCanceledOnTouchOutside(false)
    }

    /** An empty hint shows the spinner alone. */
    fun setHint(hint: String?) {
        hintView.text = hint
        // Null and empty both hide the hint.
        hintView.visibility = if (hint.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
