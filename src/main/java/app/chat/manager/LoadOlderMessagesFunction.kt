/*
 * Loads a page of older messages for a chat, using MessageManager's local older-message query
 * first and its server fetch for older messages only when the local query yields nothing. Unlike
 * the newer-page loader, the local query takes no last_seq_id.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Function
import java.io.IOException
import org.json.JSONException

/**
 * Given paging token (last message), load local messages first, fallback to
 * network
 */
class LoadOlderMessagesFunction(
    private val message: LMMessageBean?,
    private val chatBean: LMChatBean, private val pageSize: Int
) : Function<String, List<LMMessageBean>> {

    @Throws(IOException::class, JSONException::class)
    override fun apply(chatId: String): List<LMMessageBean> {

        // Both branches make the same calls; a null message only means there is no paging anchor.
        return if (message == null) {
            var messages = MessageManager.loadLocalOlder(
                    chatBean.chat_id, pageSize, message)
            // Null and empty local results both fall through to the server.
            if (!messages.isNullOrEmpty()) {
                // A local page is handed to MessageManager.deleteMessages before being returned as
                // the result.
                MessageManager.deleteMessages(messages)
                messages
            } else {
                // The server page is returned as is, and a thrown exception surfaces as a stream
                // error.
                MessageManager.fetchOlderMessages(
                        chatBean.chat_id,
                        pageSize, message
                    )
            }
        } else { // start load from the given message
            var messages = MessageManager.loadLocalOlder(
                    chatBean.chat_id, pageSize, message)
            if (!messages.isNullOrEmpty()) {
                MessageManager.deleteMessages(
                        messages
                    )
                messages
            } else {
                MessageManager.fetchOlderMessages(
                        chatBean.chat_id,
                        pageSize, message
                    )
            }
        }
    }
}
