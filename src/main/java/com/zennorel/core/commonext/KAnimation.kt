/*
 * Loads animation resources through the application context, and installs an AnimListener
 * configured by a receiver lambda as an animation's listener.
 */
package com.zennorel.core.commonext

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

fun Context.loadAnimationFromAppContext(@AnimRes id: Int): Animation {
    return AnimationUtils.loadAnimation(applicationContext, id)
}

fun Animation.setAnimListener(init: AnimListener.() -> Unit) {
    val animListener = AnimListener()
    animListener.init()
    setAnimationListener(animListener)
}
