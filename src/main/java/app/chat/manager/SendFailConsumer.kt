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
        // The code -1 replaces the error's own code. Status update and sync run only for errors
        // that handleLmApiError passes through.
        t.handleLmApiError {
            message.updateMessageStatus()
            MessageManager.syncMessage(message)
            callback?.gotResultFail(-1, it.message)
        }
    }

}
