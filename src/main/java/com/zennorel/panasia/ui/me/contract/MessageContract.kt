/*
 * Loads a list of MessageNoticeBean items and changes a reply notice setting. A failed change
 * reports a message string, while a successful one returns the status and type.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.me.bean.MessageNoticeBean

interface MessageContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getMessageList()
        fun setReplyNotice(replyId: String, content: String, type: Int, status: Int)
    }

    interface View : BaseMvpView {
        fun getMessageListFinish(list: List<MessageNoticeBean>)
        fun setReplyNoticeError(msg: String)
        fun setReplyNoticeSuc(status: Int, type: Int)

    }
}
