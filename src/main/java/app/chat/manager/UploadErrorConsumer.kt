/*
 * Forwards each Throwable that RxJava delivers to this Consumer, together with the message bound
 * at construction, to MessageManager's handler.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Consumer

/**
 * Passes every upload error, unfiltered, to MessageManager.handleUploadError.
 */
class UploadErrorConsumer(private val message: LMMessageBean) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MessageManager.handleUploadError(t, message)
    }
}
