/*
 * Fetches the service phone number: loadServicePhone calls getServicePhone and passes result.data
 * to the view, if one is still attached.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.CityServiceContract

/**
 * 同城服务 Presenter
 */
class CityServicePresenterImpl: BaseMvpBridgePresenterImpl<CityServiceContract.View>(), CityServiceContract.Presenter {

    override fun loadServicePhone() {
        ApiManager.panasiaService.getServicePhone()
            .simpleBridgeSubscribe {result ->
                mView?.getServicePhoneFinish(result.data)
            }
    }
}
