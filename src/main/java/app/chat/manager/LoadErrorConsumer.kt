/*
 * Error handler for a message load that tries the local store instead and reports those messages
 * as success, or reports the mapped error when the store returns nothing.
 */
package app.chat.manager

import app.net.client.handleLmApiError
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.callback.LMListCallback
import io.reactivex.functions.Consumer

class LoadErrorConsumer(
    val chatBean: LMChatBean,
    val pageSize: Int,
    val message: LMMessageBean?,
    val callback: LMListCallback<LMMessageBean>?
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The local reload uses the chat id, page size, paging message and the chat's last_seq_id.
        val messages =
            MessageManager.loadLocalMessages(
                chatBean?.chat_id!!,
                pageSize,
                message,
                chatBean.last_seq_id
            )
        // Only a null result counts as missing, so an empty local list is still reported as
        // success.
        if (messages != null) {
            callback?.gotResultSuccess(messages)
        } else {
            // The code and message that handleLmApiError hands to this block go to gotResultFail.
            throwable.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        }
    }

}
