/*
 * Presenter that loads one entertainment item by id and passes its data to the attached view.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.ui.news.contract.EntertainmentDetailContract

class EntertainmentDetailImpl : BaseMvpBridgePresenterImpl<EntertainmentDetailContract.View>(), EntertainmentDetailContract.Presenter {

    override fun loadEntertainmentDetail(id: Int) {
        // This request uses the compute scheduler transformer, not the network one. A failure goes
        // to an error consumer with an empty handler, so the view gets no error callback and no
        // unloading.
        mSubscriptions.add(ApiManager.panasiaService.entertainmentDetail(id)
                .compose(applyComputeSchedulers())
                .subscribe(BridgeNextConsumer({
                    mView?.onEntertainmentDetailSuccess(it.data)
                }), BridgeErrorConsumer<Any>(true, {

                }))
        )
    }
}
