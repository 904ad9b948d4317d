package com.zennorel.core.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import java.io.File
import java.io.FileOutputStream

object BitmapUtil {

    /**
     * Writes bitmap as a PNG into the app's photo folder and, when notify is true, tells the
     * gallery about it. Gives the file's path, or "" when writing failed.
     */
    @JvmStatic
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap?, notify: Boolean): String {
        if (bitmap == null) return ""
        // Named by milliseconds; two saves in the same millisecond write the same file.
        val file = File(FileUtil.getPhotoDirectory(context), "${System.currentTimeMillis()}.png")
        return try {
            // use closes the stream even when compress throws; quality 100 has no effect on
            // lossless PNG.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (notify) {
                // The file is complete before the broadcast, so the scanner reads all of it.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** The drawable drawn into a bitmap of its intrinsic size (1 x 1 at least). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // The drawable's own bitmap is given back, not a copy; changing it changes the drawable.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** The centre square of bitmap, side min(width, height). */
    @JvmStatic
    fun reshapeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val side = minOf(width, height)
        // width and height are taken as given, not from bitmap: 300 x 200 gives the 200 x 200
        // square from x 50, y 0.
        return Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side)
    }

    /** The view laid out at width x height and drawn into a bitmap. */
    @JvmStatic
    fun getBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        // EXACTLY forces the given size whatever the view's layout params ask; drawing needs both
        // measure and layout first.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Tints drawable with the colour resource colorRes. */
    @JvmStatic
    fun tintDrawable(context: Context, drawable: Drawable, colorRes: Int): Drawable {
        // mutate keeps the tint off other drawables sharing the same state.
        val wrapped = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes))
        return wrapped
    }
}
