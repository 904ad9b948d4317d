package com.zennorel.panasia.utils

import android.content.Context
import com.blankj.utilcode.util.Utils

/** The app context and the screen width that HTML content requests send. */
object UIUtil {
    @JvmStatic
    fun getContext(): Context = Utils.getApp()

    /** Width of the screen in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = getContext().resources.displayMetrics.widthPixels
}
