/*
 * Logs the Unit result of a message-save stream under "LMChatManager".
 */
package app.chat.manager

import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.functions.Consumer

object SaveMessagesLogConsumer : Consumer<Unit> {
    override fun accept(u: Unit) {
        LMLogUtils.d("LMChatManager", "saveMessages = $u")
    }
}
