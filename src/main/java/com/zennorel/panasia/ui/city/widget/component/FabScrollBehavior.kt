/*
 * Shrinks a FloatingActionButton away while nested content scrolls down and grows it back when it
 * scrolls up. onStartNestedScroll hands off to acceptsVerticalScroll, and CoordinatorLayout
 * delivers onNestedScroll for a gesture only if that returned true. onNestedScroll hands off to
 * handleNestedScroll, which picks hide or show from the sign of dyConsumed. Each animation runs
 * for 200 ms on both scales and also toggles clickability, so a shrunken button ignores taps.
 */
package com.zennorel.panasia.ui.city.widget.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** 隐藏 Fab 的 Behavior */
class FabScrollBehavior(context: Context?, attrs: AttributeSet?) :
    FloatingActionButton.Behavior(context, attrs) {

    /**
     * Passes every argument through unchanged; the decision is made in handleNestedScroll.
     */
    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // Returning false means this behavior gets no onNestedScroll calls for that gesture, so
        // the button stays as it is.
        return acceptsVerticalScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    /**
     * Public, so calling it directly runs the same hide or show choice outside a nested scroll.
     */
    fun handleNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        // The base behavior's handling runs before the scale animation is chosen.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        // dyConsumed is what the target actually scrolled: 12 hides, -12 shows, and 0, as when the
        // list is already at an end, changes nothing.
        if (dyConsumed > 0) {
            // 如果滑动的目标控件垂直滚动距离大于0，则隐藏此浮动按钮
            hideFab(child)
        } else if (dyConsumed < 0) {
            // 否则显示浮动按钮
            showFab(child)
        }
    }


    /** 隐藏 Fab 时的动画 */
    private fun hideFab(button: FloatingActionButton) {
        //获取浮动按钮的布局
        val layoutParams = button.layoutParams as CoordinatorLayout.LayoutParams
        val bottomMargin = layoutParams.bottomMargin
        //隐藏动画
        button.animate().scaleXBy(1f).scaleX(0f).scaleYBy(1f).scaleY(0f)
                //动画时长
                .setDuration(200)
                .start()
        //不可点击
        button.isClickable = false
    }

    /** 显示 Fab 时的动画 */
    private fun showFab(button: FloatingActionButton) {
        //显示动画
        button.animate().scaleXBy(0f).scaleX(1f).scaleYBy(0f).scaleY(1f)
                //动画时长
                .setDuration(200)
                .start()
        //可点击
        button.isClickable = true
    }

    /**
     * Tests equality, not a bit, so a gesture reporting both axes (vertical plus horizontal) is
     * refused; the other parameters are not read.
     */
    fun acceptsVerticalScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        //判断滑动方向是否垂直滚动
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
