/*
 * The business variant of the like button, with its own pair of admired and un-admired icons. Tap
 * handling is the same as in the comment version. The caller's listener is stored, and an internal
 * handler runs a 280 ms pulse that grows the view to 1.5x around its centre. The handler then
 * calls the stored listener 300 ms later. Taps are dropped when they fall within 1000 ms of the
 * last time-accepted tap, or while the pulse is running.
 */
package com.zennorel.panasia.ui.circle.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

class BusinessAdmireImageView constructor(context: Context, attrs: AttributeSet?) :
    ImageView(context, attrs) {
    /**
     * Time of the last tap that passed the 1000 ms check; the initial 0 lets the first tap
     * through.
     */
    private var lastClickTime: Long = 0

    init {
       setImageResource(com.zennorel.panasia.R.drawable.icon_business_un_admire)
    }

    /**
     * 设置点赞状态图标
     */
    fun setAdmire(admired: Boolean) {
        if (admired) {
            setImageResource(com.zennorel.panasia.R.drawable.icon_business_admired)
        } else {
            setImageResource(com.zennorel.panasia.R.drawable.icon_business_un_admire)
        }
    }

    private val scaleAnimation by lazy { createScaleAnimation() }
    /**
     * Acts as a running-animation guard. onAnimationEnd clears it, and so does installing a new
     * click listener.
     */
    private var admireEnabled: Boolean = true

    private var clickListener: OnClickListener? = null
        override fun setOnClickListener(l: OnClickListener?) {
        admireEnabled = true
        clickListener = l
        // Replaces any earlier internal handler; passing null still installs the animating
        // handler, which then forwards to nothing.
        super.setOnClickListener { view: View -> animateAdmire(view) }
    }

    private fun animateAdmire(view: View) {
        // 防重复快速点击
        if (System.currentTimeMillis() - lastClickTime < 1000) return
        // Set even when the tap is then rejected by admireEnabled.
        lastClickTime = System.currentTimeMillis()


        if (!admireEnabled) {
            return
        }
        admireEnabled = false
        view.startAnimation(scaleAnimation)
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                admireEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // The forwarded click reports this view, and it fires shortly after the 280 ms pulse ends.
        postDelayed({ clickListener?.onClick(this) }, 300)
    }

    private fun createScaleAnimation(): ScaleAnimation {
        // Arguments: x from 1 to 1.5, y from 1 to 1.5, pivot at half the view's own width and
        // height.
        val scaleAnimation =
            ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 280
        return scaleAnimation
    }
}
