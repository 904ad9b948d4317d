/*
 * Runs after an upload result: a type-6 message whose video thumb isn't uploaded yet goes back to
 * uploadMessage, and any other message is dispatched for sending.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Consumer

class UploadThumbConsumer(private val message: LMMessageBean) : Consumer<LMApiResult<Any>> {
    override fun accept(t: LMApiResult<Any>) {
        if (message.isType(6) && !message.content.video.thumb.isUpload)
            MessageManager.uploadMessage(message)
        else
            MessageManager.dispatchSend(message)
    }
}
