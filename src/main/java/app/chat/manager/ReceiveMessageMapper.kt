package app.chat.manager

import com.eldatro.imsdk.bean.message.LMReceiveMessageBean
import io.reactivex.functions.Function

/**
 * Caches the sender's info and fills the message's display info, then returns the same bean.
 */
object ReceiveMessageMapper : Function<LMReceiveMessageBean, LMReceiveMessageBean> {
    override fun apply(t: LMReceiveMessageBean): LMReceiveMessageBean {
        val message = t.message
        UserInfoCache.cacheSenderInfo(message)
        // Listeners such as the chat screen show the message at once, so it gets its display text.
        MessageFactory.fillDisplayInfo(message)
        return t
    }
}
