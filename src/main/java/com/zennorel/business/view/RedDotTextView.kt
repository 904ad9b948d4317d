package com.zennorel.business.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zennorel.business.R
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.util.UIUtil
import com.blankj.utilcode.util.LogUtils

class RedDotTextView : AppCompatTextView {

    private var count: Int = 0
    private var dotOnly: Boolean = false
    /**
     * 点Paint
     */
    private lateinit var dotPaint: Paint

    constructor(context: Context) : super(context) {
        LogUtils.d(TAG, "dot=== init")
        setTextAppearance(getContext(), R.style.un_read_style)
        updateCount(0)
        val padding = UIUtil.dp2px(4f)
        setPadding(padding, 0, padding, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
        setBackgroundResource(R.drawable.msg_count_bg)
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dotPaint.style = Paint.Style.FILL
        dotPaint.color = Color.parseColor("#fd7e50")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LogUtils.d("RedDot", "dot=== init")
        setTextAppearance(getContext(), R.style.un_read_style)
        updateCount(0)
        val padding = UIUtil.dp2px(4f)
        setPadding(padding, 0, padding, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
        setBackgroundResource(R.drawable.msg_count_bg)
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dotPaint.style = Paint.Style.FILL
        dotPaint.color = Color.parseColor("#fd7e50")
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
      ) {
        LogUtils.d("RedDot", "dot=== init")
        setTextAppearance(getContext(), R.style.un_read_style)
        updateCount(0)

        val padding = UIUtil.dp2px(4f)
        setPadding(padding, 0, padding, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)

        setBackgroundResource(R.drawable.msg_count_bg)
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dotPaint.style = Paint.Style.FILL
        dotPaint.color = Color.parseColor("#fd7e50")
    }


    fun getNum(): Int {

        return count
    }

    fun setNum(num: Int) {
        count = num
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)

        if (!dotOnly)
            return

        val radius = (width / 2).toFloat()
        canvas?.drawCircle(radius, radius, radius, dotPaint)
    }

    fun updateCount(num: Int,dotOnly:Boolean = false) {
        this.dotOnly=dotOnly
        if (num > 99) {
            count=99

            text = "99.."
        } else{
            count=num
            text = num.toString() + ""
        }
        //仅点
        if(dotOnly) {
            text=""
            setBackgroundColor(getColorRes(R.color.transparent))
        }else{
            setBackgroundResource(R.drawable.msg_count_bg)
        }
        visibility = if (num > 0) View.VISIBLE else View.GONE

    }

    fun increment() {
        count++
        updateCount(count)
    }


    fun reset() {
        updateCount(0)
    }

    fun getCount(): Int {
        return count
    }

    companion object {

        const val TAG = "RedDot"
    }
}
