/*
 * An image view for a like button that shows one of two comment icons and puts a short scale pulse
 * in front of the caller's click. setOnClickListener keeps the caller's listener and registers an
 * internal handler in its place. On a tap, animateAdmire applies two filters and then plays the
 * shared animation. It ignores taps that come within 1000 ms of the last tap that passed the time
 * check, and it ignores taps while a pulse is still playing. After 300 ms it forwards the click.
 */
package com.zennorel.panasia.ui.circle.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

class AdmireImageView constructor(context: Context, attrs: AttributeSet?) :
    ImageView(context, attrs) {
    /**
     * Starts at 0, so the first tap always passes the 1000 ms check.
     */
    private var lastClickTime: Long = 0

    init {
       setImageResource(com.zennorel.panasia.R.drawable.icon_comment_unlike)
    }

    /**
     * 设置点赞状态图标
     */
    fun setAdmire(admired: Boolean) {
        if (admired) {
            setImageResource(com.zennorel.panasia.R.drawable.icon_comment_liked)
        } else {
            setImageResource(com.zennorel.panasia.R.drawable.icon_comment_unlike)
        }
    }

    private val scaleAnimation by lazy { createScaleAnimation() }
    /**
     * Set to false while the pulse plays; it goes back to true when the animation ends or when a
     * new listener is set.
     */
    private var admireEnabled: Boolean = true

    private var clickListener: OnClickListener? = null
        override fun setOnClickListener(l: OnClickListener?) {
        admireEnabled = true
        clickListener = l
        // The caller's listener is never registered with the view itself; it is only reached
        // through the delayed call in animateAdmire.
        super.setOnClickListener { view: View -> animateAdmire(view) }
    }

    private fun animateAdmire(view: View) {
        // 防重复快速点击
        if (System.currentTimeMillis() - lastClickTime < 1000) return
        // Updated before the admireEnabled check, so a tap dropped there still restarts the 1000
        // ms window.
        lastClickTime = System.currentTimeMillis()


        if (!admireEnabled) {
            return
        }
        admireEnabled = false
        view.startAnimation(scaleAnimation)
        // The same lazily built animation is reused, so its listener is replaced on every accepted
        // tap.
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                admireEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // The 300 ms delay lets the 280 ms pulse finish before the caller reacts; the view itself
        // is passed as the clicked view.
        postDelayed({ clickListener?.onClick(this) }, 300)
    }

    private fun createScaleAnimation(): ScaleAnimation {
        // Grows from 1x to 1.5x around the view's centre; fillAfter is left at its default, so the
        // view returns to its normal size when the animation ends.
        val scaleAnimation =
            ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 280
        return scaleAnimation
    }
}
