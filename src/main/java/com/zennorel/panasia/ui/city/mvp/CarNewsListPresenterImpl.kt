/*
 * Presenter that requests one page of car news and passes its data to mView, if one is attached.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.contract.CarNewsListContract

class CarNewsListPresenterImpl : BaseMvpBridgePresenterImpl<CarNewsListContract.View>(),
        CarNewsListContract.Presenter {

    override fun getCarNewsList(page: Int, pageSize: Int) {
        ApiManager
                .panasiaService
                .getCarNewsList(page.toString(), Global.pageSize, pageSize)
                .simpleBridgeSubscribe {
                    mView?.getCarNewsListFinish(it.data)
                }
    }

}
