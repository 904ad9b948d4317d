/*
 * Requests the banner list for an airline id from the API service and hands the response's data to
 * the attached view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.ServiceContract

class ServicePresenterImpl : BaseMvpBridgePresenterImpl<ServiceContract.View>(), ServiceContract.Presenter {
    override fun getBanner(airline_id: Int) {
        ApiManager.panasiaService.getBannerList(airline_id.toString())
                .simpleBridgeSubscribe {
                    // mView?. skips showBanner when no view is attached.
                    mView?.showBanner(it.data)
                }
    }
}
