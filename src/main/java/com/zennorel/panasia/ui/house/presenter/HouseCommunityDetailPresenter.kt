/*
 * Loads three things for one community id: its detail, its apartment list and its news content.
 * Each is fetched as a separate request, and the results are merged into one Triple that goes to
 * the view through loadingBridgeSubscribe.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.house.contract.HouseCommunityDetailContract
import com.zennorel.panasia.ui.house.model.HouseCommunityDetailModel
import com.zennorel.panasia.ui.house.model.HouseCommunityList

import io.reactivex.Observable
import io.reactivex.functions.Function3

class HouseCommunityDetailPresenter :
    BaseMvpBridgePresenterImpl<HouseCommunityDetailContract.View>(), HouseCommunityDetailContract.Presenter {

    override fun loadDetail(id: String) {
        // Each request is mapped to its data field, so the combiner receives the payload types
        // directly.
        val housecommunityDetail = ApiManager.panasiaService.getHouseCommunityDetail(id).map { it.data }
        val gethousecommunityapartmentList = ApiManager.panasiaService.getHouseCommunityApartmentList(id).map { it.data }
        val houseNewsContent = ApiManager.panasiaService.getHouseNewsContent(id).map { it.data }

        // Emit the three results together once every request has delivered
        val zip = Observable.combineLatest(housecommunityDetail, gethousecommunityapartmentList, houseNewsContent,
            Function3 { t1: HouseCommunityDetailModel, t2: HouseCommunityList, t3: NewsDetailEntity ->
                Triple(t1, t2, t3)
            })
        // combineLatest emits a Triple only after every source has emitted, and it emits again if
        // any source emits later; null is passed as the second handler.
        zip.loadingBridgeSubscribe({ triple ->
            mView?.getHouseCommunityDetailFinish(triple)
        }, null)
    }
}
