/*
 * Supplies the preview-resume list request for each page that the refresh base class asks for.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.job.contract.JobManageContract
import com.zennorel.panasia.ui.job.mvp.model.ResumeListModel

import io.reactivex.Observable

class ResumePresenterImpl :BaseRefreshImpl<ResumeListModel, JobManageContract.ResumeView>(), JobManageContract.ResumePresenter {
    /**
     * param is ignored; only page reaches getPreViewResumeList, so each page number maps to one
     * request.
     */
    override fun getObservable(page: Int, param: Any?): Observable<ResultBean<BaseListBean<ResumeListModel>>> {
       return ApiManager.panasiaService.getPreViewResumeList(pageNo = page)
    }
}
