/*
 * Saves edited experience text for the resume with the given id and passes the server's reply
 * message back to the view.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeEditExpPresenterImpl :
    BaseMvpBridgePresenterImpl<JobContract.ResumeExpView>(), JobContract.ResumeExpPresenter {

    override fun editExp(id: Int, exp: String) {
        val observable = ApiManager.panasiaService.editResumeExp(id, exp)

        // The view gets only msg, and only while mView is non-null.
        observable.loadingBridgeSubscribe(
            onNext = {
                mView?.editExpFinish(it.msg)
            })
    }
}
