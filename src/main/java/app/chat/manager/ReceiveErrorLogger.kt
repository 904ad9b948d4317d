/*
 * Logs the message of each error from the receive stream, and does nothing else.
 */
package app.chat.manager

import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.functions.Consumer

object ReceiveErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LMLogUtils.d("LMChatManager", "接收消息异常 = ${t.message}")
    }
}
