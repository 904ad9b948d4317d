/*
 * Fetches self media info and sends a cancel-audit request, passing each response's data to the
 * view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.SelfMediaDetailContract

class SelfMediaDetailPresenterImpl : BaseMvpBridgePresenterImpl<SelfMediaDetailContract.View>(),
    SelfMediaDetailContract.Presenter {

    override fun getSelfMediaInfo() {
        ApiManager.panasiaService.getSelfMediaInfo()
            .simpleBridgeSubscribe { model -> mView?.getSelfMediaInfoFinish(model.data)}
    }

    /**
     * Both data and msg come from the same response, so the view can show the returned message
     * with the result.
     */
    override fun cancelAudit() {
        ApiManager.panasiaService.cancelAudit()
            .simpleBridgeSubscribe { model -> mView?.cancelAuditFinish(model.data, model.msg) }
    }

}
