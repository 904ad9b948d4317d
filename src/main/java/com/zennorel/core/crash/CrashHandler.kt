/*
 * Installs itself as the process-wide uncaught exception handler when constructed, and keeps the
 * previous one in defaultHandler. On a crash, uncaughtException first runs the base class
 * handling. Then handleException shows a toast on a helper thread, fills deviceInfo and writes a
 * report to external storage. The process is killed after a two-second pause. deviceInfo is shared
 * state: collectDeviceInfo fills it and saveCrashInfo reads it, so collection has to run first.
 */
package com.zennorel.core.crash

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.widget.Toast
import com.zennorel.core.Config
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat

class CrashHandler(val context: Context) : BaseUncaughtExceptionHandler() {
    private val TAG = "CrashService"

    /**
     * 存储设备信息
     */
    val deviceInfo = HashMap<String, String>()

    /**
     * 系统默认的UncaughtException处理类
     */
    val defaultHandler: Thread.UncaughtExceptionHandler

    /**
     * Because registration happens in init, constructing this class is enough to make it the
     * handler for every thread that has no handler of its own.
     */
    init {
        //获取系统默认的UncaughtException处理器
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        super.uncaughtException(thread, ex)
        if (handleException(ex) || defaultHandler == null) {
            try {
                // The pause gives the toast started in handleException time to appear before the
                // process ends.
                Thread.sleep(2000)
            } catch (e: InterruptedException) {
            }
            // System.exit runs only if killProcess has not already ended the process.
            Process.killProcess(Process.myPid())
            System.exit(0)
        }

    }

    /**
     * 自定义错误处理,提示用户并收集、保存错误信息.
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        // A toast needs a thread with a Looper, so a new thread prepares one. Looper.loop then
        // blocks that thread until the process is killed.
        object : Thread() {
            override fun run() {
                Looper.prepare()
                Toast.makeText(context.applicationContext, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show()
                Looper.loop()
            }
        }.start()
        collectDeviceInfo(context)
        saveCrashInfo(ex)
        return true
    }

    fun collectDeviceInfo(context: Context) {
        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                // A missing versionName is stored as the text "null", so the map never holds a
                // null value.
                val versionName = if (pi.versionName == null) "null" else pi!!.versionName
                val versionCode = pi!!.versionCode.toString() + ""
                deviceInfo["versionName"] = versionName
                deviceInfo["versionCode"] = versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.d(TAG, "an error occured when collect package info", e)
        }

        // get(null) reads Build's static fields. Any field that throws is logged and skipped, and
        // the remaining fields are still collected.
        val fields = Build::class.java!!.getDeclaredFields()
        for (field in fields) {
            try {
                field.setAccessible(true)
                deviceInfo[field.name] = field.get(null).toString()
            } catch (e: Exception) {
                LogUtils.d(TAG, "an error occured when collect crash info", e)
            }

        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回错误信息内容
     */
    private fun saveCrashInfo(ex: Throwable): String? {
        val sb = StringBuffer()
        val timestamp = System.currentTimeMillis()
        sb.append("CREATION_DATE=" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp) + "\n")
        sb.append("CREATION_TIME=" + timestamp + "\n")
        for (mapEntry in deviceInfo.entries) {
            val key = mapEntry.key
            val value = mapEntry.value
            sb.append(key + "=" + value + "\n")
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // The top-level trace already ends with its Caused by sections, and this loop also prints
        // each cause again as its own trace.
        var cause: Throwable? = ex.cause
        while (cause != null) {
            cause!!.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        sb.append(result)
        try {
            val date = SimpleDateFormat("yyyy-MM-dd").format(timestamp)
            // A crash at 14:03:27 writes the file "14:03:27" plus Config.fileExtension into a
            // folder named after that day's date. Two crashes in the same second therefore write
            // to the same file name.
            val fileName = SimpleDateFormat("HH:mm:ss").format(timestamp) + Config.fileExtension
            // When external storage is not mounted, nothing is written, but the report text is
            // still returned.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val sdCardDir = Environment.getExternalStorageDirectory()
                val path = sdCardDir.absolutePath + "/" + Config.crashDir + "/" + date + "/"
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val fos = FileOutputStream(path + fileName)
                fos.write(sb.toString().toByteArray())
                fos.close()
            }
            return sb.toString()
        } catch (e: Exception) {
            LogUtils.d(TAG, e)
        }

        // null is returned only when something inside the try block throws. handleException
        // ignores the result either way.
        return null
    }
}
