package app.chat.manager

import com.eldatro.imsdk.bean.message.LMReceiveMessageBean
import io.reactivex.functions.Function

/**
 * Caches the sender's info as a side effect and returns the same bean.
 */
object ReceiveMessageMapper : Function<LMReceiveMessageBean, LMReceiveMessageBean> {
    override fun apply(t: LMReceiveMessageBean): LMReceiveMessageBean {
        val message = t.message
        UserInfoCache.cacheSenderInfo(message)
        return t
    }
}
