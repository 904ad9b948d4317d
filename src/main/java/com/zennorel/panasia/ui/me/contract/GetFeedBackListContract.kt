/*
 * Binds a refreshable list of FeedBackModel items to its view and adds nothing beyond the shared
 * refresh contract.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.me.bean.FeedBackModel

interface GetFeedBackListContract {
    interface Presenter : BaseRefreshContract.Presenter<FeedBackModel, View>

    interface View : BaseRefreshContract.View<FeedBackModel>
}
