/*
 * Unwraps the banner payload by returning the ResultBean's data field unchanged, used as a map
 * step on the banner request.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import io.reactivex.functions.Function

internal object CityBusinessHomeBannerListMapper : Function<ResultBean<BannerModel>,BannerModel> {
    override fun apply(result: ResultBean<BannerModel>): BannerModel {
        return result.data
    }
}
