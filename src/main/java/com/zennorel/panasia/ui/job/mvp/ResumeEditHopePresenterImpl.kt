/*
 * Adds or edits a resume's hope entries from a caller-built map of form fields. Both calls send
 * the map unchanged and return the server's message to the view.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeEditHopePresenterImpl : BaseMvpBridgePresenterImpl<JobContract.ResumeEditHopeView>(), JobContract.ResumeEditHopePresenter {

    override fun addHope(params: Map<String, String>) {
        val observable = ApiManager.panasiaService.addResumeHope(params)

        observable.loadingBridgeSubscribe(
            onNext = {
                mView?.addHopeFinish(it.msg)
            })
    }

    /**
     * Mirrors addHope, differing only in the service call and the view callback it reaches.
     */
    override fun editHope(params: Map<String, String>) {
        val observable = ApiManager.panasiaService.editResumeHope(params)

        observable.loadingBridgeSubscribe(
            onNext = {
                mView?.editHopeFinish(it.msg)
            })
    }
}
