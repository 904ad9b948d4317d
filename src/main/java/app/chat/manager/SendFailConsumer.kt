package app.chat.manager

import app.chat.convert.updateMessageStatus
import app.net.client.handleLmApiError
import app.chat.convert.updateMessageStatus
import com.eldatro.imsdk.bean.message.LMMessageBean
import app.chat.convert.updateMessageStatus
import com.eldatro.imsdk.callback.LMBeanCallback
import io.reactivex.functions.Consumer

class SendFailConsumer(
    private val message: LMMessageBean,
    private val callback: LMBeanCallback<*>?
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // The code -1 replaces the error's own code. Sync and status update run only for errors
        // that handleLmApiError passes through.
        t.handleLmApiError {
            MessageManager.syncMessage(message)
            message.updateMessageStatus()
            callback?.gotResultFail(-1, it.message)
        }
    }

}
