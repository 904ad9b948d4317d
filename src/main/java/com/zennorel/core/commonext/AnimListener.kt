/*
 * Adapts Animation.AnimationListener to optional lambdas: each callback hands the animation to the
 * function last given to the matching setter, and does nothing while none has been set.
 */
package com.zennorel.core.commonext

import android.view.animation.Animation

class AnimListener : Animation.AnimationListener {

    private var repeatListener: ((Animation?) -> Unit)? = null
    private var startListener: ((Animation?) -> Unit)? = null
    private var endListener: ((Animation?) -> Unit)? = null

    override fun onAnimationRepeat(animation: Animation?) {
        repeatListener?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animation?) {
        endListener?.invoke(animation)
    }

    override fun onAnimationStart(animation: Animation?) {
        startListener?.invoke(animation)
    }

    /**
     * Each setter replaces any earlier lambda for its event, so only one function is kept per
     * event.
     */
    fun setRepeatListener(listener: (Animation?) -> Unit) {
        this.repeatListener = listener
    }

    fun setEndListener(listener: (Animation?) -> Unit) {
        this.endListener = listener
    }

    fun setStartListener(listener: (Animation?) -> Unit) {
        this.startListener = listener
    }

}
