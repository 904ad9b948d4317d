/*
 * Writes a downloaded body into the app's external cache under the message's fileRealname, then
 * emits the message. A name that resolves outside that directory closes the body and fails the
 * stream. Only a successful write sets the message's path and content_json and records the
 * hash-to-path pair in FileDbHelper.
 */
package app.chat.manager

import app.chat.convert.writeBodyToFile
import app.chat.helper.FileDbHelper
import com.eldatro.imsdk.api.LMSimpleThrowable
import com.eldatro.imsdk.bean.message.LMFileDbBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMEncryptUtils
import com.eldatro.imsdk.util.LMGsonUtil
import io.reactivex.Flowable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.io.File
import android.text.TextUtils

class SaveDownloadedFileFunction<T : Any, R : Any>(
    private val message: LMMessageBean
) : Function<ResponseBody, Flowable<LMMessageBean>> {

    override fun apply(t: ResponseBody): Flowable<LMMessageBean> {
        val context = LMClient.getContext()
        val baseDir = context.externalCacheDir
        val destinationFile = File(
            baseDir,
            message.fileRealname
        )
        if (!isInsideDir(baseDir, destinationFile)) {
            t.close()
            return Flowable.error(
                LMSimpleThrowable.create(
                    message,
                    "非法的文件路径"
                )
            )
        }
        val writtenToDisk = t.writeBodyToFile(destinationFile)
        // A missing hash is filled from the written file's MD5, so the FileDbHelper entry has a
        // key.
        if (TextUtils.isEmpty(message.fileHash)) {
            message.fileHash = LMEncryptUtils.encryptMD5File2String(destinationFile)
        }
        if (writtenToDisk) {
            message.saveFilePath(destinationFile.absolutePath)
            message.content_json = LMGsonUtil.GsonString(message.content)
            FileDbHelper.saveFile(
                LMFileDbBean(
                    message.fileHash,
                    destinationFile.path
                )
            )
        }
        return Flowable.just(message)
    }

    /**
     * Canonical paths resolve .. and symbolic links, and the trailing separator keeps a sibling
     * such as /x/cache2 from matching /x/cache. Example: fileRealname ../a.txt under /x/cache
     * becomes /x/a.txt, which lacks the /x/cache/ prefix, so it is rejected.
     */
    private fun isInsideDir(baseDir: File?, file: File): Boolean {
        val basePath = (baseDir ?: File("")).canonicalFile.path
        val targetPath = file.canonicalFile.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath.startsWith(prefix)
    }
}
