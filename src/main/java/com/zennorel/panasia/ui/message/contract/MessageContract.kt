/*
 * Pairs presenter and view interfaces for two message screens, a notification screen and a paged
 * message list; each presenter request has a matching Finish callback on its view.
 */
package com.zennorel.panasia.ui.message.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.message.model.MessageIconModel
import com.zennorel.panasia.ui.message.model.UserMessage

object MessageContract {

    interface MessageNotificationPresenter : BaseMvpPresenter<MessageNotificationView> {
        fun loadMessageIcons()
        fun markMessagesRead()
    }

    interface MessageNotificationView : BaseMvpView {
        fun getMessageIconListFinish(messageIcons: List<MessageIconModel>)
        fun readMessagesFinish()
    }

    interface MessageListPresenter : BaseMvpPresenter<MessageListView> {
        fun loadMessages(cateId: Int)
        fun loadMoreMessages(cateId: Int)
    }

    interface MessageListView : BaseMvpView {
        /**
         * isLoadMore tells the view whether messages is an extra page to append or a fresh first
         * page that replaces the list.
         */
        fun getMessageListFinish(messages: MutableList<UserMessage>, isLoadMore: Boolean)
    }
}
