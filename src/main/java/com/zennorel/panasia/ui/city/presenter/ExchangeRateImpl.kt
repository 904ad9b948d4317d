/*
 * Requests exchange rates from the remote service and passes the response's data to the attached
 * view. No error handler is given, and nothing is shown if mView is null.
 */
package com.zennorel.panasia.ui.city.presenter

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.ExchangeRateContract

class ExchangeRateImpl : BaseMvpBridgePresenterImpl<ExchangeRateContract.View>(),
    ExchangeRateContract.Presenter {
    override fun loadExchangeRates() {
        ApiManager.panasiaService.getExchangeRate()
            .loadingBridgeSubscribe(
                {
                    mView?.getExchangeRateFinish(it.data)
                },
                null
            )
    }

}
