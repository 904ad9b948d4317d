/*
 * Saves the whole message list through MessageManager.messageHelper in one call.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Function

internal object SaveMessagesFunction : Function<List<LMMessageBean>, Unit> {
    override fun apply(messages: List<LMMessageBean>) {
        MessageManager.messageHelper.saveMessages(messages)
    }
}
