/*
 * Splits its height into 26 equal slices and draws one letter in each. onTouchEvent maps the
 * finger's y to a slice, stores it in choose and redraws, and onDraw colours that slice's letter.
 */
package com.zennorel.business.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A column of index letters A to Z; touching or sliding over it reports the letter under the
 * finger (once per change) and highlights it.
 */
class WaveSideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnTouchLetterChangeListener {
        fun onLetterChange(s: String)
    }

    private val letters = ('A'..'Z').map { it.toString() }
    private var listener: OnTouchLetterChangeListener? = null
    /**
     * Index of the highlighted letter; -1 while no finger is down.
     */
    private var choose = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    fun setOnTouchLetterChangeListener(listener: OnTouchLetterChangeListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 24 dp of width unless the parent's spec fixes or caps it.
        val width = resolveSize((24 * resources.displayMetrics.density).toInt(), widthMeasureSpec)
        setMeasuredDimension(width, getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val itemHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == choose) Color.parseColor("#1786F9") else Color.parseColor("#666666")
            // Adding a third of the text size to the slice centre sets the baseline so the glyph
            // sits roughly centred in its slice.
            canvas.drawText(letter, width / 2f, itemHeight * i + itemHeight / 2 + paint.textSize / 3, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // With height 520 px and y 130: 130 / 520 × 26 = 6.5, giving 6, "G"; a finger
                // above the top or below the bottom clamps to A or Z.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                // The listener hears only changes, so sliding within one slice reports once.
                if (index != choose) {
                    choose = index
                    listener?.onLetterChange(letters[index])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the choice lets the next touch report its letter again, even the same
                // one.
                choose = -1
                invalidate()
            }
        }
        // Claims every event so the view keeps the gesture through its moves and the final up.
        return true
    }
}
