/*
 * Requests one page of the rent-house list, sized by Config.maxLength, and hands the response data
 * to the view.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.core.Config
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.house.contract.MyRentHouseListContract

/**
 * 我是房东列表P
 */
class MyRentHouseListPresenter : BaseMvpBridgePresenterImpl<MyRentHouseListContract.View>(), MyRentHouseListContract.Presenter {
    /**
     * The mView?. call skips delivery when no view is attached at response time.
     */
    override fun loadPage(page: Int) {
        ApiManager.panasiaService.getMyRentHouseList(page, Config.maxLength)
                .simpleBridgeSubscribe { mView?.getMyRentHouseListFinish(it.data) }
    }


}
