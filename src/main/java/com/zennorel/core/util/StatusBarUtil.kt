package com.zennorel.core.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Status bar colour and icon shade. */
object StatusBarUtil {

    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        val window = activity.window
        // A translucent status bar ignores statusBarColor, and the bar background flag is needed
        // for the colour to be drawn at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /** Content drawn under a transparent status bar. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        setColor(activity, Color.TRANSPARENT)
        val decor = activity.window.decorView
        // Existing flags are kept; LAYOUT_STABLE keeps insets the same as the bars show and hide.
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status bar icons and text when dark is true (for light bars), else light ones. */
    @JvmStatic
    fun setDarkFont(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-bar flag, leaving the others set.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
