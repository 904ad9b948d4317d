/*
 * Checks that a long press in a scrolled DragLayout selects the pressed item. The pressed row
 * turns light grey, and only rows whose items are shakeable start animating. The listener builds
 * 100-pixel rows whose text sits in the first child. Twenty items fill a 300-pixel layout, so the
 * list must scroll to reach the last ones. After the press is held, the adapter's selectedPosition
 * and each row's animation are read.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragHolder
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragHolderListener
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DragLayoutTest {

    @Test
    fun aLongPressInAScrolledListDragsThePressedItem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = DragLayout(activity, null)
        layout.dragHolderListener = object : DragHolderListener {
            override fun createHolder(): DragHolder {
                val row = FrameLayout(activity)
                // At 100 pixels a row, the 300-pixel layout shows about three rows, so item 19 is
                // reachable only after scrolling.
                row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                row.addView(TextView(activity))
                return object : DragHolder(row) {
                    // No text view is offered here; bindHolder writes the text into the row's
                    // first child instead.
                    override fun getTextView(): TextView? = null
                }
            }

            override fun bindHolder(holder: DragHolder, item: DragItem, position: Int) {
                (holder.itemContainer.getChildAt(0) as TextView).text = item.text
            }
        }
        // every other item may be moved
        layout.setDragItems((0 until 20).map { DragItem().setText("item $it").setShakeable(it % 2 == 1) }.toMutableList())
        activity.setContentView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
        val list = layout.getChildAt(0) as RecyclerView
        // Scrolling to the end means the pressed row's position differs from its index among the
        // visible children.
        list.scrollToPosition(19)
        // Idling the main looper runs the layout and scroll, so the rows exist before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        // Finds an attached row by the text bound into its first child.
        fun row(text: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { ((it as ViewGroup).getChildAt(0) as TextView).text == text }

        val pressed = row("item 19")
        val time = SystemClock.uptimeMillis()
        // The press lands at the row's centre, in the list's own coordinates.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
            (pressed.left + pressed.right) / 2f, (pressed.top + pressed.bottom) / 2f, 0))
        // Holding for a second with no ACTION_UP passes the long-press delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(Color.LTGRAY, (pressed.background as ColorDrawable).color)
        // The selection is the item's adapter position, 19, not its index among the visible
        // children.
        assertEquals(19, layout.adapter.selectedPosition)
        // the rows shake by their own items
        assertNotNull(row("item 17").animation)
        // Item 18 is not shakeable, so its row gets no animation.
        assertNull(row("item 18").animation)
    }
}
