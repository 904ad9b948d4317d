/*
 * Only supplies the request for one page of the managed job list. Everything else is inherited
 * from BaseRefreshImpl.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.job.contract.JobManageContract
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import io.reactivex.Observable

class JobManagePresenterImpl : BaseRefreshImpl<JobListModel, JobManageContract.View>(), JobManageContract.Presenter {
    override fun getObservable(page: Int, extra: Any?): Observable<ResultBean<BaseListBean<JobListModel>>> {
        // The extra argument is ignored, and only page is sent, as pageNo.
        return ApiManager.panasiaService.getJobManagerList(pageNo = page)
    }
}
