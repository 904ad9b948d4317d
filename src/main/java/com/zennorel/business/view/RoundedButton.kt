package com.zennorel.business.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button on a pill-shaped background: filled (setColors, setBackgroundColor) or outlined
 * (setBorderStrokeNoShape). A disabled button is drawn half transparent.
 */
open class RoundedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable()

    init {
        gravity = Gravity.CENTER
        isClickable = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the height as radius turns the short ends into full semicircles. For example, a 48
        // px tall button gets a 24 px radius. It is recomputed on every resize, so the pill keeps
        // its shape.
        shape.cornerRadius = h / 2f
    }

    /** Fills the button with backgroundColor and writes in textColor. */
    fun setColors(backgroundColor: Int, textColor: Int) {
        shape.setStroke(0, 0)
        shape.setColor(backgroundColor)
        background = shape
        setTextColor(textColor)
    }

    override fun setBackgroundColor(color: Int) {
        shape.setColor(color)
        background = shape
    }

    /** Writes in textColor, keeping the current background. */
    fun setFillTextColor(textColor: Int) {
        setTextColor(textColor)
    }

    /** Draws only an outline of strokeColor, with text in textColor. */
    fun setBorderStrokeNoShape(strokeColor: Int, textColor: Int) {
        shape.setColor(0)
        // The outline is one density unit wide, cut down to whole pixels and never under 1 px. For
        // example, a density of 2.75 gives a 2 px stroke.
        shape.setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), strokeColor)
        background = shape
        setTextColor(textColor)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button differs only in alpha; its colours stay as they were set.
        alpha = if (enabled) 1f else 0.5f
    }
}
