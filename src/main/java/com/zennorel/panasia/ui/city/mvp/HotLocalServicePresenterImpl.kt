/*
 * Requests one page of the hot local service list and passes that page's data to the view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.HotLocalServiceContract

class HotLocalServicePresenterImpl : BaseMvpBridgePresenterImpl<HotLocalServiceContract.View>(), HotLocalServiceContract.Presenter {

    override fun loadHotLocalServices(pageNum: Int) {
        // All other request parameters keep their defaults
        ApiManager.panasiaService.getLocalTypeListHot(page_no = pageNum)
                .simpleBridgeSubscribe {
                    // Nothing is shown if the view has been detached by the time the response
                    // arrives.
                    mView?.getLocalHotPageData(it.data)
                }
    }
}
