package com.zennorel.core.ext

import android.animation.Animator
import android.view.View

/**
 * Slides the view down to its resting place (translationY 0), e.g. a banner that starts above it.
 */
fun View.slideInTop(duration: Long = 300L, animatorListener: Animator.AnimatorListener? = null) {
    animate().translationY(0f).setDuration(duration).setListener(animatorListener).start()
}

/**
 * Slides the view up by its own height, out of sight above its resting place.
 */
fun View.slideOutTop(duration: Long = 300L, animatorListener: Animator.AnimatorListener? = null) {
    animate().translationY(-height.toFloat()).setDuration(duration).setListener(animatorListener).start()
}
