/*
 * Runs as a stream step that puts each message into MessageManager's cache, fills in senders
 * through UserInfoCache, and returns the same list.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Function

internal object CacheMessagesFunction : Function<List<LMMessageBean>, List<LMMessageBean>> {
    override fun apply(messages: List<LMMessageBean>): List<LMMessageBean> {
        for (message in messages) {
            MessageManager.putCache(message)
        }
        UserInfoCache.cacheUsersFromMessages(messages)
        return messages
    }
}
