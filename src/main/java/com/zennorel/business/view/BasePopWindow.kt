package com.zennorel.business.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat

abstract class BasePopWindow(context: Context, layoutId: Int) : PopupWindow(context) {
    private val screenSize = Point()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layoutId, null)
        contentView = view
        view.measure(toMeasureSpec(width), toMeasureSpec(height))
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        //获取屏幕的宽高
       val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        wm?.defaultDisplay?.getSize(screenSize)
    }

    protected fun getScreenSize(): Point { return screenSize}

    /** Binds the content view; runs each time the window is shown, so it sees the latest data. */
    open fun initView() {}
    open fun clearBackground() {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun toMeasureSpec(size: Int, screen: Int = 0): Int {
        return View.MeasureSpec.makeMeasureSpec(if (size == ViewGroup.LayoutParams.MATCH_PARENT) screen else View.MeasureSpec.getSize(size), if (size == ViewGroup.LayoutParams.WRAP_CONTENT) 0 else View.MeasureSpec.EXACTLY)
    }

    /**
     * 在锚点视图上方显示弹窗。
     */
    fun showCentered(anchor: View) {
        initView()
        contentView.measure(toMeasureSpec(width, screenSize.x), toMeasureSpec(height, screenSize.y))
        clearBackground()
        val xoff = (anchor.width - contentView.measuredWidth) / 2
        val yoff = -1 * (contentView.measuredHeight + anchor.height)
        PopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff, Gravity.START)
    }

    /**
     * 自动选择位置。锚点在屏幕上半部分时弹在下面，否则弹在上面。
     */
    open fun showAutoPosition(anchor: View) {
        initView()
        contentView.measure(toMeasureSpec(width, screenSize.x), toMeasureSpec(height, screenSize.y))
        clearBackground()
        Log.d("jdoe", "contentView = show")

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val xOff: Int
        val yOff: Int
        // 判断是否在中线以上。如果在上面，则弹窗显示在下面
        val isHigher = (location[1] * 2 <= screenSize.y)
        xOff = (anchor.width - contentView.measuredWidth) / 2

        yOff = -1 * (contentView.measuredHeight + anchor.height)


        PopupWindowCompat.showAsDropDown(this, anchor, xOff, if (isHigher) 0 else yOff, Gravity.START)
    }

}
