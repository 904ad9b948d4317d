/*
 * Loads one page of a chat's messages inside a stream, asking MessageManager for locally stored
 * messages first and fetching from the server only when the local query yields nothing. Local
 * lookups use chatBean.chat_id, the page size, the paging message and chatBean.last_seq_id, and
 * server fetches use the chat id, page size and paging message.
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
class LoadMessagesFunction(
    private val message: LMMessageBean?,
    private val chatBean: LMChatBean, private val pageSize: Int
) : Function<String, List<LMMessageBean>> {

    @Throws(IOException::class, JSONException::class)
    override fun apply(chatId: String): List<LMMessageBean> {

        // Both branches make the same calls; a null message means the queries start with no paging
        // anchor.
        return if (message == null) {
            var messages = MessageManager.loadLocalMessages(
                    chatBean.chat_id, pageSize, message,
                    chatBean.last_seq_id
                )
            // A null list and an empty list both count as no local page.
            if (!messages.isNullOrEmpty()) {
                // A non-empty local page is passed to MessageManager.deleteMessages and then
                // returned; the server is not called.
                MessageManager.deleteMessages(messages)
                messages
            } else {
                // With no local page, the server result becomes the stream's value, and an
                // exception from the fetch becomes a stream error.
                MessageManager.fetchMessagesFromServer(
                        chatBean.chat_id,
                        pageSize, message
                    )
            }
        } else { // start load from the given message
            var messages = MessageManager.loadLocalMessages(
                    chatBean.chat_id, pageSize, message,
                    chatBean.last_seq_id
                )
            if (!messages.isNullOrEmpty()) {
                MessageManager.deleteMessages(
                        messages
                    )
                messages
            } else {
                MessageManager.fetchMessagesFromServer(
                        chatBean.chat_id,
                        pageSize, message
                    )
            }
        }
    }
}
