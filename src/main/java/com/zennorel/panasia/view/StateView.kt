package com.zennorel.panasia.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.zennorel.panasia.R

/**
 * An invisible view placed over a screen's content that shows a loading, empty or retry layout
 * on top of it, one at a time, and takes clicks on the empty and retry layouts.
 */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnErrorClickListener {
        fun onErrorClick()
    }

    interface OnEmptyClickListener {
        fun onEmptyClick(): Boolean
    }

    @LayoutRes
    private var loadingResource = R.layout.layout_loading
    @LayoutRes
    private var emptyResource = R.layout.widget_empty_view
    @LayoutRes
    private var retryResource = R.layout.layout_net_error
    private val shown = mutableMapOf<Int, View>()
    private var topMargin = 0
    private var onErrorClickListener: OnErrorClickListener? = null
    private var onEmptyClickListener: OnEmptyClickListener? = null

    init {
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)

    fun setLoadingResource(@LayoutRes id: Int) {
        loadingResource = id
    }

    fun setEmptyResource(@LayoutRes id: Int) {
        emptyResource = id
    }

    fun setRetryResource(@LayoutRes id: Int) {
        retryResource = id
    }

    /** Space left free above the state layouts (a title bar), in pixels. */
    fun setTopMargin(px: Int) {
        topMargin = px
    }

    fun setOnErrorClickListener(listener: OnErrorClickListener?) {
        onErrorClickListener = listener
    }

    fun setOnEmptyClickListener(listener: OnEmptyClickListener?) {
        onEmptyClickListener = listener
    }

    fun showContent() = show(0)

    fun showLoading() = show(loadingResource)

    fun showEmpty() = show(emptyResource)?.setOnClickListener { onEmptyClickListener?.onEmptyClick() }

    fun showRetry() = show(retryResource)?.setOnClickListener { onErrorClickListener?.onErrorClick() }

    /** Shows the layout (0: none, the content shows through) and hides the others. */
    private fun show(@LayoutRes id: Int): View? {
        val parent = parent as? ViewGroup ?: return null
        shown.values.forEach { it.visibility = GONE }
        if (id == 0) return null
        val view = shown.getOrPut(id) {
            LayoutInflater.from(context).inflate(id, parent, false).also {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin
                parent.addView(it, parent.indexOfChild(this))
            }
        }
        view.visibility = VISIBLE
        view.bringToFront()
        return view
    }

    companion object {
        /** Adds a StateView over an activity's content. */
        @JvmStatic
        fun inject(activity: Activity): StateView = inject(activity.findViewById<ViewGroup>(android.R.id.content))

        /** Adds a StateView in view (when it is a ViewGroup) or beside it. */
        @JvmStatic
        fun inject(view: View): StateView {
            val parent = view as? ViewGroup ?: view.parent as ViewGroup
            return StateView(view.context).also {
                parent.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }
}
