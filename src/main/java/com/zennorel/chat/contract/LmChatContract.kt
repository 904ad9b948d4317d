/*
 * Defines the contract between a chat screen and its presenter: the presenter takes chat and
 * message-paging requests and answers through the View methods, and each kind of load has its own
 * error callback.
 */
package com.zennorel.chat.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.chat.widget.messages.MsgListAdapter
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean

class LmChatContract {

    interface View : BaseMvpView {


        fun showChatDetail(chat: LMChatBean)

        fun showChatLoadError()
        //展示老消息
        fun showOlderMessages(result: List<LMMessageBean>)

        fun showOlderLoadError()
        //展示新消息
        fun showNewerMessages(result: List<LMMessageBean>)

        fun showNewerLoadError()

        /**
         * Takes an adapter position, found by scanning MsgListAdapter.items in locateReplyMessage.
         */
        fun scrollToPosition(index: Int)
    }

    interface Presenter<V : BaseMvpView> : BaseMvpPresenter<V> {

        fun loadChatByUid(uid: String)

        fun loadChatById(chat_id: String)

        fun loadOlderMessages(chat: LMChatBean?, message: LMMessageBean?)

        fun loadNewerMessages(chat: LMChatBean?, message: LMMessageBean?)

        /**
         * reply_message is the message that holds the reply; the adapter is searched for its
         * reply.msg_id.
         */
        fun locateReplyMessage(chat: LMChatBean?, reply_message: LMMessageBean, adapter: MsgListAdapter)

        /**
         * 消息获取回调 数据可能保存本地或者修改数据库呢 交给业务实现处理吧
         */
        fun onMessagesReceived(result: List<LMMessageBean>)

    }
}
