/*
 * A text view that shows an integer count. It has two families of setters: setCount and
 * increment/decrement hide the view at zero, while setCountView and the ...View variants always
 * show the number, including "0".
 */
package com.zennorel.panasia.ui.city.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show

/**
 * 显示数量的TextView，数量为0时隐藏
 */
class CountTextView : AppCompatTextView {
    private var count = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    fun setCount(count: Int) {
        this.count = count
        if (this.count == 0) {
            hide(this)
        } else {
            text = count.toString()
            show(this)
        }
    }


    fun increment() {
        setCount(count + 1)
    }


    /**
     * Clamps at 0, so decrementing from 0 leaves 0 and the view stays hidden.
     */
    fun decrement() {
        val index = count - 1
        setCount(if (index < 0) 0 else index)
    }

    fun setCountView(count: Int) {
        this.count = count
        text = count.toString()
        show(this)
    }


    fun incrementView() {
        setCountView(count + 1)
    }


    /**
     * Uses the same clamp as decrement, but a count of 0 stays visible.
     */
    fun decrementView() {
        val index = count - 1
        setCountView(if (index < 0) 0 else index)
    }
}
