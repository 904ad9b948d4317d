/*
 * Picks a download directory and formats byte counts as megabytes for progress text.
 */
package com.zennorel.panasia.utils

import android.content.Context
import android.os.Environment
import androidx.core.content.ContextCompat
import java.util.Locale

class PRDownloaderUtils {
    fun getStorageDir(context: Context): String {
        return if ("mounted" == Environment.getExternalStorageState()) {
            val dirs = ContextCompat.getExternalFilesDirs(
                    context.applicationContext, null)
            // Uses the first app-specific external files directory when external storage is
            // mounted.
            dirs[0].absolutePath
        } else {
            context.applicationContext.filesDir.absolutePath
        }
    }

    fun formatProgress(count: Long, total: Long): String {
        return formatMegabytes(count) + "/" + formatMegabytes(total)
    }

    fun formatMegabytes(progress: Long): String {
        // Divides bytes by 1048576 and keeps two decimals, so 5242880 gives "5.00Mb"; the English
        // locale keeps the dot.
        return String.format(Locale.ENGLISH, "%.2fMb", progress / (1024.0 * 1024.0))
    }
}
