/*
 * Unwraps the main car payload by returning the ResultBean's data field unchanged, used as a map
 * step on the main car request.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.MainCarModel
import io.reactivex.functions.Function

internal object ChooseNewCarMainCarMapper : Function<ResultBean<MainCarModel>, MainCarModel> {
    override fun apply(result: ResultBean<MainCarModel>): MainCarModel {
        return result.data
    }
}
