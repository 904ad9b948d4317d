/*
 * Binds a refreshable list of CommentMsgModel items to its view and adds nothing beyond the shared
 * refresh contract.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.me.bean.CommentMsgModel

interface CommentMsgClassifyListContract {
    interface Presenter : BaseRefreshContract.Presenter<CommentMsgModel, View>
    interface View : BaseRefreshContract.View<CommentMsgModel>
}
