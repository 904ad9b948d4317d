/*
 * Binds a refreshable list of PraiseMsgModel items to its view and adds nothing beyond the shared
 * refresh contract.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.me.bean.PraiseMsgModel

interface PraiseMsgClassifyListContract {
    interface Presenter : BaseRefreshContract.Presenter<PraiseMsgModel, View>

    interface View : BaseRefreshContract.View<PraiseMsgModel>
}
