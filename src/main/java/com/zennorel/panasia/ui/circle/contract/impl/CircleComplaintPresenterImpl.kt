/*
 * Reports a circle post. submitComplaint shows a loading state, sends the post id and complaint
 * text to the server, and registers the result in mSubscriptions. Success and failure both clear
 * loading after telling the view the outcome.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.circle.contract.CircleComplaintContract

class CircleComplaintPresenterImpl : BaseMvpBridgePresenterImpl<CircleComplaintContract.View>(), CircleComplaintContract.Presenter {

    override fun submitComplaint(id: String, content: String) {
        mView?.loading()
        val resp = ApiManager.panasiaService.reportCircle(id, content)
                .compose(applyNetworkSchedulers())
        mSubscriptions.add(resp.bridgeSubscribe({
            mView?.showComplaintSuccess()
            mView?.unloading()
        }, {
            mView?.showError(it.message)
            mView?.unloading()
        }))
    }
}
