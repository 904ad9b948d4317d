/*
 * Backs the resume edit screen with three independent server calls: switching a resume's status,
 * initializing a resume, and loading the current user's own resume. Each result goes back through
 * its own view callback.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeEditDetailPresenterImpl : BaseMvpBridgePresenterImpl<JobContract.ResumeEditDetailView>(), JobContract.ResumeEditDetailPresenter {

    override fun changeResumeState(resumeId: Int) {
        val observable = ApiManager.panasiaService.changeResumeStatus(resumeId)

        // Only the response message, not its data, is passed to the view.
        observable.loadingBridgeSubscribe(
            onNext = {
                mView?.changeResumeState(it.msg)
            })
    }

    override fun initResume() {
        val observable = ApiManager.panasiaService.resumeInit()

        // Unlike the other two calls here, this uses simpleBridgeSubscribe rather than
        // loadingBridgeSubscribe.
        observable.simpleBridgeSubscribe(
                onNext = {
                    mView?.initResumeFinish(it.data)
                })
    }

    override fun loadMyResumeDetail() {
        val observable = ApiManager.panasiaService.myResumeDetail()

        observable.loadingBridgeSubscribe(
            onNext = {
                mView?.getMyResumeDetailFinish(it.data)
            })
    }
}
