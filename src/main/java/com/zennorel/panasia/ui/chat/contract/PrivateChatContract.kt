/*
 * Declares the MVP contract for a private chat screen: the presenter blocks or unblocks a chat,
 * follows or unfollows a member and checks follow status, and each outcome comes back through the
 * matching view callback.
 */
package com.zennorel.panasia.ui.chat.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.eldatro.imsdk.bean.chat.LMChatBean

class PrivateChatContract {
    interface View : BaseMvpView {
        fun onBlockSuccess(bean: LMChatBean?)
        fun onUnblockSuccess(bean: LMChatBean?)
        fun followMemberSuccess(member_id: String, follow: Boolean, type: Int = 0)
        fun showFollowStatus(status: Boolean)
    }
    interface Presenter : BaseMvpPresenter<PrivateChatContract.View> {
        fun blockChat(chat_id: String)
        fun unblockChat(chat_id: String)
        fun followMember(member_id: String, follow: Boolean, type: Int = 0)
        fun checkMyFans(member_id: String)
    }
}
