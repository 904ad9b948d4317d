/*
 * Starts an S3 upload of a message's file when the network is connected and returns the transfer
 * observer as a one-item Flowable. When offline, it returns an error Flowable carrying the message
 * and the network error string. The upload key, the message's file name, the stored file record
 * and the progress listener are set before the observer is emitted.
 */
package app.chat.manager

import app.chat.helper.FileDbHelper
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.eldatro.imsdk.R
import com.eldatro.imsdk.api.LMSimpleThrowable
import com.eldatro.imsdk.bean.message.LMFileDbBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMEncryptUtils
import com.eldatro.imsdk.util.LMLogUtils
import com.eldatro.imsdk.util.LMNetworkUtils
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.io.File

class UploadFileFunction(private val message: LMMessageBean) :
    Function<TransferUtility, Flowable<out Any>> {

    override fun apply(s: TransferUtility): Flowable<out Any> {
        return if (LMNetworkUtils.isConnected()) {
            // Upload file to S3
            var filePath = message.getFilePath()
            var file = File(filePath)
            // type 3 is a voice message
            var prefix = if (message.isType(3)) "voices"
            else "files"
            val ext = file.extension
            // The key is the prefix, the file's MD5 and its extension: a voice file "a.amr" with
            // hash h gives "voices/h.amr", and a file without an extension ends in a bare dot.
            var fileKey = "$prefix/${LMEncryptUtils.encryptMD5File2String(file)}.$ext"
            // MessageManager.awsTokenBean must be set before apply; upload_key, the bucket plus
            // the key, becomes the message's file name.
            var upload_key = MessageManager.awsTokenBean!!.bucket + "/" + fileKey
            var observer = s.upload(MessageManager.awsTokenBean!!.bucket, fileKey, file)
            LMLogUtils.d("LMApiManager", "upload_key = $upload_key")
            // The observer is stored under the message uuid, replacing any earlier entry for that
            // uuid.
            MessageManager.transferObserverMap.put(message.uuid, observer)
            message.setFileName(upload_key)
            FileDbHelper.saveFile(
                LMFileDbBean(
                    LMEncryptUtils.encryptMD5File2String(
                        file
                    ), filePath
                )
            )
            // UploadListener receives the message and MessageManager, so it reports transfer
            // events for this message.
            observer.setTransferListener(MessageManager.UploadListener(message, MessageManager))
            return Flowable.just(observer)
        } else {
            return Flowable.error<Any>(
                LMSimpleThrowable.create(
                    message,
                    LMClient.getContext().getString(R.string.error_network)
                )
            )
        }
    }
}
