/*
 * Presenter that fetches user statistics from the service and passes the response data to the
 * view.
 */
package com.zennorel.panasia.ui.main.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.main.contract.PropagateContract

class PropagatePresenterImpl : BaseMvpBridgePresenterImpl<PropagateContract.View>(), PropagateContract.Presenter {

    override fun loadStatistic() {
        ApiManager.panasiaService.statisticUser()
                .loadingBridgeSubscribe {
                    // Only the data field of the response reaches showStatistic.
                    mView?.showStatistic(it.data)
                }
    }

}
