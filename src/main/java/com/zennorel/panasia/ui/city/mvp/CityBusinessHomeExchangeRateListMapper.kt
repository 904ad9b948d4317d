/*
 * Unwraps the business home type list by returning the BaseListBean held in the ResultBean's data
 * field, used as a map step on that request.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.BusinessHomeModel
import io.reactivex.functions.Function

internal object CityBusinessHomeExchangeRateListMapper : Function<ResultBean<BaseListBean<BusinessHomeModel>>,BaseListBean<BusinessHomeModel>> {
    override fun apply(result: ResultBean<BaseListBean<BusinessHomeModel>>)= result.data
}
