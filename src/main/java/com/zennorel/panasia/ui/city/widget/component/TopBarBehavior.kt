/*
 * Fades a top bar's background in as a sibling RecyclerView scrolls, and cross-fades the back and
 * more icons to their second drawable once the fade passes halfway. Because layoutDependsOn
 * accepts the list, onDependentViewChanged runs; it captures the bar weakly, installs the icon
 * drawables and attaches the scroll listener. onStartNestedScroll fills headerHeight from the
 * list's first child. The listener turns the accumulated scroll distance into an alpha for bar_bg
 * and uses it, with the previous direction, to reset or start the icon transitions.
 */
package com.zennorel.panasia.ui.city.widget.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getDrawableWithBounds
import java.lang.ref.WeakReference

/**
 * 进入带动画
 */
class TopBarBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Height of the list's first child, set once in onStartNestedScroll and 0 until then.
     */
    private var headerHeight = 0
    /**
     * Sum of every dy seen by the listener; removing and re-adding the listener does not reset it.
     */
    private var scrollOffset = 0
    private val scrollRange = 0
    /**
     * Weak, so the behavior does not hold the bar; it is captured again if the referent is
     * cleared.
     */
    private var topBar: WeakReference<View>? = null
    /**
     * dy of the previous onScrolled call, used as the direction when deciding an icon change.
     */
    private var lastDy: Int = 0
    /**
     * Keeps startTransition from restarting on each downward event while alpha still rounds to 1.
     */
    private var iconsTransitioned = false

    /**
     * Layer 0 shows at rest and layer 1 after startTransition.
     */
    val backIcon =
        TransitionDrawable(arrayOf(getDrawableWithBounds(R.drawable.ic_car_detail_back),getDrawableWithBounds(R.drawable.icon_topbar_back)))

    val moreIcon =
        TransitionDrawable(arrayOf(getDrawableWithBounds(R.drawable.ic_car_detail_more),getDrawableWithBounds(R.drawable.icon_more_black)))

    private val scrollListener = object :RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollOffset += dy
            // Example: headerHeight 600, bar height 200 and scrollOffset 100 give alpha 0.25; an
            // offset of 400 gives 1.
            topBar?.get()?.let { v ->
                val alpha = scrollOffset.toFloat() / (headerHeight - v.height)
                val bgView = v.findViewById<View>(R.id.bar_bg)
                bgView.alpha = alpha

                // Math.round flips at 0.5: below it, after an upward step, both icons snap back to
                // layer 0; at 0.5 or more, after a downward step, a 500 ms cross-fade starts.
                if (Math.round(alpha) == 0 && lastDy < 0) {
                    backIcon.resetTransition()
                    moreIcon.resetTransition()
                    iconsTransitioned = false
                }else if (Math.round(alpha) == 1 && lastDy > 0 && !iconsTransitioned) {
                    backIcon.startTransition(500)
                    moreIcon.startTransition(500)
                    iconsTransitioned = true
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
        // Makes any RecyclerView sibling a dependency, which is what triggers
        // onDependentViewChanged.
        return dependency is RecyclerView
    }

    @SuppressLint("RestrictedApi")
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Drawables are installed only on the first call or after the bar was collected; later
        // calls only re-attach the listener.
        if (topBar == null || topBar!!.get() == null) {
            topBar = WeakReference(child)
            topBar?.get()?.let { v ->
                backIcon.isCrossFadeEnabled = true
                moreIcon.isCrossFadeEnabled = true
                v.findViewById<ImageView>(com.zennorel.chat.R.id.iv_back).setImageDrawable(backIcon)
                v.findViewById<ImageView>(R.id.iv_more).setImageDrawable(moreIcon)
            }
        }
        if (dependency is RecyclerView) {
            // Removing first keeps a single registration, since this callback can run many times
            // for the same list.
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
        // Measured once, and only when the list already has a child; otherwise a later nested
        // scroll tries again.
        if (directTargetChild is RecyclerView && headerHeight == 0) {
            if (directTargetChild.childCount > 0) {
                //这里直接第一个View的高度就行, 不判定父容器是否有pading/margin
                val headerView = directTargetChild.getChildAt(0)
                headerHeight = headerView.height
            }
        }
        // The base Behavior returns false here, so this override serves only to capture
        // headerHeight.
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }
}
