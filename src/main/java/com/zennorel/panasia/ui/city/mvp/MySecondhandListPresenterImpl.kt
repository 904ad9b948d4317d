/*
 * Loads the user's own secondhand car listings one page at a time, using Config.maxLength as the
 * page size, and deletes single listings by id, passing each server reply to the view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.core.Config
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.MySecondhandContract

class MySecondhandListPresenterImpl : BaseMvpBridgePresenterImpl<MySecondhandContract.View>(), MySecondhandContract.Presenter {
    override fun deleteSecondhandCar(carId: Int, position: Int) {
        ApiManager.panasiaService.deleteSecondhandCar(carId)
            .simpleBridgeSubscribe {
                // The position argument is passed back unchanged with the server's msg, so the
                // view can tell which row the reply is for.
                mView?.deleteSecondhandCarFinish(it.msg, position)
            }
    }

    override fun loadMySecondhandCars(page: Int) {
        ApiManager.panasiaService.getMySecondhandList(page, Config.maxLength)
            .simpleBridgeSubscribe {
                mView?.getMySecondhandListFinish(it.data)
            }
    }
}
