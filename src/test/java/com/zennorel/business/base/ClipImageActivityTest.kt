/*
 * Launches ClipImageActivity the way a caller would and checks what it hands back. startClip has a
 * bare AppCompatActivity call ClipImageActivity.start with request code 7 and a file Uri, then
 * builds the clip screen from the intent that call started, so each test sees the extras start
 * produces. The tests then press OK, tap Cancel through real touch dispatch, or feed multi-finger
 * events, and read the result, the finishing state or the ImageView's matrix.
 */
package com.zennorel.business.base

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.zennorel.business.BusinessTestApp
import com.zennorel.business.R
import com.zennorel.business.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics gives bitmaps real pixels, which the OK test needs when it encodes the red
 * picture, decodes the returned file and reads its centre pixel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipImageActivityTest {

    private fun startClip(picture: File): Activity {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ClipImageActivity.start(caller, 7, Uri.fromFile(picture))
        val request = shadowOf(caller).nextStartedActivityForResult
        assertEquals(7, request.requestCode)
        val clip = Robolectric.buildActivity(ClipImageActivity::class.java, request.intent).setup().get()
        awaitMain { true }
        return clip
    }

    /** A 400x300 red PNG in a temporary file. */
    private fun redPicture(): File {
        val picture = File.createTempFile("photo", ".png")
        val source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picture.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return picture
    }

    @Test
    fun okReturnsTheSquareInsideTheClipWindowAsAFile() {
        val clip = startClip(redPicture())
        // The assertions follow the click with no waiting, so the result file must be written and
        // the result set within the click itself.
        clip.findViewById<View>(R.id.bt_ok).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(clip).resultCode)
        val clipped = BitmapFactory.decodeFile(shadowOf(clip).resultIntent.data!!.path)
        // Expected window: the clip layout's width minus 30 dp on each side, in pixels. At density
        // 1.0 and a layout 320 px wide that is 320 - 60 = 260, so the returned picture must be 260
        // x 260; toInt drops any fraction a higher density leaves.
        val window = clip.findViewById<View>(R.id.clipViewLayout2).width - 2 * 30 * clip.resources.displayMetrics.density
        assertEquals(window.toInt(), clipped.width)
        assertEquals(clipped.width, clipped.height)
        val pixel = clipped.getPixel(clipped.width / 2, clipped.height / 2)
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16) // the red picture (saved as JPEG)
    }

    @Test
    fun aTapOnCancelAtTheScreensLeftEdgeClosesTheScreen() {
        val clip = startClip(File("/nonexistent/photo.png"))
        val cancel = clip.findViewById<View>(R.id.btn_cancel)
        val at = IntArray(2).also { cancel.getLocationInWindow(it) }
        // Two pixels in from the button's left edge, at its vertical middle; sending the events
        // through the activity means the tap must reach Cancel by normal hit-testing, so a view
        // covering that edge would take it instead.
        val x = at[0] + 2f
        val y = at[1] + cancel.height / 2f
        val now = SystemClock.uptimeMillis()
        clip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        clip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        awaitMain { true }
        assertTrue(clip.isFinishing)
    }

    @Test
    fun anUnreadablePictureGivesNoResult() {
        val clip = startClip(File("/nonexistent/photo.png"))
        clip.findViewById<View>(R.id.bt_ok).performClick()
        assertFalse(clip.isFinishing)
        assertNull(shadowOf(clip).resultIntent)
    }

    /**
     * Traced from the centre of the clip layout: finger 0 goes down at -90 and moves to -80,
     * finger 1 joins at +80 and spreads to +110 then +140, finger 0 lifts, and finger 1 moves from
     * +140 to +135. The picture must move by that finger's own step of -5, not by the 215 px
     * between finger 1 and where finger 0 last was (135 - (-80)).
     */
    @Test
    fun afterAPinchTheFingerLeftDownMovesThePictureOnlyByItsOwnStep() {
        val clip = startClip(redPicture())
        val layout = clip.findViewById<ViewGroup>(R.id.clipViewLayout2)
        val at = IntArray(2).also { layout.getLocationInWindow(it) }
        val cx = at[0] + layout.width / 2f
        val cy = at[1] + layout.height / 2f
        val now = SystemClock.uptimeMillis()
        // each finger: its id and its offset from the centre (along both axes)
        fun touch(action: Int, vararg fingers: Pair<Int, Float>) {
            val properties = fingers.map { MotionEvent.PointerProperties().apply { id = it.first; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = fingers.map { MotionEvent.PointerCoords().apply { x = cx + it.second; y = cy + it.second; pressure = 1f; size = 1f } }
            clip.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers.size, properties.toTypedArray(), coords.toTypedArray(),
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        }
        // getValues fills the 3x3 matrix row by row, so index 2 is the x translation
        // (Matrix.MTRANS_X).
        fun shiftX() = FloatArray(9).also { (layout.getChildAt(0) as ImageView).imageMatrix.getValues(it) }[2]

        touch(MotionEvent.ACTION_DOWN, 0 to -90f)
        touch(MotionEvent.ACTION_MOVE, 0 to -80f)
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0 to -80f, 1 to 80f)
        touch(MotionEvent.ACTION_MOVE, 0 to -80f, 1 to 110f)
        touch(MotionEvent.ACTION_MOVE, 0 to -80f, 1 to 140f)
        // No pointer index bits in the action means index 0, so finger 0 lifts and finger 1 stays
        // down.
        touch(MotionEvent.ACTION_POINTER_UP, 0 to -80f, 1 to 140f)
        val before = shiftX()
        touch(MotionEvent.ACTION_MOVE, 1 to 135f)

        assertEquals(before - 5, shiftX(), 0.01f)
    }
}
