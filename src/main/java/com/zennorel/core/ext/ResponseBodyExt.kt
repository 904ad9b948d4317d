/*
 * Extensions on OkHttp's ResponseBody that read its byte stream once. saveFile copies the body
 * into a file in 2048-byte chunks and reports success as a boolean. gzipString decompresses a gzip
 * body and joins its lines into one string.
 */
package com.zennorel.core.ext

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

import okhttp3.ResponseBody

/**
 * 处理下载的数据保存到文件中
 *
 * @param file          要保存到的文件
 * @return boolean      是否保存成功
 */
fun ResponseBody.saveFile(file: File): Boolean {
    var inputStream: InputStream? = null
    val buffers = ByteArray(2048)
    var outputStream: FileOutputStream? = null
    try {
        inputStream = this.byteStream()

        val parentFile = file.parentFile
        if (!parentFile.exists()) {
            // If the parent directories cannot be created, this returns false before the file is
            // opened, and finally still closes the input stream.
            if (!parentFile.mkdirs()) {
                return false
            }
        }

        // 本地文件输出流
        outputStream = FileOutputStream(file)
        while (true) {
            val read: Int = inputStream.read(buffers)
            if (read == -1) {
                break
            }
            // Only the bytes just read are written, since the last chunk may be short: 5000 bytes
            // are written as 2048, 2048 and 904.
            outputStream.write(buffers, 0, read)
        }
        outputStream.flush()
        return true
    } catch (e: Exception) {
        return false
    } finally {
        try {
            inputStream?.close()
            outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * 将gzip压缩的响应体解压为字符串（按行拼接，不保留换行符）
 */
@Throws(IOException::class)
fun ResponseBody.gzipString(): String {
    val inputStream = this.byteStream()
    val gzip = GZIPInputStream(inputStream)
    val reader = BufferedReader(InputStreamReader(gzip))
    var line = reader.readLine()
    val stringBuffer = StringBuffer()
    // readLine drops line terminators, so "a\nb" becomes "ab".
    while (line != null) {
        stringBuffer.append(line)
        line = reader.readLine()
    }
    return stringBuffer.toString()
}
