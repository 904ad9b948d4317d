package com.zennorel.core.util

import android.content.Context
import android.media.RingtoneManager

/** Plays the default notification sound and/or vibrates, as a new message alert. */
class SoundPoolUtils private constructor(private val context: Context) {

    fun alert(vibrateMillis: Long, sound: Boolean, vibrate: Boolean) {
        if (sound) {
            // With no ringtone found this is null and nothing plays.
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        }
        if (vibrate) {
            VibrateUtil.vibrate(context, vibrateMillis)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SoundPoolUtils = SoundPoolUtils(context.applicationContext ?: context)
    }
}
