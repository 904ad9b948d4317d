/*
 * Logs the Unit result of a message-deletion stream under the "LMChatManager" tag.
 */
package app.chat.manager

import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.functions.Consumer

object DeleteMessageLogConsumer : Consumer<Unit> {
    override fun accept(u: Unit) {
        LMLogUtils.d("LMChatManager", "deleteMessage = $u")
    }
}
