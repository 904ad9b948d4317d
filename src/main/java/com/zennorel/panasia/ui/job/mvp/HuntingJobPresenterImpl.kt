/*
 * Requests resume detail and resume initialisation from the service and passes each response's
 * data to the view's matching finish callback.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class HuntingJobPresenterImpl : BaseMvpBridgePresenterImpl<JobContract.HuntingJobView>(), JobContract.HuntingJobPresenter {

    override fun loadMyResumeDetail() {
        val observable =
                ApiManager.panasiaService.myResumeDetail()
        // The view is read when the callback runs, so if it is null by then, the result is
        // dropped.
        observable.loadingBridgeSubscribe({ t -> mView?.getMyResumeDetailFinish(t.data) })
    }

    override fun initResume() {
        val observable =
                ApiManager.panasiaService.resumeInit()
        observable.loadingBridgeSubscribe({ t -> mView?.initResumeFinish(t.data) })
    }

}
