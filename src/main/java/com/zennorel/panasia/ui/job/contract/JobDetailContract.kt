/*
 * Ties the job detail view to its presenter. Loading the detail, loading the responsibility and
 * closing the job each take a job id, while editing takes a whole JobResponsibilityModel.
 */
package com.zennorel.panasia.ui.job.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.job.mvp.model.JobResponsibilityModel

interface JobDetailContract {
  interface View : BaseMvpView {
    fun getJobDetailFinish(detail: JobListModel)
    fun getJobResponsibilityFinish(info: JobResponsibilityModel)
    fun closeJobFinish(str: String)
    /**
     * Unlike the other callbacks here, this one carries no result value.
     */
    fun editJobResponsibilityFinish()
  }

  interface Presenter : BaseMvpPresenter<View> {
    fun getJobDetail(id: Int)
    fun getJobResponsibility(id: Int)
    fun closeJob(id: Int)
    fun editJobResponsibility(info: JobResponsibilityModel)
  }
}
