/*
 * Provides small helpers for view code: scaling pixel values by Config.density or Global.scale,
 * resolving strings, colors, arrays and drawables through AwesomeQlyApplication.instance, building
 * ShapeDrawables for rounded rectangles and ovals, and formatting epoch-millisecond timestamps.
 * The drawable lookups throw NullPointerException instead of returning null, so callers always
 * receive a non-null Drawable.
 */
package com.zennorel.panasia.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.Config
import com.zennorel.core.ext.isNumeric
import com.zennorel.core.ext.scaleToPxFloat
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.global.Global
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Values -1 and -2 are returned unchanged; others are multiplied and rounded, e.g. 10 at density
 * 2.75 gives 27.5, rounded to 28.
 */
fun scaleByConfig(value: Int): Int {
    return when (value) {
        -1,
        -2 -> value
        else -> {
            (value * Config.density).roundToInt()
        }
    }
}

/**
 * Same as scaleByConfig but multiplies by Global.scale.
 */
fun scaleByGlobal(value: Int): Int {
    return when (value) {
        -1,
        -2 -> value
        else -> {
            (value * Global.scale).roundToInt()
        }
    }
}

/**
 * The match is on the truncated value. So -1.5 counts as -1 and comes back rounded as -1, while
 * -2.9 counts as -2 but rounds to -3.
 */
fun scaleFloatByGlobal(value: Float): Int {
    return when (value.toInt()) {
        -1,
        -2 -> value.roundToInt()
        else -> {
            (value * Global.scale).roundToInt()
        }
    }
}

/**
 * Unlike scaleFloatByGlobal, the unscaled case truncates, so -2.9 returns -2.
 */
fun scaleFloatByConfig(value: Float): Int {
    return when (value.toInt()) {
        -1,
        -2 -> value.toInt()
        else -> {
            (value * Config.density).roundToInt()
        }
    }
}

/**
 * Throws NullPointerException when ContextCompat returns no drawable for res.
 */
fun View.drawable(@DrawableRes res: Int): Drawable {
    return ContextCompat.getDrawable(context, res) ?: throw NullPointerException()
}

/**
 * Resolved through AwesomeQlyApplication.instance rather than a caller's context, so no Context
 * argument is needed.
 */
fun @receiver:StringRes Int.getString4(): String {
    return AwesomeQlyApplication.instance.getString(this)
}

fun @receiver:ArrayRes Int.getStringArray2(): Array<String> {
    return AwesomeQlyApplication.instance.resources.getStringArray(this)
}

fun @receiver:StringRes Int.getStringFormat(arg1: String): String {
    return AwesomeQlyApplication.instance.getString(this, arg1)
}

fun @receiver:StringRes Int.getStringFormatInt(arg1: Int): String {
    return AwesomeQlyApplication.instance.getString(this, arg1)
}

fun @receiver:StringRes Int.getStringFormatTwo(arg1: String, arg2: String): String {
    return AwesomeQlyApplication.instance.getString(this, arg1, arg2)
}

fun @receiver:ColorRes Int.getColor(): Int {
    return ContextCompat.getColor(AwesomeQlyApplication.instance, this)
}

fun String.char(): CharSequence {
    return this
}

/**
 * A drawable needs bounds to draw; without rect they are set to its intrinsic size, and a null
 * lookup throws NullPointerException.
 */
fun @receiver:DrawableRes Int.getDrawableWithBounds(rect: Rect? = null): Drawable {
    return ContextCompat.getDrawable(AwesomeQlyApplication.instance, this)?.apply {
        if (rect != null) {
            bounds = rect
        } else {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    } ?: throw NullPointerException()
}

/**
 * Uses the receiver as both width and height, e.g. 24 gives a Rect from (0,0) to (24,24).
 */
fun @receiver:Dimension Int.createSquareRect(): Rect {
    return Rect().apply { set(0, 0, this@createSquareRect, this@createSquareRect) }
}

fun @receiver:LayoutRes Int.inflateView(mContext: Context): View = View.inflate(mContext, this, null)

fun createRoundRectDrawable(color: Int, @Dimension radius: Float): Drawable {
    val shapeDrawable = ShapeDrawable()
    shapeDrawable.paint.color = color
    // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so one
    // radius rounds every corner equally.
    val floatRadius = radius.scaleToPxFloat().toFloat()
    shapeDrawable.shape = RoundRectShape(floatArrayOf(floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius), null, null)
    return shapeDrawable
}

fun createStrokeRoundRectDrawable(color: Int, @Dimension radius: Float): Drawable {
    val shapeDrawable = ShapeDrawable()
    shapeDrawable.paint.color = color
    // STROKE draws only the outline, one unit wide after scaleToPxInt.
    shapeDrawable.paint.style = Paint.Style.STROKE
    shapeDrawable.paint.strokeWidth = 1.scaleToPxInt().toFloat()
    val floatRadius = radius.scaleToPxFloat().toFloat()
    shapeDrawable.shape = RoundRectShape(floatArrayOf(floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius), null, null)
    return shapeDrawable
}

fun createFilledRoundRectDrawable(color: Int, @Dimension radius: Float, colorAlpha: Float): Drawable {
    val shapeDrawable = ShapeDrawable()
    shapeDrawable.paint.color = color
    shapeDrawable.paint.style = Paint.Style.FILL
    shapeDrawable.paint.strokeWidth = 1.scaleToPxInt().toFloat()
    // Setting alpha after color overrides the color's own alpha; a colorAlpha of 0.5 gives (225 *
    // 0.5).toInt() = 112.
    shapeDrawable.paint.alpha = (225 * colorAlpha).toInt()
    val floatRadius = radius.scaleToPxFloat().toFloat()
    shapeDrawable.shape = RoundRectShape(floatArrayOf(floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius, floatRadius), null, null)
    return shapeDrawable
}

fun @receiver:ColorInt Int.createOvalDrawable(): Drawable {
    val shapeDrawable = ShapeDrawable()
    shapeDrawable.paint.color = this
    shapeDrawable.shape = OvalShape()
    return shapeDrawable
}

@SuppressLint("SimpleDateFormat")
fun String.formatDate(formatStr: String): String {
    // Returns an empty string when isNumeric() holds for formatStr; otherwise the receiver is read
    // as epoch milliseconds, and a receiver that is not a Long throws NumberFormatException.
    return if (formatStr.isNumeric()) {
        ""
    } else {
        SimpleDateFormat(formatStr, Locale.getDefault()).format(Date(this.toLong()))
    }
}

@SuppressLint("SimpleDateFormat")
fun formatDateMillis(millis: Long, formatStr: String): String {
    return SimpleDateFormat(formatStr, Locale.getDefault()).format(Date(millis))
}
