/*
 * Opens or installs a file through an ACTION_VIEW intent. The intent's data and MIME type come
 * from FileProvider7 and MediaFileUtil, and it is started from UIUtil's context. Failures are
 * caught and shown as a toast, with a distinct message when no activity can handle the file.
 */
package com.zennorel.core.ext

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.zennorel.core.R
import com.zennorel.core.util.MediaFileUtil
import com.zennorel.core.util.UIUtil
import com.blankj.utilcode.util.ToastUtils
import com.zhy.base.fileprovider.FileProvider7
import java.io.File

/**
 * 打开文件
 */
fun File.open() {
    try {
        val mimeType = MediaFileUtil.getMimeType(absolutePath)
        val intent = Intent(Intent.ACTION_VIEW)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        FileProvider7.setIntentDataAndType(UIUtil.getContext(), intent, mimeType, this, true)
        UIUtil.getContext().startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is ActivityNotFoundException) {
            // 文件应用未找到异常
            ToastUtils.showShort(R.string.file_application_not_find)
        } else {
            ToastUtils.showShort(R.string.open_file_fail)
        }
    }
}

/**
 * 安装文件
 */
fun File.install() {
    try {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val type = MediaFileUtil.getMimeType(absolutePath)
            FileProvider7.setIntentDataAndType(UIUtil.getContext(), intent, type, this, true)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) /// 读取权限
        } else {
            intent.setDataAndType(Uri.fromFile(this), MediaFileUtil.getMimeType(absolutePath))
        }
        // The intent starts only if some activity resolves it; with none, nothing happens and no
        // toast is shown.
        val list = UIUtil.getContext().packageManager.queryIntentActivities(intent, 0)
        if (list.size > 0) {
            UIUtil.getContext().startActivity(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is ActivityNotFoundException) {
            // 文件应用未找到异常
            ToastUtils.showShort(R.string.file_application_not_find)
        } else {
            ToastUtils.showShort(R.string.open_file_fail)
        }
    }
}
