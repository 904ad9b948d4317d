/*
 * Requests the same community detail endpoint as HouseCommunityDetailPresenter, but alone, without
 * the apartment list or news.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.house.contract.HouseCommunityMoreDetailContract

class HouseCommunityMoreDetailPresenter :
    BaseMvpBridgePresenterImpl<HouseCommunityMoreDetailContract.View>(), HouseCommunityMoreDetailContract.Presenter {
    override fun loadDetail(id: String) {
        ApiManager.panasiaService.getHouseCommunityDetail(id)
            .simpleBridgeSubscribe {
                // Only the response's data field is forwarded, and the call is skipped if mView is
                // null.
                mView?.getHouseCommunityMoreDetailFinish(it.data)
            }
    }

}
