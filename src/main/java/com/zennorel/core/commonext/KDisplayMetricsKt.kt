package com.zennorel.core.commonext

import android.app.Fragment
import android.content.Context
import android.view.View

/**
 * Convert Dp to Pixel
 */
fun Context.dpToPxContext(dp: Int): Int {
    val resources = resources
    // Truncates toward zero: 10 dp at density 2.625 gives 26.25, returned as 26.
    return (dp * resources.displayMetrics.density).toInt()
}

/**
 * Convert Sp to Pixel
 */
fun Context.spToPxContext(sp: Int): Int {
    val resources = resources
    // Uses scaledDensity, which includes the user's font scale, so the result changes with the
    // text size setting.
    return (sp * resources.displayMetrics.scaledDensity).toInt()
}

/**
 * Convert Dp to Pixel
 */
fun Fragment.dpToPxAppFragment(dp: Int): Int {
    val resources = activity.resources
    return (dp * resources.displayMetrics.density).toInt()
}

/**
 * Convert Sp to Pixel
 */
fun Fragment.spToPxAppFragment(sp: Int): Int {
    val resources = activity.resources
    return (sp * resources.displayMetrics.scaledDensity).toInt()
}

/**
 * Convert Dp to Pixel
 */
fun androidx.fragment.app.Fragment.dpToPxFragment(dp: Int): Int {
    // requireActivity() throws if the fragment is not attached.
    val resources = requireActivity().resources
    return (dp * resources.displayMetrics.density).toInt()
}

/**
 * Convert Sp to Pixel
 */
fun androidx.fragment.app.Fragment.spToPxFragment(sp: Int): Int {
    val resources = requireActivity().resources
    return (sp * resources.displayMetrics.scaledDensity).toInt()
}

/**
 * Convert Dp to Pixel
 */
fun View.dpToPxView(dp: Int): Int {
    val resources = context.resources
    return (dp * resources.displayMetrics.density).toInt()
}

/**
 * Convert Sp to Pixel
 */
fun View.spToPxView(sp: Int): Int {
    val resources = context.resources
    return (sp * resources.displayMetrics.scaledDensity).toInt()
}
