package com.zennorel.panasia.ui.circle.utils

import java.io.File

/**
 * File sizes for the upload rules (a video over 20 MB is compressed first).
 */
object FileSizeUtil {
    /** Length of [file] in bytes, 0 when it does not exist. */
    @JvmStatic
    fun readFileLength(file: File): Long = if (file.isFile) file.length() else 0L
}
