/*
 * Maps the active connection to a small number: no connection, or one that is neither wifi nor
 * mobile, gives 0, and wifi gives 1. A mobile connection is sorted by its radio subtype into 2, 3
 * or 4.
 */
package com.zennorel.panasia.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/** The kind of network in use: 1 wifi, 2 2G, 3 3G, 4 4G, 0 none or other. */
object NetUtils {
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        // A missing service and a network that is present but not connected both count as none.
        if (info == null || !info.isConnected) return 0
        if (info.type == ConnectivityManager.TYPE_WIFI) return 1
        if (info.type != ConnectivityManager.TYPE_MOBILE) return 0
        // Any subtype not listed falls to 3, including new or unknown ones; for example, HSPA
        // gives 3.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> 2
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> 4
            else -> 3
        }
    }
}
