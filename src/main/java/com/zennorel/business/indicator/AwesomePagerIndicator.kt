/*
 * Draws a short fixed-width bar under the selected tab of a MagicIndicator navigator. The
 * navigator hands over tab bounds through onPositionDataProvide. onPageSelected turns the bounds
 * of the chosen tab into rect and calls invalidate, and onDraw then paints rect in the configured
 * colour. The scroll callbacks do nothing, so the bar moves only when a page is selected.
 */
package com.zennorel.business.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.zennorel.core.ext.scaleToPxInt
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class AwesomePagerIndicator(context: Context) : View(context), IPagerIndicator {

    private var color = Color.WHITE
    /**
     * Bar width in pixels, from 20 passed through scaleToPxInt.
     */
    private val indicatorWidth = 20.scaleToPxInt().toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var centerX = 0f
    private var lineHeight = 0f

    val rectF:RectF
        get() = rect

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
        positionData?.let {
            // A position past the end of the list leaves the bar where it was. Until data is
            // provided, positionData is null and the call does nothing.
            if (position > it.size - 1) {
                return
            }
            val data = positionData!![position]
            // Example: a tab with mLeft 100 and width 60 gives centerX 130. With a 20px bar, left
            // is 120 and right is 140.
            centerX = (data.mLeft + data.width() / 2).toFloat()
            rect.left = centerX - indicatorWidth / 2
            rect.right = rect.left + indicatorWidth
            // The bar sits on the tab's bottom edge and is 2 scaled units tall.
            rect.top = data.mBottom.toFloat() - 2.scaleToPxInt()
            rect.bottom = data.mBottom.toFloat()
            invalidate()
        }
    }

    private var positionData: List<PositionData>? = null
    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positionData = dataList
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = color
        canvas.drawRoundRect(rect,centerX,rect.right,paint)
    }

    fun setColors(color: Int){
        this.color = color
    }
}
