/*
 * Declares the MVP pair for the chat blacklist screen: the presenter loads blocked users and
 * removes one by chat id, and reports back through the view's list, failure and removal callbacks.
 */
package com.zennorel.panasia.ui.chat.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.chat.model.HeadImgBean
import com.eldatro.imsdk.bean.LMBlackUserBean

class ChatBlackListContract {
    interface View : BaseMvpView {
        fun showBlackList(list: List<LMBlackUserBean>?)

        fun showHeadImgs(list: List<HeadImgBean>?)

        fun onLoadFailed()

        fun onBlackRemoved()
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 加载黑名单列表
         */
        fun loadBlackList()

        /**
         * 移除单聊黑名单
         * @param chat_id 会话id
         */
        fun removeBlack(chat_id: String)
    }
}
