/*
 * Joins the banner and business list results into a Pair, banner first, for the city business
 * home.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessHomeModel
import io.reactivex.functions.BiFunction

internal object CityBusinessHomePairCombiner : BiFunction<BannerModel,
        BaseListBean<BusinessHomeModel>,
        Pair<BannerModel, BaseListBean<BusinessHomeModel>>> {
    /**
     * Invoked by combineLatest with the latest value from each source once both have emitted.
     */
    override fun apply(t1: BannerModel, t2: BaseListBean<BusinessHomeModel>): Pair<BannerModel, BaseListBean<BusinessHomeModel>> {
        return Pair(t1,t2)
    }
}
