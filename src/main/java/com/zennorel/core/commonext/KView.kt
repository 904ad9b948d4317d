/*
 * Extension helpers. Most of the visibility names are aliases of visible or gone. The rest toggle
 * selection, fade through the view's property animator, show the soft keyboard, pick a compound
 * drawable, and run code on the main thread through one shared, lazily made Handler.
 */
package com.zennorel.core.commonext

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/** View visibility helpers shared by every part. */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() = visible()

fun View.hide() = gone()

fun View.showView() = visible()

fun View.hideView() = gone()

fun View.makeVisible() = visible()

fun View.beVisible() = visible()

fun View.setViewVisible() = visible()

fun View.setViewGone() = gone()

/**
 * Sets GONE, the same as hide and gone.
 */
fun View.setupView() = gone()

fun TextView.hideText() = gone()

/** true while the view is VISIBLE. */
fun View.visibility(): Boolean = visibility == View.VISIBLE

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * isShown also requires every ancestor to be visible and the view to be attached, which isVisible
 * does not check.
 */
fun View.isViewShown(): Boolean = isShown

/** VISIBLE when show is true, else GONE. */
fun View.visibility(show: Boolean) = if (show) visible() else gone()

fun View.setVisible(show: Boolean) = visibility(show)

fun View.visibleIf(show: Boolean) = visibility(show)

fun View.setVisibleIf(show: Boolean) = visibility(show)

fun View.visibleOrGone(show: Boolean) = visibility(show)

fun View.setVisibilitySimplify(show: Boolean) = visibility(show)

fun View.toggleVisibility(show: Boolean) = visibility(show)

fun View.toggleSelected() {
    isSelected = !isSelected
}

fun View.fadeIn(duration: Long = 200) {
    // Alpha is set to 0 before showing, so the view never flashes at full opacity.
    // setListener(null) drops any listener left on the animator by an earlier animation.
    alpha = 0f
    visible()
    animate().alpha(1f).setDuration(duration).setListener(null).start()
}

fun View.fadeOut(duration: Long = 200) {
    // The view becomes GONE only if the fade ends normally. A fadeIn started meanwhile cancels it,
    // so the view stays shown.
    animate().alpha(0f).setDuration(duration).withEndAction { gone() }.start()
}

fun View.showKeyboard() {
    requestFocus()
    // The soft keyboard attaches to the focused view, so focus is requested first.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** The first compound drawable a TextView carries (start, top, end, bottom), or null. */
fun TextView.drawable(): Drawable? = compoundDrawables.firstOrNull { it != null }

/**
 * Created on first use and bound to the main looper, so blocks posted from any thread run on the
 * main thread.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun runOnMainThread(block: () -> Unit) {
    // On the main thread the block runs at once, before this call returns. From any other thread
    // it is queued to run later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

fun runDelayed(delayMillis: Long, block: () -> Unit) {
    // Always posts, even when called from the main thread. The delay counts from this call.
    mainHandler.postDelayed(block, delayMillis)
}
