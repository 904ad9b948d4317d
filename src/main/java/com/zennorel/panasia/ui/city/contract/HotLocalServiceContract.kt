/*
 * Declares the MVP contract for hot local services, loaded one page at a time and delivered to the
 * View as a LocalMainServiceList.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList

object HotLocalServiceContract {

    interface View : BaseMvpView {
        fun getLocalHotPageData(data: LocalMainServiceList)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadHotLocalServices(pageNum: Int)
    }

}
