/*
 * Binds a refreshable list of FriendStatusModel items to its view and adds nothing beyond the
 * shared refresh contract.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.me.bean.FriendStatusModel

interface FriendStatusContract {
    interface Presenter : BaseRefreshContract.Presenter<FriendStatusModel, View>
    interface View : BaseRefreshContract.View<FriendStatusModel>
}
