/*
 * Draws single-color horizontal divider lines between RecyclerView items. With both side paddings
 * at zero, getItemOffsets reserves dividerHeight pixels above each item except adapter position 0,
 * and onDraw paints the line into that gap beneath the items. With either padding set, no space is
 * reserved and onDrawOver paints an inset line over the previous item's bottom edge instead. The
 * paddings are fixed at construction, so only one of the two draw paths ever paints for an
 * instance.
 */
package com.zennorel.panasia.util.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.core.ext.scaleToPxInt

class DividerVLineDecoration(

    private val dividerHeight: Int =  1.scaleToPxInt(),

    private val dividerColor: Int = Color.parseColor("#333333"),

    private val startPadding: Int = 0,

    private val endPadding: Int = 0

) : RecyclerView.ItemDecoration() {

    /**
     * The init block touches this, so the lazy Paint is created during construction anyway.
     */
    val paint by lazy { Paint() }

    init {
        paint.color = dividerColor
        paint.isAntiAlias = true
    }

   fun getDividerColor() = dividerColor

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The first adapter item gets no offset, so no gap sits above the list's top.
        if (parent.getChildAdapterPosition(view) == 0) return
        // Without side paddings the divider takes its own space above each item;
        // with paddings it is drawn over the items instead.
        if(startPadding == 0 && endPadding == 0 ) {
            outRect.top = dividerHeight
        }

    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if( startPadding != 0 || endPadding != 0) {
            val childCount = parent.childCount
            val rect = Rect()
            rect.left = parent.paddingLeft + startPadding
            rect.right = parent.width - parent.paddingRight - endPadding
            // Index 1 leaves the first laid-out child without a line, and each line ends at the
            // next child's top; for example, dividerHeight 2 and top 100 fill rows 98 to 100.
            for (i in 1 until childCount) {
                val view = parent.getChildAt(i)
                rect.bottom = view.top
                rect.top = rect.bottom - dividerHeight
                c.drawRect(rect, paint)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if(startPadding == 0 && endPadding == 0 ) {
            val childCount = parent.childCount
            val rect = Rect()
            rect.left = parent.paddingLeft + startPadding
            rect.right = parent.width - parent.paddingRight - endPadding
            for (i in 1 until childCount) {
                val view = parent.getChildAt(i)
                rect.bottom = view.top
                rect.top = rect.bottom - dividerHeight
                c.drawRect(rect, paint)
            }
        }
    }
}
