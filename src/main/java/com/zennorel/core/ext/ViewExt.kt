/*
 * Extensions for View that update margins, run slide and scale animations, capture a bitmap and
 * handle global layout listeners. The slide helpers use translationYBy, which adds to the current
 * translation, so repeated calls add up. The "in" and "down" helpers undo an offset by animating
 * by its negative. Every animation runs on the view's single ViewPropertyAnimator from animate(),
 * so a listener set on it stays for later animations until it is replaced.
 */
package com.zennorel.core.ext

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import androidx.annotation.AnimRes

import com.zennorel.core.R
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visibility
import com.zennorel.core.commonext.visible

fun View.setMarginLeft(leftMargin: Int) {
    // Only MarginLayoutParams carry margins, so other layout params are left as they are, yet a
    // layout pass is still requested.
    val anotherLayoutParams = layoutParams
    if (anotherLayoutParams is ViewGroup.MarginLayoutParams) {
        anotherLayoutParams.leftMargin = leftMargin
    }
    // Margin changes take effect on the next layout pass, which requestLayout asks for.
    requestLayout()
}

fun View.setMarginRight(rightMargin: Int) {
    val anotherLayoutParams = layoutParams
    if (anotherLayoutParams is ViewGroup.MarginLayoutParams) {
        anotherLayoutParams.rightMargin = rightMargin
    }
    requestLayout()
}

fun View.setMarginTop(topMargin: Int) {
    val anotherLayoutParams = layoutParams
    if (anotherLayoutParams is ViewGroup.MarginLayoutParams) {
        anotherLayoutParams.topMargin = topMargin
    }
    requestLayout()
}

fun View.setMarginBottom(bottomMargin: Int) {
    val anotherLayoutParams = layoutParams
    if (anotherLayoutParams is ViewGroup.MarginLayoutParams) {
        anotherLayoutParams.bottomMargin = bottomMargin
    }
    requestLayout()
}

fun View.loadAnimation(@AnimRes animRes: Int) {
    this.startAnimation(AnimationUtils.loadAnimation(context, animRes))
}

fun View.sildeOutBottom() {
    // On the first call the distance is parent height minus this view's top, and it is cached in
    // the R.id.tag_top tag. With a parent 800 px high and a top of 600, the view moves 200 px
    // down, and later calls reuse 200 even if the layout changes. The parent must be a ViewGroup
    // for the cast.
    var top = this.getTag(R.id.tag_top)
    if (top == null) {
        top = this.parent.let { (it as ViewGroup).height } - this.top
        this.setTag(R.id.tag_top, top)
    }
    this.animate()
        .translationYBy((top as Int).toFloat())
        .setInterpolator(OvershootInterpolator())
        .setDuration(250)
        .start()
}

/**
 * The listener gets the animation's callbacks; when the view is already in place nothing runs.
 */
fun View.sildeInBottom(param: AnimatorListener) {
    val translationY = this.translationY
    // Animating by the negative of the current offset ends at translation 0; for example, an
    // offset of 200 moves by -200.
    if (translationY != 0f) {
        this.animate()
            .translationYBy(-translationY)
            .setInterpolator(OvershootInterpolator())
            .setDuration(250)
            .setListener(param)
            .start()
    }
}

fun View.sildeInTop(duration: Long = 500, animatorListener: AnimatorListener? = null) {
    // Moves the view down by its own height; at height 0, before layout, it does not move.
    val ht = this.height
    this.animate()
        .translationYBy(ht.toFloat())
        .setInterpolator(LinearInterpolator())
        .setDuration(duration)
        .setListener(animatorListener)
        .start()
}

fun View.sildeOutTop(duration: Long = 500, animatorListener: AnimatorListener? = null) {
    val ht = this.height
    // Skipped when the view has no height yet, and the listener is then not called.
    if (ht != 0) {
        this.animate()
            .translationYBy(-ht.toFloat())
            .setInterpolator(LinearInterpolator())
            .setDuration(duration)
            .setListener(animatorListener)
            .start()
    }
}

fun View.translationYUp(distance: Float) {
    this.animate()
        .translationYBy(distance)
        .setInterpolator(OvershootInterpolator())
        .setDuration(250)
        .start()
}

fun View.translationYDown() {
    val translationY = this.translationY
    if (translationY != 0f) {
        this.animate()
            .translationYBy(-translationY)
            .setInterpolator(OvershootInterpolator())
            .setDuration(250)
            .start()
    }
}


fun View.loadBitmapFromView(): Bitmap {
    // Width and height must be positive, so the view must already be laid out. RGB_565 has no
    // alpha channel.
    val b = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565)
    val c = Canvas(b)
    // Shifting by the negative scroll offset draws the scrolled-to content at the bitmap's origin.
    c.translate(-this.scrollX.toFloat(), -this.scrollY.toFloat())
    this.draw(c)
    return b
}

/**
 * animation end callback
 */
fun ViewPropertyAnimator.addEndListener(block: () -> Unit): ViewPropertyAnimator {
    // Replaces any listener already set on this animator.
    setListener(object : AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            block.invoke()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    })
    return this
}

/**
 * 添加布局监听, 回调一次后即移除
 */
fun View.onGlobalLayout(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The block runs before the listener is removed, so it is called once. The removal
            // method is picked by SDK level, because only the older name exists before Jelly Bean.
            block.invoke()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        }
    })
}

fun View.animateHide() {
    this.animate().scaleX(0F).scaleY(0F)
        .setDuration(200)
        .addEndListener {
            this.gone()
            // Clears this end listener so later animations on the same animator do not hide the
            // view again.
            this.animate().setListener(null)
        }
        .start()
}

fun View.animateShow() {
    // Runs only when the view is collapsed to scale 0 or visibility() reports it as not visible.
    if (scaleX == 0f || !this.visibility()) {
        this.visible()
        // The view grows to scale 1 from wherever it is: from 0 after animateHide, or stays at 1.
        this.animate().scaleX(1F).scaleY(1F)
            .setDuration(200)
            .start()
    }
}

fun View.removeOnGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    } else {
        @Suppress("DEPRECATION")
        viewTreeObserver.removeGlobalOnLayoutListener(listener)
    }
}
