/*
 * Narrows a TabLayout's selection indicator to a fixed width centred on the span it would
 * otherwise cover, by reaching into the TabLayout's private indicator view through reflection.
 * setIndicatorWidth registers a pre-draw listener. On each draw pass, that listener reads the
 * indicator's left and right pixel bounds and writes back a narrower pair around the same
 * midpoint.
 */
package android.support.design.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import com.google.android.material.tabs.TabLayout

class HackTabLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context, attr, defStyleAttr) {

    /**
     * indicatorWidth is in dp. The listener stays registered, so the bounds are rewritten before
     * every frame.
     */
    fun setIndicatorWidth(indicatorWidth: Int) {
        try {
            //拿到tabStrip
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val mTabStripField = TabLayout::class.java.getDeclaredField("slidingTabIndicator")
                    mTabStripField.setAccessible(true)

                    // The conversion uses the system display metrics, not this view's context.
                    val indicatorWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorWidth.toFloat(), Resources.getSystem().displayMetrics).toInt()

                    val mIndicatorLeftField = mTabStripField.get(this@HackTabLayout).javaClass.getDeclaredField("indicatorLeft")
                    val mIndicatorRightField = mTabStripField.get(this@HackTabLayout).javaClass.getDeclaredField("indicatorRight")
                    mIndicatorLeftField.setAccessible(true)
                    mIndicatorRightField.setAccessible(true)

                    var mLeft = mIndicatorLeftField.getInt(mTabStripField.get(this@HackTabLayout))
                    var mRight = mIndicatorRightField.getInt(mTabStripField.get(this@HackTabLayout))

                    // Example: a 20dp width at density 3 gives 60px. With left 100 and right 300,
                    // the midpoint is 200, so the new bounds are 170 and 230. Odd pixel widths
                    // lose one pixel to integer halving.
                    val mMyLeft = ((mLeft + mRight) / 2) - (indicatorWidthPx / 2)
                    val mMyRight = ((mLeft + mRight) / 2) + (indicatorWidthPx / 2)

                    mIndicatorLeftField.setInt(mTabStripField.get(this@HackTabLayout), mMyLeft)
                    mIndicatorRightField.setInt(mTabStripField.get(this@HackTabLayout), mMyRight)
                    // Returning true lets the draw proceed with the new bounds.
                    return true
                }
            })
            // Forces a layout and draw pass so the listener fires soon after registration.
            requestLayout()
            invalidate()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
