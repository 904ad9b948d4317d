/*
 * Saves the message given at construction through MessageManager.messageHelper and yields Unit.
 */
package app.chat.manager

import com.eldatro.imsdk.bean.message.LMMessageBean
import io.reactivex.functions.Function

class SaveMessageFunction(val message: LMMessageBean) : Function<LMMessageBean, Unit> {

    override fun apply(messages: LMMessageBean) {
        MessageManager.messageHelper.saveMessage(message)
    }
}
