/*
 * Lets the user frame a square part of a picture and cut it out. setImageSrc decodes the picture
 * at a reduced size and builds a starting matrix that centres the picture and just covers the
 * window. onSizeChanged sets the window and replays a picture that was given before the view had a
 * size. Drags and pinches change the one shared matrix, and keepWindowCovered then corrects it and
 * hands it to the child ImageView. dispatchDraw shades what lies outside the window, and clip
 * redraws the picture through the same matrix into a bitmap the size of the window.
 */
package com.zennorel.business.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.IOException

/**
 * Shows a picture under a square clip window (the width less a margin on each side, centred). The
 * picture is scaled to cover the window and can be moved and pinch-zoomed, never leaving the window
 * uncovered; clip() returns the part of the picture inside the window.
 */
class ClipViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The MATRIX scale type makes the ImageView place the picture by imageMatrix alone, so the
     * shared matrix decides where the picture appears.
     */
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
    private val matrix = Matrix()
    private val window = RectF()
    /**
     * This is 30 dp in pixels. With a view 1080 px wide at density 3, the margin is 90 px and the
     * window side is 1080 - 180 = 900 px.
     */
    private val margin = 30 * resources.displayMetrics.density
    private var bitmap: Bitmap? = null
    /**
     * Holds a picture that was given before the first size change. onSizeChanged clears it and
     * loads it again.
     */
    private var pendingUri: Uri? = null
    /**
     * The previous point of the single dragging finger, so each move translates by the distance
     * since the last event.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val shade = Paint().apply { color = 0x99000000.toInt() }
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
    }
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scales about the fingers' focus point, so the spot under the fingers stays in place.
            // keepWindowCovered then undoes any zoom-out that would leave the window uncovered.
            matrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepWindowCovered()
            return true
        }
    })

    init {
        setWillNotDraw(false)
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Loads the picture; it is placed once the layout knows its size. A picture that cannot be read shows nothing. */
    fun setImageSrc(uri: Uri?) {
        if (uri == null) return
        // Before the first layout the window rectangle is still empty, so the picture would be
        // scaled against zero. The uri is kept instead and loaded once a size is known.
        if (width == 0 || height == 0) {
            pendingUri = uri
            return
        }
        val decoded = try {
            // This first pass reads only the picture's dimensions and decodes no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            // The sample doubles while half the sampled size still reaches the view size in both
            // directions. For example, a 4000×3000 picture in a 1000×700 view goes 1 → 2 → 4 and
            // stops there, because 4000/8 = 500 is less than 1000. The picture is then decoded at
            // 1000×750.
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            null
        } ?: return
        bitmap = decoded
        imageView.setImageBitmap(decoded)
        // Taking the larger ratio makes the shorter side fill the window. For example, a 1000×750
        // picture in a 900 px window gets max(0.9, 1.2) = 1.2, so it becomes 1200×900 and is then
        // centred on the window.
        val scale = maxOf(window.width() / decoded.width, window.height() / decoded.height)
        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postTranslate(window.centerX() - decoded.width * scale / 2, window.centerY() - decoded.height * scale / 2)
        imageView.imageMatrix = matrix
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val side = w - 2 * margin
        // The window is a square whose side is w less both margins, centred vertically in the
        // view.
        window.set(margin, (h - side) / 2, w - margin, (h + side) / 2)
        pendingUri?.let {
            pendingUri = null
            // Posting the call runs the load after this size change has finished, when width and
            // height are set.
            post { setImageSrc(it) }
        }
    }

    private fun keepWindowCovered() {
        // There is nothing to correct before a picture has been loaded.
        val image = bitmap ?: return
        val rect = RectF(0f, 0f, image.width.toFloat(), image.height.toFloat())
        matrix.mapRect(rect)
        // If either side has shrunk below the window, the picture first grows again about the
        // window centre. Its bounds are then mapped again for the shift below.
        if (rect.width() < window.width() || rect.height() < window.height()) {
            val grow = maxOf(window.width() / rect.width(), window.height() / rect.height())
            matrix.postScale(grow, grow, window.centerX(), window.centerY())
            rect.set(0f, 0f, image.width.toFloat(), image.height.toFloat())
            matrix.mapRect(rect)
        }
        // After that regrow the picture is at least as wide and as tall as the window, so at most
        // one test of each pair can hold. The shift pulls the gapped edge back to the window edge.
        var dx = 0f
        var dy = 0f
        if (rect.left > window.left) dx = window.left - rect.left
        if (rect.right < window.right) dx = window.right - rect.right
        if (rect.top > window.top) dy = window.top - rect.top
        if (rect.bottom < window.bottom) dy = window.bottom - rect.bottom
        matrix.postTranslate(dx, dy)
        imageView.imageMatrix = matrix
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The finger that stays takes index 0 unless index 0 is the one lifting.
                // Restarting from its point keeps the next move from jumping by the distance
                // between the two fingers.
                val stays = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(stays)
                lastY = event.getY(stays)
            }
            // Pans only with one finger and no pinch under way, so a pinch does not also drag the
            // picture.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                matrix.postTranslate(event.x - lastX, event.y - lastY)
                keepWindowCovered()
                lastX = event.x
                lastY = event.y
            }
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The child draws the picture first, and the shade and border are drawn over it.
        super.dispatchDraw(canvas)
        val outside = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            // The inner rectangle runs in the opposite direction. Under the default non-zero fill
            // rule that makes it a hole, so only the area outside the window is shaded.
            addRect(window, Path.Direction.CCW)
        }
        canvas.drawPath(outside, shade)
        canvas.drawRect(window, border)
    }

    /** The picture inside the clip window, or null when no picture is shown. */
    fun clip(): Bitmap? {
        val image = bitmap ?: return null
        val result = Bitmap.createBitmap(window.width().toInt(), window.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Moves the window's top-left corner to the bitmap origin, so drawing through the view's
        // matrix keeps exactly what the window shows. Fractional window sizes were truncated to
        // whole pixels above.
        canvas.translate(-window.left, -window.top)
        canvas.drawBitmap(image, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }
}
