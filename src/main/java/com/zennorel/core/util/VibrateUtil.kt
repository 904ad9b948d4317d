package com.zennorel.core.util

import android.content.Context
import android.os.Vibrator

object VibrateUtil {

    @JvmStatic
    @JvmOverloads
    fun vibrate(context: Context, milliseconds: Long = 200) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        @Suppress("DEPRECATION")
        vibrator.vibrate(milliseconds)
    }
}
