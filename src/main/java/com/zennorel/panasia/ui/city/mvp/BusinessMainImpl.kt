/*
 * Loads the header data for a business listing screen: a banner list and a filter-info set, chosen
 * by the request type string. Each request is built as its own observable and mapped to its data
 * payload. The two are joined with combineLatest, so the view's callback runs only once both have
 * emitted. Any tag not listed falls through to the default banner id and the generic filter call.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.BusinessFilterContract
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessFilterInfoModel

import io.reactivex.Observable

class BusinessMainImpl : BaseMvpBridgePresenterImpl<BusinessFilterContract.View>(), BusinessFilterContract.Presenter {


    /**
     * Only requestType chooses the endpoints; index is not read. Matching is exact string
     * comparison, so an unknown or misspelled tag takes the else branches instead of failing.
     */
    override fun getBannerAndFilterInfo(index: Int, requestType: String) {
        // banner type id per business category
        val banner =
            when (requestType) {
                "leisure_entertainment_tag" -> {
                    ApiManager.panasiaService.getBannerList(19.toString())
                        .map { t -> t.data }
                }

                "hot_scenery_tag" -> {
                    ApiManager.panasiaService.getBannerList(17.toString())
                        .map { t -> t.data }
                }

                "life_service_tag" -> {
                    ApiManager.panasiaService.getBannerList(20.toString())
                        .map { t -> t.data }
                }

                "car_service_tag" -> {
                    ApiManager.panasiaService.getBannerList(18.toString())
                        .map { t -> t.data }
                }

                else ->
                    ApiManager.panasiaService.getBannerList(16.toString())
                        .map { t -> t.data }
            }

        // The filter request is switched on the same tag set as the banner request, so both stay
        // on one category. For example, "car_service_tag" pairs banner id 18 with
        // getCarServiceFilterInfo.
        val filterInfo =
            when (requestType) {
                "leisure_entertainment_tag" -> {
                    ApiManager.panasiaService.getLeisureEntertainmentfilterinfo()
                        .map { t -> t.data }
                }

                "hot_scenery_tag" -> {
                    ApiManager.panasiaService.getHotSceneryFilterInfo()
                        .map { t -> t.data }
                }

                "life_service_tag" -> {
                    ApiManager.panasiaService.getLifeServiceFilterInfo()
                        .map { t -> t.data }
                }

                "car_service_tag" -> {
                    ApiManager.panasiaService.getCarServiceFilterInfo()
                        .map { t -> t.data }
                }

                else ->
                    ApiManager.panasiaService.getFilterInfo()
                        .map { t -> t.data }
            }

        // After both sources have emitted, combineLatest emits a new pair each time either one
        // emits. If each request emits once, the view gets exactly one pair. No error callback is
        // passed here.
        Observable.combineLatest(
            banner,
            filterInfo
        ) { bannerResult: BannerModel, businessFilterInfoModel: BusinessFilterInfoModel -> Pair(bannerResult, businessFilterInfoModel) }
            .simpleBridgeSubscribe { (x, y) ->
                mView?.getBannerAndFilterInfoSuc(
                    Pair(
                        x,
                        y
                    )
                )
            }
    }


}
