/*
 * Collects the messages from a starting point up to a target message id and caches them. The local
 * store is paged first, but only when it holds the target, and a page that
 * MessageManager.hasSeqGap flags throws the whole local result away. If nothing local is kept, the
 * server is paged the same way, 100 at a time. Each phase stops at the first page that contains
 * the target or at an empty page.
 */
package app.chat.manager

import app.chat.convert.parseMessageList
import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Function
import org.json.JSONObject

class LoadHistoryFunction(chatId: String, msgId: String, lastMessage: LMMessageBean?) :
    Function<String, List<LMMessageBean>> {
    private val chatId: String
    private val msgId: String
    private val lastMessage: LMMessageBean?

    init {
        this.chatId = chatId
        this.msgId = msgId
        this.lastMessage = lastMessage
    }

    /**
     * The incoming string is ignored; all inputs come from the constructor.
     */
    override fun apply(t: String): List<LMMessageBean> {
        val beans0: MutableList<LMMessageBean> = mutableListOf()
        var lastMessage = this.lastMessage
        val orm = MessageManager.messageHelper
        val findMessageById = orm.findMessageById(chatId, msgId)
        // Page through the local store until the target message turns up
        if (findMessageById != null) {
            var loadMore = true
            while (loadMore) {
                val newBeans: List<LMMessageBean> =  orm.pullMessages(
                    chatId , lastMessage?.seq_id ?: 0,
                    lastMessage?.addtime ?: 0
                )
                if (newBeans.isNotEmpty()) {
                    if (MessageManager.hasSeqGap(newBeans, lastMessage?.seq_id ?: 0)) {
                        beans0.clear()
                        lastMessage = this.lastMessage
                        loadMore = false
                    } else {
                        beans0.addAll(newBeans)
                        // Example: if the first page lacks msgId and the second holds it, the loop
                        // stops with both pages kept in order, and the cursor ends on the second
                        // page's last message.
                        loadMore = !newBeans.any { it.msg_id == msgId }
                        lastMessage = newBeans.last()
                    }
                }else{
                    loadMore = false
                }
            }
        }

        // Nothing usable locally: page the server instead
        if (beans0.isEmpty()) {
            // The server path starts from the original lastMessage, or from
            // seq 0.
            var loadMore = true
            while (loadMore) {
                val paramsObject = JSONObject()
                paramsObject.put("chat_id", chatId)
                paramsObject.put("seq_id", lastMessage?.seq_id ?: 0)
                paramsObject.put("pagesize", 100)
                // execute() runs the request on the calling thread, so apply must run off the main
                // thread.
                val result =
                    MessageManager.apiService.pullMessages(MessageManager.jsonObjectBody(paramsObject)).execute()
                        .body()!!.data
                val newBeans = result.parseMessageList().list
                loadMore = !newBeans.any { it.msg_id == msgId }
                if (newBeans.isEmpty()) {
                    loadMore = false
                }else{
                    lastMessage = newBeans.last()
                    beans0.addAll(newBeans)
                }
            }
        }

        // Each returned message is cached and its users are stored before the list goes back; an
        // empty result skips both steps.
        if (!beans0.isEmpty()) {
            for (message in beans0) {
                MessageManager.putCache(message)
            }
            UserInfoCache.cacheUsersFromMessages(beans0)
        }
        return beans0
    }
}
