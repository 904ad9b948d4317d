/*
 * Makes sure a file message has a readable local file before it moves on. It tries, in order, the
 * filePath already set, a copy found by fileHash, and a download from fileUrl. If none of these
 * applies, the stream ends in an error.
 */
package app.chat.manager

import android.text.TextUtils
import com.eldatro.imsdk.api.LMSimpleThrowable
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.util.LMFileUtils
import io.reactivex.Flowable
import io.reactivex.functions.Function
import app.chat.helper.FileDbHelper

object EnsureFileFunction : Function<LMMessageBean, Flowable<LMMessageBean>> {
    override fun apply(t: LMMessageBean): Flowable<LMMessageBean> {
        val file = t.filePath
        if (!TextUtils.isEmpty(file) && LMFileUtils.isFileExists(file))
            return Flowable.just(t)
        // When the hash lookup hits, the message passes on with its filePath set to the found
        // local copy.
        val findUrl = FileDbHelper.findFile(t.fileHash)
        if (findUrl != null && LMFileUtils.isFileExists(findUrl.path)) {
            t.saveFilePath(findUrl.path)
            return Flowable.just(t)
        }
        // A download is saved through SaveDownloadedFileFunction, which records the file under its
        // hash, so the lookup above finds it next time.
        if (!TextUtils.isEmpty(t.fileUrl))
            return MessageManager.createFlowable(
                t,
                5
            ).flatMap(DownloadFunction)
        return Flowable.error(
            LMSimpleThrowable.create(
                null,
                "非法的文件路径"
            )
        )
    }
}
