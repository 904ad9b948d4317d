package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.MessageClassifyContract

/**
 * Adds nothing of its own; all behaviour comes from BaseMvpBridgePresenterImpl.
 */
class MessageClassifyImpl :
    BaseMvpBridgePresenterImpl<MessageClassifyContract.View>(),
    MessageClassifyContract.Presenter {
}
