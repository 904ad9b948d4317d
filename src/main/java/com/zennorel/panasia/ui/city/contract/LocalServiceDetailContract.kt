/*
 * Declares the MVP contract for a local-service detail screen: the service is loaded by a String
 * code with a page number and collected or uncollected with a CollectType, and the View gets the
 * combined detail or a failure for each collect action.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.const_.CollectType
import com.zennorel.panasia.ui.city.mvp.model.LocalNearStoreModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailContentModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailModel

object LocalServiceDetailContract {

    interface View : BaseMvpView {
        /**
         * Triple order is detail model, then content model, then LocalNearStoreModel.
         */
        fun getLocalServiceDetail(detailData: Triple<LocalServiceDetailModel, LocalServiceDetailContentModel, LocalNearStoreModel>)
        fun collectFail()
        fun cancelCollectFail()
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadLocalServiceDetailByCode(code: String, pageNum: Int)
        fun collectLocalService(code: String, type: CollectType)
        fun cancelCollectLocalService(code: String, type: CollectType)
    }

}
