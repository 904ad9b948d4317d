/*
 * Resolves the app's channel id string and keeps it in two places: SPUtils preferences under
 * spChannelKey and a hidden .CHANNEL file in cache/channel. getChannelId checks preferences first,
 * falls back to the file, and stores "0" in both when neither has a value. The file sits on
 * external storage when it is mounted and in the app's internal files directory otherwise, so the
 * storage state decides which copy is read.
 */
package com.zennorel.panasia.utils

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import java.io.File

object ChannelUtil {
    private const val channelCacheDir = "cache/channel"
    private const val channelFileName = ".CHANNEL"
    const val spChannelKey = "sp_channel_id"

    /**
     * Returns the channel id from SharedPreferences, falling back to the channel file
     * and finally to "0", which is then stored again.
     */
    fun getChannelId(context: Context): String {
        var sp = ""
        try {
            // If this throws, the entry is removed and sp stays empty, so the finally block falls
            // through to the file.
            sp = SPUtils.getInstance().getString(spChannelKey)
        } catch (e: Exception) {
            LogUtils.d("red_wall_initCurrentProcess","Exception========>>>>>>>")
            SPUtils.getInstance().remove(spChannelKey)
        } finally {
            if (sp.isNotEmpty()) {
                LogUtils.d("red_wall_initCurrentProcess","========>>>>>>>sp:$sp")
                val restartCount = "0".toInt()
                restartCount.takeIf { it > 0 }?.run {
                    SPUtils.getInstance().put(spChannelKey, "0")
                    writeChannelFile("0",context)
                    return "0"
                }
                return sp
            } else {
                // A missing or unreadable file gives null, and an empty file is treated the same
                // way.
                val sd = readChannelFile(context)
                sd?.takeIf { it.isNotEmpty() }?.run {
                    LogUtils.d("red_wall_initCurrentProcess","========>>>>>>>sd_card:$sd")
                    val restartCount = "0".toInt()
                    restartCount.takeIf { it > 0 }?.run {
                        SPUtils.getInstance().put(spChannelKey, "0")
                    } ?: sd.takeIf { it.toInt() > 0 }?.run {
                        SPUtils.getInstance().put(spChannelKey, sd)
                    }
                    return sd
                } ?: run {
                    LogUtils.d(
                        "red_wall_initCurrentProcess",
                        "========>>>>>>>restart:${"0"}"
                    )
                    // Neither source had a value, so "0" goes to both, and later calls find it in
                    // preferences.
                    SPUtils.getInstance().put(spChannelKey, "0")
                    writeChannelFile("0",context)
                    return "0"
                }
            }
        }
        return ""
    }
    private fun writeChannelFile(channel: String, context: Context) {
        try {
            val channelFile = getChannelFile(context)
            val writer = channelFile?.outputStream()?.writer()
            writer?.write(channel)
            writer?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    private fun getChannelFile(context: Context): File? {
        return try {
            if (Environment.getExternalStorageState() ==
                Environment.MEDIA_MOUNTED
            ) {
                // The directories are created first, so opening an output stream on .CHANNEL has a
                // parent to write into.
                File(Environment.getExternalStorageDirectory(), channelCacheDir).apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }.run {
                    File(this, channelFileName)
                }
            } else {
                File(context.filesDir, channelCacheDir).apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }.run {
                    File(this, channelFileName)
                }
            }
        } catch (e: Exception) {
            null
        }
    }
    private fun readChannelFile(context: Context): String? {
        try {
            val channelFile = getChannelFile(context)
            // A missing file makes inputStream throw, and the catch turns that into null.
            val deviceId = channelFile?.inputStream()?.bufferedReader()?.readText()
            LogUtils.d("dev_user", "readDeviceID=$deviceId")
            return deviceId
        } catch (e: Exception) {
            return null
        }
    }

}
