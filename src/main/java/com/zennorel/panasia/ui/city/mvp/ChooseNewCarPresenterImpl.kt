/*
 * Loads the new-car page by firing the page index, main car and brand list requests together and
 * passing their combined result to the view. Each response is first unwrapped or grouped by its
 * own mapper, then ChooseNewCarCombiner joins the three into a Triple.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.ChooseNewCarContract
import io.reactivex.Observable

class ChooseNewCarPresenterImpl : BaseMvpBridgePresenterImpl<ChooseNewCarContract.View>(), ChooseNewCarContract.Presenter {

    override fun getChooseNewCarPageData() {
        // combineLatest emits only after all three sources have emitted, and an error from any of
        // them ends the combined stream.
        val observable = Observable.combineLatest(
                ApiManager.panasiaService.getMainPageIndex().map(ChooseNewCarPageIndexMapper),
                ApiManager.panasiaService.getMainCar().map(ChooseNewCarMainCarMapper),
                ApiManager.panasiaService.getCarBrandList().map(ChooseNewCarBrandListMapper),
                ChooseNewCarCombiner)

        // The result is dropped when mView is null.
        observable.simpleBridgeSubscribe {
            mView?.getChooseNewCarPageDataFinish(it)
        }
    }
}
