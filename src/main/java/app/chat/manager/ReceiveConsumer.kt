/*
 * Handles each incoming message. It caches the message and tells every registered message listener
 * and ChatApi. It raises a notification event only when the message's chat isn't the open chat
 * room and the notification has a title. Last, it syncs the message through MessageManager.
 */
package app.chat.manager

import android.text.TextUtils
import com.eldatro.imsdk.bean.message.LMReceiveMessageBean
import com.eldatro.imsdk.client.LMClient
import io.reactivex.functions.Consumer

object ReceiveConsumer : Consumer<LMReceiveMessageBean> {
    override fun accept(receiveBean: LMReceiveMessageBean) {
        val msg = receiveBean.message
        MessageManager.putCache(msg)
        LMClient.getMessageEventListener()?.forEach {
            it.onMessageReceive(msg)
        }
        ChatApi.onMessageReceived(msg, receiveBean.chatModel)
        if (LMClient.getCurrentChatRooms()?.chat_id.orEmpty() != receiveBean.chatModel.chat_id
            && !TextUtils.isEmpty(receiveBean.notification.title)
        ) {
            LMClient.getNotifyEventListener().forEach {
                it.onMessageEvent(receiveBean)
            }
        }
        MessageManager.syncMessage(msg)
    }
}
