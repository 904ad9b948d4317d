/*
 * Tints drawables with a color resource resolved through the application instance, and draws
 * drawables into bitmaps sized to their intrinsic dimensions.
 */
package com.zennorel.core.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zennorel.core.AwesomeQlyApplication

fun Drawable.tintDrawable(@ColorRes colorRes: Int): Drawable {
    // mutate() keeps the tint from spreading to other drawables that share the same constant
    // state.
    val wrapper = mutate()
    DrawableCompat.setTint(wrapper, ContextCompat.getColor(AwesomeQlyApplication.instance, colorRes))
    return wrapper
}

fun loadTintedDrawable(@ColorRes colorRes: Int, drawableRes: Int): Drawable {
    // Throws if the drawable resource cannot be loaded, because of the !! assertion.
    val drawable = ContextCompat.getDrawable(AwesomeQlyApplication.instance, drawableRes)!!
    val wrapper = drawable.mutate()
    DrawableCompat.setTint(wrapper, ContextCompat.getColor(AwesomeQlyApplication.instance, colorRes))
    // Bounds are set to the intrinsic size so callers that need bounds, such as
    // setCompoundDrawables, can use the drawable as is.
    wrapper.setBounds(0, 0, wrapper.intrinsicWidth, wrapper.intrinsicHeight)
    return wrapper
}

/**
 * 转bitmap
 *
 * @receiver Drawable
 */
fun Drawable.toBitmap(): Bitmap {
    // The drawable must report a positive intrinsic width and height, because createBitmap rejects
    // zero or negative sizes.
    val bitmap = Bitmap.createBitmap(
        this.intrinsicWidth, this.intrinsicHeight,
        if (this.opacity != PixelFormat.OPAQUE) {
            Bitmap.Config.ARGB_8888
        } else {
            Bitmap.Config.RGB_565
        }
    )
    val canvas = Canvas(bitmap)
    // This replaces any bounds already set on the drawable.
    this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
    this.draw(canvas)
    return bitmap
}
