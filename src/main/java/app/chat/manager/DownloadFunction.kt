/*
 * Downloads the body at a message's fileUrl and hands it to SaveDownloadedFileFunction, which
 * writes it to disk and emits that same message.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.Flowable
import io.reactivex.functions.Function

object DownloadFunction : Function<LMMessageBean, Flowable<LMMessageBean>> {
    override fun apply(file: LMMessageBean): Flowable<LMMessageBean> {
        return MessageManager
            .apiService
            .downloadFile(file.fileUrl)
            .flatMap(SaveDownloadedFileFunction<Any, Any>(file))
    }
}
