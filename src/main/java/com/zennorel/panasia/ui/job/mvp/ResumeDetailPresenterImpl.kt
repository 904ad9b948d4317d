/*
 * Fetches one resume by id and type for the detail screen and hands the response data to the
 * attached view.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeDetailPresenterImpl : BaseMvpBridgePresenterImpl<JobContract.ResumeDetailView>(), JobContract.ResumeDetailPresenter {

    override fun loadResumeDetail(id: Int,type: Int) {
        val observable = ApiManager.panasiaService.resumeDetail(id,type)

        // If no view is attached, mView is null and the result is dropped.
        observable.loadingBridgeSubscribe(
            onNext = {
                mView?.resumeDetailFinish(it.data)
            })
    }
}
