package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Function

/**
 * Fill in the senders of the messages through [UserInfoCache]
 */
internal object CacheUsersFunction : Function<List<LMMessageBean>, List<LMMessageBean>> {
    /**
     * Mutates the messages in place and returns the same list to keep the chain going.
     */
    override fun apply(messages: List<LMMessageBean>): List<LMMessageBean> {
        UserInfoCache.cacheUsersFromMessages(messages)
        return messages
    }
}
