package com.zennorel.panasia.ui.circle.widget.autolayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R

/**
 * Wraps a list: once the list inside has been scrolled down by more than this layout's height, a
 * "back to top" button shows in the corner; tapping it scrolls the list back to its first item.
 */
class AutoScrollBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var backButton: ImageView? = null
    /**
     * Sum of the vertical scroll deltas since setup or the last back-to-top, never below 0.
     */
    private var scrolled = 0

    /** Hooks the button to the first RecyclerView inside; called once the layout is inflated. */
    fun setup() {
        // Looks for the list among the children, so call this after inflation. With no
        // RecyclerView inside, nothing is added.
        val list = findList(this) ?: return
        // The button is created on the first call and reused on later calls.
        val button = backButton ?: ImageView(context).also {
            it.setImageResource(R.drawable.icon_refresh_logo)
            it.visibility = View.GONE
            // The button is a 40dp square with 20dp margins, for example 80px and 40px at density
            // 2.
            val size = (40 * resources.displayMetrics.density).toInt()
            addView(it, LayoutParams(size, size, Gravity.BOTTOM or Gravity.END).apply { setMargins(size / 2, size / 2, size / 2, size / 2) })
            backButton = it
        }
        button.setOnClickListener {
            list.scrollToPosition(0)
            // The list is back at its first item, so the count starts again from 0.
            scrolled = 0
            button.visibility = View.GONE
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The clamp keeps overscroll upward from going negative. Example: height 1000,
                // scrolled 1200 shows the button; scrolling back up to 900 hides it.
                scrolled = maxOf(0, scrolled + dy)
                button.visibility = if (scrolled > height) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order.
     */
    private fun findList(group: ViewGroup): RecyclerView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RecyclerView) return child
            if (child is ViewGroup) findList(child)?.let { return it }
        }
        return null
    }
}
