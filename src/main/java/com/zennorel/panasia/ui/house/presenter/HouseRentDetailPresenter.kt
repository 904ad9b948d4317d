/*
 * Loads a rental listing and its article content by the same id in parallel, then passes both to
 * the view as one Pair. combineLatest emits only after each request has produced a value, so the
 * view never gets one half alone.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.house.contract.HouseRentDetailContract
import com.zennorel.panasia.ui.house.model.RentHouseDetailModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class HouseRentDetailPresenter : BaseMvpBridgePresenterImpl<HouseRentDetailContract.View>(), HouseRentDetailContract.Presenter {
    override fun loadDetail(id: String) {
        Observable.combineLatest(
            ApiManager.panasiaService.getRentHouseDetail(id).map{it.data},
            ApiManager.panasiaService.getHouseRentNewsContent(id).map{it.data},
            BiFunction<RentHouseDetailModel, NewsDetailEntity, Pair<RentHouseDetailModel,NewsDetailEntity>>{ t1, t2 ->
                return@BiFunction Pair(t1,t2)
            })
            .loadingBridgeSubscribe({ pair ->
                mView?.getHouseRentDetailFinish(pair)
            })
    }

}
