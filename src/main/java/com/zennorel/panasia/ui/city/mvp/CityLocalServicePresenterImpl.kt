/*
 * Fetches city local-service data from the panasia API and passes each result to the attached
 * view. One method joins the news list, main-page index and banner requests into a single
 * callback; the other three each issue one of these requests alone. Every result reaches the view
 * through simpleBridgeSubscribe and a null-safe mView call.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.contract.CityLocalServiceContract
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

import io.reactivex.Observable
import io.reactivex.functions.Function3

class CityLocalServicePresenterImpl : BaseMvpBridgePresenterImpl<CityLocalServiceContract.View>(), CityLocalServiceContract.Presenter {

    override fun loadLocalServiceList(categoryId: Int, page: Int) {
        // combineLatest emits only after each of the three sources has emitted at least once, so
        // one request that never emits means no callback. The Function3 receives news, page,
        // banner in source order and reorders them into a Triple of banner, page, news.
        Observable.combineLatest(
                ApiManager.panasiaService
                        .getCarNewsList(page.toString(), Global.pageSize, 0)
                        .map<CarNewsList> { input -> input.data },
                ApiManager.panasiaService
                        .getMainPageIndex()
                        .map<CityPageModel> { input -> input.data },
                ApiManager.panasiaService
                        .getBannerList(categoryId.toString())
                        .map<BannerModel> { input -> input.data },
                Function3<CarNewsList, CityPageModel, BannerModel, Triple<BannerModel, CityPageModel, CarNewsList>>
                { carNewsList, cityPageModel, bannerModel ->
                    Triple(bannerModel, cityPageModel, carNewsList)
                }
        ).simpleBridgeSubscribe {
            // The safe call drops the result when no view is attached.
            mView?.getCarNewsInfoFinish(it)
        }
    }

    override fun loadLocalServicePage() {
        ApiManager.panasiaService.getMainPageIndex()
                .simpleBridgeSubscribe {
                    // Unlike the combined load, the single-request methods unwrap data inside the
                    // callback instead of through map.
                    mView?.getMainIndexResult(it.data)
                }
    }

    override fun loadLocalServiceCategory(categoryId: Int) {
        ApiManager.panasiaService.getBannerList(categoryId.toString())
                .simpleBridgeSubscribe {
                    mView?.getBannerListFinish(it.data)
                }
    }

    override fun loadLocalServiceDetail(categoryId: Int) {
        ApiManager.panasiaService.getCarNewsList(categoryId.toString(), Global.pageSize, 0)
                .simpleBridgeSubscribe {
                    // categoryId is sent as a string in the first argument, with the shared
                    // Global.pageSize and 0 as the other two.
                    mView?.getCarNewsListFinish(it.data)
                }
    }
}
