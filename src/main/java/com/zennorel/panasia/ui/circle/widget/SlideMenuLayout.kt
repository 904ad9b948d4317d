package com.zennorel.panasia.ui.circle.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A side menu laid over a screen (the circle tab's filter menu): hidden until opened, then its
 * children show over the content. Listeners hear when it opens, when a close starts and when it
 * has closed.
 */
class SlideMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var openListener: (() -> Unit)? = null
    private var preCloseListener: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null

    init {
        // Starts hidden, so isOpen is false until open() runs.
        visibility = View.GONE
    }

    /**
     * The open state is the visibility itself. Changing visibility anywhere else changes isOpen
     * without calling any listener.
     */
    val isOpen: Boolean
        get() = visibility == View.VISIBLE

    fun setOnDrawerOpenListener(listener: () -> Unit) {
        openListener = listener
    }

    fun setmOnDrawerPreCloseListener(listener: () -> Unit) {
        preCloseListener = listener
    }

    fun setOnDrawerCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    fun open() {
        // open() and close() do nothing when already in that state, so each listener fires once
        // per change.
        if (isOpen) return
        visibility = View.VISIBLE
        openListener?.invoke()
    }

    fun close() {
        if (!isOpen) return
        // The pre-close listener runs while the menu is still visible. The close listener runs
        // after it is gone.
        preCloseListener?.invoke()
        visibility = View.GONE
        closeListener?.invoke()
    }

    fun toggle() = if (isOpen) close() else open()
}
