/*
 * Both methods fetch one page of jobs and give the view the list together with a has-more flag.
 * They differ only in the endpoint they call and in which subscribe helper they use.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class JobListPresenterImpl : BaseMvpBridgePresenterImpl<JobContract.JobListView>(), JobContract.JobListPresenter {
    override fun loadViewJobList(page: Int) {
        ApiManager.panasiaService.getViewsJobList(pageNo = page)
                .loadingBridgeSubscribe({
                    // A null list becomes an empty list, and is_have_data counts as true only when
                    // it equals 1.
                    mView?.getJobListFinish(it.data.list ?: emptyList(), it.data.is_have_data == 1)
                })
    }

    override fun loadJobList(page: Int) {
        ApiManager.panasiaService.getJobList(pageNo = page)
                .simpleBridgeSubscribe({
                    mView?.getJobListFinish(it.data.list ?: emptyList(), it.data.is_have_data == 1)
                })
    }
}
