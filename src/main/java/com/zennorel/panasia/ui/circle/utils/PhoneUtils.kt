/*
 * Reads the display size from the context's resources and checks whether the active network is
 * connected.
 */
package com.zennorel.panasia.ui.circle.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Screen size and network state of the device.
 */
object PhoneUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as not connected.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
