/*
 * On a failed list load, falls back to locally stored messages and reports them as success, or
 * reports the mapped API error when none come back.
 */
package app.chat.manager

import app.net.client.handleLmApiError
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.callback.LMListCallback
import io.reactivex.functions.Consumer

class LoadListErrorConsumer(
    val chatBean: LMChatBean,
    val pageSize: Int,
    val message: LMMessageBean?,
    val callback: LMListCallback<LMMessageBean>?
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // The local query uses the same paging inputs as the failed load: page size, paging
        // message and last_seq_id.
        val messages =
            MessageManager.loadLocalMessages(
                chatBean?.chat_id!!,
                pageSize,
                message,
                chatBean.last_seq_id
            )
        // An empty list is not null, so it is reported as a successful, empty page.
        if (messages != null) {
            callback?.gotResultSuccess(messages)
        } else {
            throwable.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        }
    }
}
