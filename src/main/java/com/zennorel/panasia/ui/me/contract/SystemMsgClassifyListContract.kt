package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.circle.model.MessageItemModel

/**
 * Refreshable list of system messages.
 */
interface SystemMsgClassifyListContract {
    interface Presenter : BaseRefreshContract.Presenter<MessageItemModel, View>

    interface View : BaseRefreshContract.View<MessageItemModel>
}
