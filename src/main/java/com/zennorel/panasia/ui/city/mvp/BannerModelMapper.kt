/*
 * Unwraps a ResultBean response to its BannerModel payload, so the banner stream can be combined
 * with other requests.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.BannerModel

import io.reactivex.functions.Function

object BannerModelMapper : Function<ResultBean<BannerModel>, BannerModel> {
    override fun apply(it: ResultBean<BannerModel>): BannerModel {
        return it.data
    }
}
