package com.zennorel.core.commonext

import android.view.View

/** Visibility helpers taking the view as an argument (see KView.kt for the extension forms). */
fun show(view: View) = view.visible()

fun hide(view: View) = view.gone()

fun hideView(view: View) = view.gone()

fun bindViewGone(view: View) = view.gone()

fun setVisible(view: View, show: Boolean) = view.visibility(show)

fun setViewVisible(view: View, show: Boolean) = view.visibility(show)

/**
 * Only VISIBLE counts; INVISIBLE and GONE both give false.
 */
fun isViewVisible(view: View): Boolean = view.visibility == View.VISIBLE
