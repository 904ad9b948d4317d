/*
 * Fades a top bar's background and title in together as a sibling RecyclerView scrolls, and swaps
 * the back and share icons through TransitionDrawables at the halfway point. Because
 * layoutDependsOn accepts the list, onDependentViewChanged runs; it captures the bar weakly,
 * installs the icons, hides bar_bg and tv_title at alpha 0 and attaches the scroll listener.
 * onStartNestedScroll sets headerHeight from scaleByConfig(202) once the list has a child. The
 * listener divides the accumulated scroll by headerHeight minus the bar's height and applies that
 * alpha to both views.
 */
package com.zennorel.panasia.ui.city.widget.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.scaleByConfig
import java.lang.ref.WeakReference

/**
 * 进入无动画
 * 标题 和 背景都是 淡入
 */
class TopBarBehaviorV2(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * TopBar 改变 结束滚动距离,
     * 这里写死 202
     */
    private var headerHeight = 0
    /**
     * Sum of every dy the listener has received; it is never reset.
     */
    private var scrollOffset = 0
    private val scrollRange = 0
    /**
     * Weak, so the behavior does not hold the bar; it is captured again after the referent is
     * cleared.
     */
    private var topBar: WeakReference<View>? = null
    /**
     * Previous event's dy, used as the direction for the icon decision.
     */
    private var lastDy: Int = 0

    /**
     * Layer 0 is drawn at rest and layer 1 after startTransition.
     */
    val backIcon =
        TransitionDrawable(arrayOf(getDrawableWithBounds(R.drawable.icon_optimization_back),getDrawableWithBounds(R.drawable.icon_optimization_back)))

    val moreIcon =
        TransitionDrawable(arrayOf(getDrawableWithBounds(R.drawable.icon_optimization_share),getDrawableWithBounds(R.drawable.icon_optimization_share)))

    private val scrollListener = object :RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollOffset += dy
            // Example: headerHeight 606, bar height 150 and scrollOffset 228 give alpha 0.5; an
            // offset of 456 gives 1.
            topBar?.get()?.let { v ->
                val alpha = scrollOffset.toFloat() / (headerHeight - v.height)
                val bgView = v.findViewById<View>(R.id.bar_bg)
                bgView.alpha = alpha

                // The title takes the same alpha as the background, so both fade together.
                val title = v.findViewById<TextView>(R.id.tv_title)
                title.alpha = alpha

                // Math.round flips at 0.5; with no flag here, each downward event while alpha
                // rounds to 1 calls startTransition again.
                if (Math.round(alpha) == 0 && lastDy < 0) {
                    backIcon.resetTransition()
                    moreIcon.resetTransition()
                }else if (Math.round(alpha) == 1 && lastDy > 0) {
                    backIcon.startTransition(500)
                    moreIcon.startTransition(500)
                }
            }
            lastDy = dy
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Any RecyclerView sibling becomes a dependency, which makes onDependentViewChanged run.
        return dependency is RecyclerView
    }

    @SuppressLint("RestrictedApi")
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Runs on the first call or after the bar was collected; later calls only re-attach the
        // listener.
        if (topBar == null || topBar!!.get() == null) {
            topBar = WeakReference(child)
            topBar?.get()?.let { v ->
                backIcon.isCrossFadeEnabled = true
                moreIcon.isCrossFadeEnabled = true
                v.findViewById<ImageView>(com.zennorel.chat.R.id.iv_back).setImageDrawable(backIcon)
                v.findViewById<ImageView>(R.id.iv_more).setImageDrawable(moreIcon)
                // Both start invisible, so the bar shows only its icons until the list scrolls.
                v.findViewById<View>(R.id.bar_bg).alpha = 0.0f
                v.findViewById<View>(R.id.tv_title).alpha = 0.0f
            }
        }
        if (dependency is RecyclerView) {
            // Removing before adding keeps one registration across repeated callbacks.
            dependency.removeOnScrollListener(scrollListener)
            dependency.addOnScrollListener(scrollListener)
        }
        return super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Set once, and only when the list already has a child; the value does not depend on any
        // item's height.
        if (directTargetChild is RecyclerView && headerHeight == 0) {
            if (directTargetChild.childCount > 0) {
                headerHeight = scaleByConfig(202)
            }
        }
        // The base Behavior returns false, so nested scroll events are not delivered to this
        // behavior.
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }
}
