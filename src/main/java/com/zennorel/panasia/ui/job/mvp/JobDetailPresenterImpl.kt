/*
 * Presenter for one job's detail screen. Each method sends a single request through
 * ApiManager.panasiaService and, in the success handler passed to simpleBridgeSubscribe, forwards
 * the result to the matching view callback. Because the view is reached through the nullable
 * mView, a result that arrives while no view is attached is dropped. Editing and closing also post
 * an event once the request succeeds.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobDetailContract
import com.zennorel.panasia.ui.job.event.EditRespinsibilityJobEvent
import com.zennorel.panasia.ui.job.event.PostJobSucEvent
import com.zennorel.panasia.ui.job.mvp.model.JobResponsibilityModel

class JobDetailPresenterImpl : BaseMvpBridgePresenterImpl<JobDetailContract.View>(), JobDetailContract.Presenter {
    override fun getJobDetail(jobId: Int) {
        ApiManager.panasiaService.getJobDetail(jobId)
                .simpleBridgeSubscribe({
                    mView?.getJobDetailFinish(it.data)
                })
    }

    override fun getJobResponsibility(jobId: Int) {
        ApiManager.panasiaService.getJobResponsibility(jobId)
                .simpleBridgeSubscribe({
                    mView?.getJobResponsibilityFinish(it.data)
                })
    }

    override fun editJobResponsibility(jobResponsibilityModel: JobResponsibilityModel) {
        ApiManager.panasiaService.editJobResponsibility(jobResponsibilityModel.jobId, jobResponsibilityModel.jobDesc)
                .simpleBridgeSubscribe({
                    // The event carries the jobDesc that was submitted, not a value returned by
                    // the server, and it is posted before the view is told.
                    EditRespinsibilityJobEvent.postEvent(jobResponsibilityModel.jobDesc)
                    mView?.editJobResponsibilityFinish()
                })
    }

    override fun closeJob(jobId: Int) {
        // This is paired with unloading() in the success handler, which runs before closeJobFinish
        // receives the server's msg.
        mView?.loading()
        ApiManager.panasiaService.closeJob(jobId)
                .simpleBridgeSubscribe({
                    //关闭成功 抛事件
                    PostJobSucEvent.postEvent()
                    mView?.unloading()
                    mView?.closeJobFinish(it.msg)
                })
    }
}
