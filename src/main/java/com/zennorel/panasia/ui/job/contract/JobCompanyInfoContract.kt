/*
 * Pairs a view and presenter for a job's company info. Loading by id, committing and posting a new
 * job each report back through the matching view callback.
 */
package com.zennorel.panasia.ui.job.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.job.mvp.model.JobListModel

interface JobCompanyInfoContract {
  interface View : BaseMvpView {
    fun getCompanyInfoFinish(info: JobListModel)
    fun commitCompanyInfoFinish(str: String)
    fun getPostNewJobFinish(str: String)
  }

  interface Presenter : BaseMvpPresenter<View> {
    fun getCompanyInfo(id: Int)
    fun commitCompanyInfo(info: JobListModel)
    fun postNewJob(info: JobListModel)
  }
}
