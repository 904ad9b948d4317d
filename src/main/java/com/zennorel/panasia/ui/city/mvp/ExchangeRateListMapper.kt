/*
 * Unwraps a ResultBean response to its BaseListBean of ExchangeRateModel, so the exchange-rate
 * stream emits the payload directly when combined with the banner and icon requests.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel

import io.reactivex.functions.Function

object ExchangeRateListMapper
    : Function<ResultBean<BaseListBean<ExchangeRateModel>>, BaseListBean<ExchangeRateModel>> {
    override fun apply(it: ResultBean<BaseListBean<ExchangeRateModel>>): BaseListBean<ExchangeRateModel> {
        return it.data
    }
}
