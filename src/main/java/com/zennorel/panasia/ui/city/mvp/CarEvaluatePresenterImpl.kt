/*
 * Sends the caller's condition map unchanged to the car appraisal service and passes the response
 * data to appraisalCarFinish. No error callback is given.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.CarEvaluateContract

class CarEvaluatePresenterImpl: BaseMvpBridgePresenterImpl<CarEvaluateContract.View>(),CarEvaluateContract.Presenter {
    override fun appraisalCar(conditions: MutableMap<String, String>) {
        ApiManager.panasiaService.carAppraisal(conditions)
            .simpleBridgeSubscribe {
                mView?.appraisalCarFinish(it.data)
            }
    }
}
