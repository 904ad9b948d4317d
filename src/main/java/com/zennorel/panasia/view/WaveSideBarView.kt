/*
 * Draws 27 labels, A to Z then #, in equal bands down its height, and maps each touch's y position
 * to a band. The listener is called only when the finger enters a band other than the one last
 * reported.
 */
package com.zennorel.panasia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A column of the letters A to Z (and #); touching or sliding over it reports the letter under the finger. */
class WaveSideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#707070")
        textAlign = Paint.Align.CENTER
        // 11 sp in pixels, so the letters follow the user's font scale.
        textSize = 11 * resources.displayMetrics.scaledDensity
    }
    private var listener: ((String) -> Unit)? = null
    private var current = -1

    fun setOnTouchLetterChangeListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Each letter gets an equal slice, with its baseline three quarters down the slice: on a
        // 540 px view each slice is 20 px, and B is drawn at 35.
        val itemHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, itemHeight * (i + 0.75f), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamped so touches above or below the view still pick A or #; y 100 on a 540 px view
        // gives 100 / 540 * 27 = 5, which is F.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        // Any other action, such as up or cancel, resets current to -1, so the next press reports
        // its letter even if it is the same one.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (index != current) {
                current = index
                listener?.invoke(letters[index])
            }
            else -> current = -1
        }
        // Always consumes the event so the move events that follow keep coming to this view.
        return true
    }
}
