/*
 * Finishes a successful save: the message's status is updated first, then the message is synced
 * through MessageManager, and only then does the callback receive it.
 */
package app.chat.manager

import app.chat.convert.updateMessageStatus
import app.chat.convert.updateMessageStatus
import com.eldatro.imsdk.bean.message.LMMessageBean
import app.chat.convert.updateMessageStatus
import com.eldatro.imsdk.callback.LMBeanCallback
import io.reactivex.functions.Consumer

class SaveMessageConsumer(private val callback: LMBeanCallback<LMMessageBean>?) :
    Consumer<LMMessageBean> {

    override fun accept(t: LMMessageBean) {
        t.updateMessageStatus()
        MessageManager.syncMessage(t)
        callback?.gotResultSuccess(t)
    }
}
