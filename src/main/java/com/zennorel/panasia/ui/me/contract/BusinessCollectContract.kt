/*
 * Lists collected businesses as CollectBusinessModel items and toggles collection through one
 * presenter call flagged by isCollect. The view has separate success callbacks for collecting and
 * for uncollecting.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.city.mvp.model.CollectBusinessModel

interface BusinessCollectContract {
    interface Presenter : BaseRefreshContract.Presenter<CollectBusinessModel, View> {
        fun collectBusiness(isCollect: Boolean, businessId: String, type: Int)
    }
    interface View : BaseRefreshContract.View<CollectBusinessModel> {
        fun collectSuc(id:Int)
        fun unCollectSuc(id:Int)
    }
}
