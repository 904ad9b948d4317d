package com.zennorel.panasia.ui.circle.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Fits a picture (a video cover) whole into its view and fills the rest of the view with a blurred,
 * cropped copy of the same picture. [key] names the picture in Glide's cache.
 */
class BitmapBlurBgTransformation(private val key: String?) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        // The blur: the picture shrunk to a few pixels and stretched back over the whole view.
        val small = Bitmap.createScaledBitmap(toTransform, maxOf(1, toTransform.width / 24), maxOf(1, toTransform.height / 24), true)
        // Dividing by 24 gives the blur, e.g. 1080x720 shrinks to 45x30. maxOf(1, …) keeps very
        // small pictures from asking for a zero-sized bitmap, which createScaledBitmap rejects.
        canvas.drawBitmap(small, null, Rect(0, 0, outWidth, outHeight), paint)
        small.recycle()
        // The smaller ratio fits the whole picture inside. For example, 1080x720 in a 720x720 view
        // scales by 0.667 to 720x480, drawn 120 pixels from the top.
        val scale = minOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val w = toTransform.width * scale
        val h = toTransform.height * scale
        canvas.drawBitmap(toTransform, null, RectF((outWidth - w) / 2, (outHeight - h) / 2, (outWidth + w) / 2, (outHeight + h) / 2), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key keeps each picture's result apart in the disk cache; equals and hashCode use the
        // same key, so all three must change together.
        messageDigest.update(("BitmapBlurBgTransformation" + key).toByteArray())
    }

    override fun equals(other: Any?) = other is BitmapBlurBgTransformation && other.key == key

    override fun hashCode() = ("BitmapBlurBgTransformation" + key).hashCode()
}
