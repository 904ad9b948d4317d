/*
 * Draws a grey ring with a blue 90-degree arc over it. While the view is shown, each draw turns
 * the arc 10 degrees and schedules the next draw 16 ms later, so a full turn takes 36 frames.
 */
package com.zennorel.business.view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A busy indicator: a quarter arc turning on a faint ring while the view is shown.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val stroke = 3 * resources.displayMetrics.density
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.parseColor("#E0E0E0")
    }
    private val arc = Paint(ring).apply { color = Color.parseColor("#1786F9") }
    private val bounds = RectF()
    private var angle = 0f

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the oval's edge, so shrinking the oval by one stroke width
        // keeps the whole line inside the view. For example, a 100×60 view at density 2 gets size
        // 54 and bounds 23,3 to 77,57.
        val size = minOf(width, height) - stroke
        bounds.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        canvas.drawOval(bounds, ring)
        canvas.drawArc(bounds, angle, 90f, false, arc)
        if (isShown) {
            angle = (angle + 10f) % 360f
            postInvalidateDelayed(16)
        }
    }
}
