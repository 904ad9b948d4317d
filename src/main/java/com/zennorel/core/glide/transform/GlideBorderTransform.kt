package com.zennorel.core.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Shrinks a round image by strokeWidth + gapWidth and draws a ring of borderColor, strokeWidth
 * wide, around it.
 */
class GlideBorderTransform(private val strokeWidth: Int, private val gapWidth: Int, private val borderColor: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The result is square, its side the shorter edge; outWidth and outHeight are not used.
        val size = minOf(toTransform.width, toTransform.height)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Example: strokeWidth 6, gapWidth 2, size 100 draws the image into 8..92, leaving room
        // for the gap and the ring.
        val inset = (strokeWidth + gapWidth).toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(
            toTransform, null,
            android.graphics.RectF(inset, inset, size - inset, size - inset), paint
        )
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = borderColor
        // The radius is pulled in by half the stroke, as the stroke is centred on the circle: size
        // 100, stroke 6 gives radius 47, outer edge at 50.
        canvas.drawCircle(size / 2f, size / 2f, (size - strokeWidth) / 2f, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Key and hash use all three fields, matching equals, so different borders are cached
        // apart.
        messageDigest.update("GlideBorderTransform$strokeWidth.$gapWidth.$borderColor".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is GlideBorderTransform &&
        other.strokeWidth == strokeWidth && other.gapWidth == gapWidth && other.borderColor == borderColor

    override fun hashCode(): Int = "GlideBorderTransform$strokeWidth.$gapWidth.$borderColor".hashCode()
}
