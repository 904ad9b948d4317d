package com.zennorel.panasia.ui.city.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ViewCompat

/**
 * A horizontal row around a horizontally scrolling list: dragging the list past its end pulls out
 * an AnimatorView ("view all"); releasing it past half of maxOffset starts the listener's screen.
 */
class DZStickyNavLayouts @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), NestedScrollingParent {

    interface OnStartActivityListener {
        fun onStartActivity()
    }

    companion object {
        /**
         * Shared by all instances. Each new instance overwrites it with 80dp at its density, so
         * 200 holds only before the first one is created.
         */
        @JvmField
        var maxOffset = 200
    }

    private val footer = AnimatorView(context)
    private var listener: OnStartActivityListener? = null

    init {
        orientation = HORIZONTAL
        // Example: 240px at density 3.
        maxOffset = (80 * resources.displayMetrics.density).toInt()
    }

    fun setOnStartActivity(listener: OnStartActivityListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The width 0 here is replaced in onMeasure, which gives the footer exactly maxOffset.
        addView(footer, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The list keeps the whole width; the footer sits beyond the right edge.
        getChildAt(0)?.let { list ->
            list.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        }
        // The footer lies beyond the right edge and is revealed by scrollX.
        footer.measure(MeasureSpec.makeMeasureSpec(maxOffset, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int) =
        nestedScrollAxes and ViewCompat.SCROLL_AXIS_HORIZONTAL != 0

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Pulling left at the list's end shows the footer; pulling back hides it first.
        val pullOut = dx > 0 && !target.canScrollHorizontally(1) && scrollX < maxOffset
        val pushBack = dx < 0 && scrollX > 0
        if (pullOut || pushBack) {
            // Example, maxOffset 240: scrollX 200 and dx 60 give step 40, and the other 20 stays
            // with the list. scrollX 30 and dx -50 give -30.
            val step = if (pullOut) minOf(dx, maxOffset - scrollX) else maxOf(dx, -scrollX)
            scrollBy(step, 0)
            footer.setRefresh(step)
            consumed[0] = step
        }
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean) = false

    /**
     * While the footer is out, the fling is swallowed so the list does not fling as well.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float) = scrollX > 0

    override fun onStopNestedScroll(child: View) {
        // Opens the screen past half the offset, 120px at density 3. It always snaps back to 0
        // afterwards.
        if (scrollX > maxOffset / 2) listener?.onStartActivity()
        scrollTo(0, 0)
        footer.resetOffset()
    }
}
