/*
 * Chat presenter that adds head-image lookup by origin through HeadImgManager and does nothing
 * with incoming messages.
 */
package com.zennorel.panasia.ui.chat.contract

import com.zennorel.chat.contract.BaseLmChatImpl
import com.zennorel.panasia.ui.chat.manager.HeadImgManager
import com.zennorel.panasia.ui.chat.model.HeadImgBean
import com.eldatro.imsdk.bean.message.LMMessageBean

class PrivateChatFragmentImpl : BaseLmChatImpl<PrivateChatFragmentContract.View>(), PrivateChatFragmentContract.Presenter<PrivateChatFragmentContract.View> {
    /**
     * Uses the default of not requesting, so a miss in both cache and database returns null
     * without a network fetch.
     */
    override fun getHeadImg(origin: String): HeadImgBean? {
        return HeadImgManager.getHeadImg(origin)
    }

    override fun onMessagesReceived(list: List<LMMessageBean>) {
        // Received messages are not handled by this presenter.
    }
}
