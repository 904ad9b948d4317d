package com.zennorel.panasia.utils

import com.blankj.utilcode.util.LogUtils

object FileUtil {
    /** Appends a line to the app's log file (utilcode's LogUtils file log) under tag. */
    @JvmStatic
    fun writeLog(tag: String, content: String) {
        LogUtils.file(tag, content)
    }
}
