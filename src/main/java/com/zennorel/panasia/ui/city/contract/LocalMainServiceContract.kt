/*
 * Declares the main local-service list contract; its View receives results through
 * BaseLoadDataListener typed on LocalMainServiceList.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList
import com.zennorel.panasia.ui.qa.model.base.listener.BaseLoadDataListener

object LocalMainServiceContract {

    interface View: BaseMvpView, BaseLoadDataListener<LocalMainServiceList>

    interface Presenter: BaseMvpPresenter<View> {
        /**
         * Only sort is nullable; categoryId, isServer and pageNum must always be given.
         */
        fun loadLocalMainServices(categoryId: Int, isServer: Int, pageNum: Int, sort: Int?)
    }

}
