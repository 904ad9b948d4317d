/*
 * Requests the banner list and passes its data to the house main view; if mView is null when the
 * result arrives, nothing is delivered.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.house.contract.HouseContract

class HouseMainPresenter : BaseMvpBridgePresenterImpl<HouseContract.MainView>(), HouseContract.MainPresenter {
    /**
     * Each call starts a new request, and nothing here cancels an earlier one.
     */
    override fun loadBanner() {
        ApiManager.panasiaService.getBannerList("4")
                .simpleBridgeSubscribe { result: ResultBean<BannerModel> ->
                    mView?.getHouseBannerFinish(result.data)
                }
    }
}
