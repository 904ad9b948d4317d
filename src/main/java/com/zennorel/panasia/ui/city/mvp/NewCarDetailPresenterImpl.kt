/*
 * Requests one new car's details by its id and passes the reply's data to the view, dropping it
 * when no view is attached.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.NewCarDetailContract

class NewCarDetailPresenterImpl : BaseMvpBridgePresenterImpl<NewCarDetailContract.View>(), NewCarDetailContract.Presenter {

    override fun loadNewCarDetail(carId: Int) {
        ApiManager.panasiaService.getNewCarDetail(carId)
            .simpleBridgeSubscribe {
                mView?.getNewCarDetailFinish(it.data)
            }
    }

}
