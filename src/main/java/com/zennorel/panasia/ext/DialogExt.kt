/*
 * Turns a dialog into a full-width sheet anchored to the bottom of the screen, with a transparent
 * background, no decor padding and an optional window animation.
 */
package com.zennorel.panasia.ext

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.zennorel.panasia.R

fun Dialog.buttomStyle(height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, animated: Boolean = true) {
    // Nothing happens when the dialog has no window.
    window?.let {
        it.setBackgroundDrawableResource(R.color.transparent_color)
        it.decorView.setPadding(0, 0, 0, 0)
        val attr: WindowManager.LayoutParams = it.attributes
        attr.gravity = Gravity.BOTTOM
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = height
        it.attributes = attr
        if (animated) {
            it.setWindowAnimations(R.style.dialogWindowAnim)
        }
    }
}
