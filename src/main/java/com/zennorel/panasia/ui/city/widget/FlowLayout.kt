/*
 * Lays out children left to right and starts a new row when the next child would pass the width
 * inside the padding. It can also fill itself with tag labels built from a FlagBean list.
 * onMeasure sizes the view with this wrapping rule. onLayout applies the same rule to the measured
 * widths, groups the children into rows, then places each row below the one before it. Both passes
 * read child margins, so every child must carry MarginLayoutParams, which the generateLayoutParams
 * overrides supply.
 */
package com.zennorel.panasia.ui.city.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennorel.core.ext.getColorRes
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ui.city.mvp.model.FlagBean

class FlowLayout @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var flags: List<FlagBean>? = null
    /**
     * Parallel per-row lists, rebuilt on every onLayout: at index i they hold row i's views, its
     * tallest child height with margins, and its total width.
     */
    protected var mAllViews: MutableList<MutableList<View>> = ArrayList()
    protected var mLineHeight: MutableList<Int> = ArrayList()
    protected var mLineWidth: MutableList<Int> = ArrayList()
    private var currentLine: MutableList<View> = ArrayList()

    /**
     * 实现对齐,默认-1，靠左对齐，0，居中对齐，1，靠右对齐
     */
    private val gravity: Int = GRAVITY_NONE

    /**
     * 一行显示 true，多行显示 false
     */
    private var singleLine: Boolean = false


    init {
        // singleLine is read from the first attribute of the FlowLayout styleable and defaults to
        // false; recycle releases the TypedArray.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout)
        singleLine = ta.getBoolean(0, false)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var tempWidth = 0//行宽
        var tempHeight = 0//高度

        var tempLineWidth = 0//每一行的宽
        var tempLineHeight = 0//每一行的高

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val count = childCount
        //每一个字view
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE)
                continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val mp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + mp.leftMargin + mp.rightMargin
            val childHeight = child.measuredHeight + mp.topMargin + mp.bottomMargin
            // Wraps when this child would overflow the inner width, and the new row starts with
            // this child's size. Example: with an inner width of 100 and children sized 40x20,
            // 40x20 and 30x25, the first two share a row 80 wide and 20 high. The third wraps,
            // which gives tempWidth 80 and tempHeight 45.
            if (tempLineWidth + childWidth > widthSize - paddingLeft - paddingRight) {//换行
                tempWidth = Math.max(tempWidth, tempLineWidth)
                tempLineWidth = childWidth
                tempLineHeight = childHeight
                // With singleLine set, a new row adds no height, so the total grows only when a
                // taller child raises the current row.
                if (!singleLine) {
                    tempHeight += childHeight
                }
            } else {
                tempLineWidth = tempLineWidth + childWidth
                // Adds only the amount by which the taller child exceeds the row, so tempHeight
                // stays the sum of the row heights.
                if (childHeight > tempLineHeight) {
                    tempHeight += childHeight - tempLineHeight
                    tempLineHeight = childHeight
                }
            }
        }
        //最后一行也参与最大宽度计算
        tempWidth = Math.max(tempWidth, tempLineWidth)
        //padding和margin
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else tempWidth + paddingLeft + paddingRight
        // In AT_MOST or UNSPECIFIED mode the size is the content size plus padding, as computed
        // above.
        val height = if (heightMode == MeasureSpec.EXACTLY) heightSize else tempHeight + paddingTop + paddingBottom

        setMeasuredDimension(width, height)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        mAllViews.clear()
        mLineHeight.clear()
        mLineWidth.clear()
        currentLine.clear()

        val childCount = childCount
        var lineWidth = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE)
                continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Uses the same wrap test as onMeasure, but against the measured width. If the first
            // child is already too wide, an empty row of height 0 is recorded before it and adds
            // no offset.
            if (lineWidth + childWidth > width - paddingLeft - paddingRight) {
                mLineHeight.add(lineHeight)
                mLineWidth.add(lineWidth)
                mAllViews.add(currentLine)
                // Needs a fresh list because the finished row is stored by reference in mAllViews,
                // and clearing it would empty that row.
                currentLine = ArrayList()
                lineWidth = 0
                lineHeight = childHeight
            }
            lineWidth += childWidth
            lineHeight = Math.max(lineHeight, childHeight)
            currentLine.add(child)
            //添加所有的子View

        }
        //添加最后一行
        mLineHeight.add(lineHeight)
        mLineWidth.add(lineWidth)
        mAllViews.add(currentLine)

        var left = paddingLeft
        var top = paddingTop
        val lineNum = mAllViews.size
        for (i in 0 until lineNum) {
            currentLine = mAllViews[i]
            lineHeight = mLineHeight[i]
            lineWidth = mLineWidth[i]
            when(gravity){
                GRAVITY_NONE ->{
                    left = paddingLeft
                }
                GRAVITY_END ->{
                     left = paddingLeft + (width - lineWidth)
                }
                GRAVITY_CENTER ->{
                    left = paddingLeft + (width - lineWidth) / 2
                }
            }

            for (j in currentLine.indices) {
                val child = currentLine[j]
                if (child.visibility == View.GONE) {
                    continue
                }
                val lp = child.layoutParams as MarginLayoutParams
                // Places each child inside its margins at its measured size. left then advances by
                // the full width including margins, so the next child starts after this one's
                // right margin.
                val lc = left + lp.leftMargin
                val tc = top + lp.topMargin
                val rc = lc + child.measuredWidth
                val bc = tc + child.measuredHeight
                child.layout(lc, tc, rc, bc)
                left += (child.measuredWidth + lp.leftMargin
                        + lp.rightMargin)
            }
            // Rows stack with no gap between them; each row's top is the sum of the heights of the
            // rows above it.
            top += lineHeight
        }
    }

    /**
     * 指定子控件用来测量的LayoutParams
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        // Gives children declared in XML MarginLayoutParams, so the casts in onMeasure and
        // onLayout succeed and layout_margin attributes take effect.
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Used when a child is added without params, as happens with the views setData inflates
        // against a null parent.
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    fun setData(flagList: List<FlagBean>?) {
        flags = flagList
        // A null or empty list leaves the current children in place; otherwise all children are
        // replaced by one label per flag, in list order.
        if (flagList!==null && !flagList.isEmpty()) {
            //清空所有的子view
            removeAllViews()
            val count = flagList.size
            for (i in 0 until count) {
                val textView = LayoutInflater.from(context).inflate(R.layout.item_business_flag,null)
                val tv = textView.findViewById<TextView>(R.id.tv_flag)
                val item = flagList[i]
                tv.text = item.name
                // Type 1 gets the landmark background and its own text color; any other type gets
                // the category background and a second text color, both drawn with corner value
                // 2.0f.
                if(item.type==1)
                {
                    tv.setTextColor(Color.parseColor("#4592FF"))
                    tv.background = createRoundRectDrawable(R.color.color_business_landmarks_bg.getColorRes(), 2.0f)
                }else{
                    tv.setTextColor(Color.parseColor("#FF4439"))
                    tv.background = createRoundRectDrawable(R.color.color_business_cate_bg.getColorRes(), 2.0f)
                }
                addView(textView)
            }
        }
    }

    companion object {
        /**
         * 未设定
         */
        private const val GRAVITY_NONE = -1

        /**
         * 居中
         */
        private const val GRAVITY_CENTER = 0

        /**
         * 居右
         */
        private const val GRAVITY_END = 1

    }

}
