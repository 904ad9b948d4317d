/*
 * Returns a per-device identifier that stays the same across calls by checking three sources in
 * order. First the SPUtils preferences, then a file in a devices folder on external storage (or
 * app storage when none is mounted), and finally the Android ID or a time-based MD5 fallback.
 * Whatever value is newly chosen is written back to preferences, and to the file when it comes
 * from the last step. The SPUtils default instance must be usable before the first call.
 */
package com.zennorel.core.util

import android.content.Context
import android.os.Environment
import cc.shinichi.library.tool.utility.text.MD5Util
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * 机器唯一ID获取
 */
object DeviceUniqueUtil {
    private const val SP_KEY = "sp_devices_id"
    private const val DIR_NAME = "cache/devices"
    private const val FILE_NAME = ".DEVICES"

    fun getDeviceId(context: Context): String {
        val spID = SPUtils.getInstance().getString(SP_KEY)
        if (!spID.isNullOrEmpty()) {
            LogUtils.d("DeviceId", "sp=" + spID)
            return spID
        }

        // The file is consulted only when preferences hold nothing, for example after app data is
        // cleared. A value found there is copied back into preferences.
        val sdCardId = readIdFromFile(context)
        if (!sdCardId.isNullOrEmpty()) {
            SPUtils.getInstance().put(SP_KEY, sdCardId)
            LogUtils.d("DeviceId", "sdCardId=" + sdCardId)
            return sdCardId
        }

        var androidId = DeviceUtils.getAndroidID()
        LogUtils.d("DeviceId", "DeviceUtils.getAndroidID=" + androidId)

        // The fallback mixes in the current time, so it differs on every run. Persisting it below
        // is what makes later calls return the same value.
        if (androidId.isNullOrEmpty()) {
            androidId = MD5Util.md5Encode("sampledev" + System.currentTimeMillis().toString())
            LogUtils.d("DeviceId", "temp sampledev=" + androidId)
        }

        // Only IDs produced in this step are written to both stores. Values found in preferences
        // or the file are not rewritten to the file.
        SPUtils.getInstance().put(SP_KEY, androidId)
        writeIdToFile(androidId, context)
        return androidId
    }

    private fun writeIdToFile(id: String, context: Context) {
        val file = getDeviceFile(context)
        try {
            // FileOutputStream without append truncates, so an existing file is overwritten with
            // the new ID. A null file skips writing, and any I/O exception is only printed.
            val w = file?.let { OutputStreamWriter(FileOutputStream(it), Charsets.UTF_8) }
            w?.write(id)
            w?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDeviceFile(context: Context): File? {
        return try {
            // External storage is used when its state is MEDIA_MOUNTED; otherwise the same
            // relative folder is created under the app's filesDir.
            val dirs = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                File(Environment.getExternalStorageDirectory(), DIR_NAME)
            } else {
                File(context.filesDir, DIR_NAME)
            }

            // The result of mkdirs is not checked. A failure shows up later as an exception when
            // the file is opened, which both callers catch.
            if (!dirs.exists()) {
                dirs.mkdirs()
            }

            File(dirs, FILE_NAME)
        } catch (e: Exception) {
            null
        }
    }

    private fun readIdFromFile(context: Context): String? {
        val file = getDeviceFile(context)
        val sId = try {
            val r = file?.let { BufferedReader(InputStreamReader(FileInputStream(it), Charsets.UTF_8), 8192) }
            // Returns the whole file content as is, without trimming. A missing file throws
            // FileNotFoundException, which makes the method return null.
            r?.readText()
        } catch (e: Exception) {
            return null
        }

        LogUtils.d("sampledev", "readDeviceID=$sId")
        return sId
    }
}
