/*
 * Pairs a chat-list view, which shows a list that may be null or an error, with a presenter whose
 * only request is loadChatList.
 */
package com.zennorel.chat.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.eldatro.imsdk.bean.chat.LMChatBean

class LmChatListContract {

    interface View : BaseMvpView {
        fun showChatList(list: List<LMChatBean>?)
        fun showChatListError()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadChatList()
    }
}
