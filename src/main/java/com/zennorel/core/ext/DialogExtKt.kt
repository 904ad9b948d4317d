/*
 * Turns a dialog into a full-width bottom sheet with a transparent, unpadded decor, a light dim
 * and the dialogWindowAnim animations.
 */
package com.zennorel.core.ext

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import com.zennorel.core.R

fun Dialog.applyBottomStyle(height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
    // Does nothing when the dialog has no window.
    window?.apply {
        decorView.setPadding(0, 0, 0, 0)
        decorView.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams = attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // height defaults to WRAP_CONTENT, and a pixel value or MATCH_PARENT may be passed
        // instead.
        layoutParams.height = height
        layoutParams.dimAmount = 0.3f
        attributes = layoutParams
        setWindowAnimations(R.style.dialogWindowAnim)
    }
}
