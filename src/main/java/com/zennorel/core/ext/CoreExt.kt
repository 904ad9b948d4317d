/*
 * Thin extension functions and properties for strings, text fields, views, recycler views, URIs
 * and fragments. Each one hands its arguments unchanged to a helper in this package and adds at
 * most a default value or a context fallback. Behaviour, threading and failures are therefore
 * those of the helper that is called.
 */
package com.zennorel.core.ext

import android.animation.Animator.AnimatorListener
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.R

/*
 * The names other parts call for helpers this package already has under another name; each one
 * hands on to the existing helper.
 */

/** The string resource id read through context, by default the application's. */
fun getStringRes(@StringRes id: Int, context: Context = AwesomeQlyApplication.instance): String = id.getStringRes(context)

fun String.toEditable(): Editable = toEdit()

fun String.asCharSequence(): CharSequence = char()

fun String.copyToClipboard() = ClipData()

fun String.readAssetToString(context: Context): String = getAssetsToString(context)

/**
 * block receives the granted flag from permission, and that helper alone decides when block runs.
 */
fun String.requestPermission(context: Context, block: (granted: Boolean) -> Unit) = permission(context, block)

/**
 * Recomputed on every read by calling scaleToPxInt on this Int, with nothing cached.
 */
val Int.dp: Int
    get() = scaleToPxInt()

/**
 * body receives the Editable, which may be null, whereas addTextChangeListener hands over the text
 * as a String.
 */
fun EditText.addAfterTextChangedListener(body: (Editable?) -> Unit) = afterTextChangedListener(body)

fun EditText.addTextChangeListener(body: (String) -> Unit) = setTextChangeListener(body)

fun EditText.clearText() = clear()

fun EditText.setTextAndSelectAll(text: String) = selectText(text)

fun TextView.setTopDrawableRes(@DrawableRes resource: Int) = setToptDrawable(resource)

/**
 * The default of 500 and the absent listener are applied here, before sildeInTop is called.
 */
fun View.slideInTop(duration: Long = 500, animatorListener: AnimatorListener? = null) = sildeInTop(duration, animatorListener)

fun View.slideOutTop(duration: Long = 500, animatorListener: AnimatorListener? = null) = sildeOutTop(duration, animatorListener)

/**
 * A null context falls back to the RecyclerView's own context, so the helper never receives null.
 */
fun RecyclerView.applySimpleLinearLayout(context: Context?, withDivider: Boolean = false, fixedSize: Boolean = false) =
    toSimpleLinearLayout(context ?: this.context, withDivider, fixedSize)

fun RecyclerView.applyHorizontalLayout(context: Context?) = toHorizontal(context ?: this.context)

fun RecyclerView.applySimpleGridLayout(
    context: Context?, spanCount: Int, withDecoration: Boolean = false, spacing: Int = 1, includeEdge: Boolean = false
) = toSimpleGridLayout(context ?: this.context, spanCount, withDecoration, spacing, includeEdge)

/**
 * Returns null without calling getPath when context is null, and otherwise returns whatever
 * getPath gives for that context.
 */
fun Uri.resolveRealPath(context: Context?): String? = context?.let { getPath(it) }

/**
 * A second name for resolveRealPath, so it follows the same null-context rule.
 */
fun Uri.filePath(context: Context?): String? = resolveRealPath(context)

/** A view of the fragment's layout, looked up in the current view on each use. */
fun <T : View> Fragment.bind(@IdRes res: Int): Lazy<T> = object : Lazy<T> {
    // Each read calls requireView, which throws while the fragment has no view, and then searches
    // that view. Nothing is cached, so a read made after the view is recreated finds the view in
    // the new layout.
    override val value: T
        get() = requireView().findViewById<T>(res)

    // True whenever the fragment currently has a view, so it can go back to false after the view
    // is destroyed.
    override fun isInitialized(): Boolean = view != null
}

/**
 * Every option is passed on to loadGlidUrl in the same order. The defaults here are what callers
 * get when they leave out an argument.
 */
fun String.loadGlideUrl(
    imageView: ImageView,
    defRes: Int = R.color.loading_color,
    isBlur: Boolean = false,
    width: Int = 0,
    isFade: Boolean = false,
    isCircle: Boolean = false,
    strokeWidth: Int = 6,
    strokeGapWidth: Float = 0.5f,
    borderColorRes: Int = R.color.pic_border,
    isCorner: Boolean = false,
    roundingRadius: Int = 0,
    isCenterCrop: Boolean = true
) = loadGlidUrl(
    imageView, defRes, isBlur, width, isFade, isCircle, strokeWidth, strokeGapWidth, borderColorRes, isCorner,
    roundingRadius, isCenterCrop
)

/** The colour value of this colour resource id. */
fun Int.getColorRes(): Int = getColorRes(this)
