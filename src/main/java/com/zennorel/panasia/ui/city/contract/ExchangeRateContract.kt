/*
 * Declares the MVP contract for exchange rates: loadExchangeRates takes no arguments, and the View
 * receives the rates wrapped in a BaseListBean of ExchangeRateModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel

object ExchangeRateContract {

    interface View : BaseMvpView {
        fun getExchangeRateFinish(exchangeListBean: BaseListBean<ExchangeRateModel>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadExchangeRates()
    }

}
