package com.zennorel.panasia.ui.circle.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Small helpers of the circle screens: click throttling, dialing, mailing and sharing text.
 */
object Utils {
    /**
     * One timestamp for every caller of this object, so a click on any throttled button also
     * blocks fast clicks on the others.
     */
    private var lastClickTime = 0L

    /** True when the previous click came less than [interval] ms ago; such clicks are ignored. */
    @JvmStatic
    fun isFastClick(interval: Long): Boolean {
        val now = System.currentTimeMillis()
        // Example: last accepted click at 1000 ms, now 1300, interval 500: 300 lies in 0..499, so
        // the click is dropped. The timestamp is not moved, so repeated fast taps cannot stretch
        // the window. A negative gap, after the clock is set back, is outside the range and
        // passes. An interval of 0 or less never blocks.
        if (now - lastClickTime in 0 until interval) return true
        lastClickTime = now
        return false
    }

    @JvmStatic
    fun isFastDoubleClick(interval: Long): Boolean = isFastClick(interval)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = com.zennorel.panasia.utils.Utils.getStatusBarHeight(context)

    /** Opens the dialer with the number filled in. */
    @JvmStatic
    fun callPhone(context: Context, phone: String) {
        // NEW_TASK lets this start from a non-activity context, such as the application context.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun sendEmail(context: Context, address: String, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun shareText(text: String, context: Context) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
