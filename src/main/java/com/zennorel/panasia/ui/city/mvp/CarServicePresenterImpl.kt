/*
 * Loads data for the car service screen from ApiManager.panasiaService and reports each result to
 * a Finish callback on mView or to showError. getRecomCard and getCarServicePageData join two
 * requests with combineLatest, so the view gets both results together as one Pair in a single
 * callback. The other two methods fetch one recommendation list each. Every subscription is added
 * to mSubscriptions, which comes from the base presenter.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.CarServiceContract
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.NewCarRecomModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class CarServicePresenterImpl : BaseMvpBridgePresenterImpl<CarServiceContract.View>(),
    CarServiceContract.Presenter {

    override fun getRecomCard(condition: Int) {
        // combineLatest emits a pair only after both requests have emitted. If either request
        // errors, the combined stream errors and only showError is called. Each source maps to
        // it.data, so in RxJava 2 a null data also ends in that error path.
        mSubscriptions.add(
            Observable.combineLatest(
                ApiManager.panasiaService.getSecondhandCarModelList(condition).map { it.data },
                ApiManager.panasiaService.getNewCarRecomList(condition).map { it.data },
                BiFunction<SecondhandCarModelList, NewCarRecomModel, Pair<SecondhandCarModelList, NewCarRecomModel>> { t1, t2 ->
                    Pair(t1, t2)
                }
            ).compose(applyNetworkSchedulers()).bridgeSubscribe({
                // In the Pair, first is the secondhand list and second is the new-car
                // recommendations, both for the same condition.
                mView?.getRecomCardFinish(it)
            }, { mView?.showError(it.message) })
        )
    }


    /**
     * Fetches only the secondhand list for the same condition used by getRecomCard. Use it when
     * the new-car list is not needed.
     */
    override fun getSecondhandRecom(condition: Int) {
        mSubscriptions.add(
            ApiManager.panasiaService.run {
                getSecondhandCarModelList(condition).compose(applyNetworkSchedulers())
                    .bridgeSubscribe({
                        // it.data goes straight to the view without the map step used in
                        // getRecomCard.
                        mView?.getSecondhandRecomFinish(it.data)
                    }, { mView?.showError(it.message) })
            }
        )
    }

    override fun getNewCarRecom(condition: Int) {
        // This is the new-car half of getRecomCard. Its result arrives in its own callback,
        // independent of the secondhand request.
        mSubscriptions.add(
            ApiManager.panasiaService.run {
                getNewCarRecomList(condition).compose(applyNetworkSchedulers())
                    .bridgeSubscribe({
                        mView?.getNewCarRecomFinish(it.data)
                    }, { mView?.showError(it.message) })
            }
        )
    }

    /**
     * Banner and index data are paired as in getRecomCard. The page is delivered only when both
     * requests succeed, and a null data in either one fails the call.
     */
    override fun getCarServicePageData() {
        mSubscriptions.add(
            Observable.combineLatest(
                ApiManager.panasiaService.getBannerList(3.toString()).map { it.data },
                ApiManager.panasiaService.getMainPageIndex().map { it.data },
                BiFunction<BannerModel, CityPageModel, Pair<BannerModel, CityPageModel>> { t1, t2 ->
                    Pair(t1, t2)
                }
            ).compose(applyNetworkSchedulers()).bridgeSubscribe({
                // In the Pair, first is the BannerModel and second is the CityPageModel.
                mView?.getCarServicePageDataFinish(it)
            }, { mView?.showError(it.message) })
        )
    }
}
