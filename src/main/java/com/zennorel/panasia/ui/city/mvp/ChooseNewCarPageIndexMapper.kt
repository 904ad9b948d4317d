/*
 * Unwraps the page index payload by returning the ResultBean's data field unchanged, used as a map
 * step on the page index request.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import io.reactivex.functions.Function

internal object ChooseNewCarPageIndexMapper : Function<ResultBean<CityPageModel>, CityPageModel> {
    override fun apply(result: ResultBean<CityPageModel>): CityPageModel {
        return result.data
    }
}
