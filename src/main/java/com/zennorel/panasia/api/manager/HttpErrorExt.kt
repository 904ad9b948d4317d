/*
 * Converts failures of network calls and server results into ApiException values handed to an
 * optional callback. Throwable.apiError maps the throwable through ExceptionEngine, may save a
 * stack-trace file, prints the trace, and opens login on the top activity when needLogin is true
 * and the code equals ApiError.A0010. BaseModel.apiError applies the same login check to the
 * model's own code and message after wrapping them as a ServerException. The callback, when given,
 * runs after any login call.
 */
package com.zennorel.panasia.api.manager

import android.os.Environment
import com.zennorel.business.base.ActivityStack
import com.zennorel.business.base.BaseModel
import com.zennorel.core.Config
import com.zennorel.core.error.ApiException
import com.zennorel.core.error.ExceptionEngine
import com.zennorel.core.error.ServerException
import com.zennorel.panasia.PanasiaApplication
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.text.SimpleDateFormat
import retrofit2.HttpException

/**
 * @title http错误信息处理
 */
fun Throwable.apiError(needLogin: Boolean = true, function: ((ApiException) -> Unit)?) {
    val exception = ExceptionEngine.toApiException(this)
    // HTTP status errors and unknown host or service errors skip the log file, while every other
    // throwable gets one.
    if (this !is HttpException && this !is UnknownHostException && this !is UnknownServiceException) {
        //详细错误信息日志
        buildExceptionLog(this)
    }
    this.printStackTrace()
    if (needLogin && exception.code == ApiError.A0010.code) {
        PanasiaApplication.instance.login(ActivityStack.newInstance().topActivity)
    }
    function?.also { it(exception) }
}

fun BaseModel.apiError(needLogin: Boolean = true, function: ((ApiException) -> Unit)?) {
    val resultException = ServerException(code, message)
    if (needLogin && resultException.code == ApiError.A0010.code) {
        PanasiaApplication.instance.login(ActivityStack.newInstance().topActivity)
    }
    function?.also { it(ExceptionEngine.toApiException(resultException)) }
}

/**
 * Writes the time stamp, the trace and each nested cause's trace to a file named by time of day
 * inside a per-day folder under Config.rootDir/NetworkException. The text is returned even when
 * storage is not mounted and nothing is written, and null comes back if any step throws.
 */
private fun buildExceptionLog(e: Throwable): String? {
    val sb = StringBuffer()
    val createDate = System.currentTimeMillis()
    sb.append("CREATION_DATE=${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createDate)}\n")
    sb.append("CREATION_TIME=${createDate}\n")
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    e.printStackTrace(pw)
    var cause = e.cause
    while (cause != null) {
        cause.printStackTrace(pw)
        cause = cause.cause
    }
    pw.close()
    val result = sw.toString()
    sb.append(result)
    return try {
        val totalDir = SimpleDateFormat("yyyy-MM-dd").format(createDate)
        val fileName = SimpleDateFormat("HH:mm:ss").format(createDate) + Config.fileExtension
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val path = Environment.getExternalStorageDirectory().absolutePath + "/" + Config.rootDir + "/NetworkException"
            val dir = "$path/$totalDir/"
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            val fos = FileOutputStream(dir + fileName)
            fos.write(sb.toString().toByteArray())
            fos.close()
        }
        sb.toString()
    } catch (e: Exception) {
        LogUtils.d("NetworkCauseException", e)
        null
    }
}
