/*
 * Declares the view and presenter pair for a job's base info. The presenter loads info by id,
 * loads the advantage list, or commits a JobListModel, and each result returns through the
 * matching view callback.
 */
package com.zennorel.panasia.ui.job.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.job.mvp.model.JobListModel

interface JobBaseInfoContract {
  interface View : BaseMvpView {
    fun getAdvantageFinish(list: List<JobListModel.Advantage>)
    fun getBaseInfoFinish(info: JobListModel)
    fun commitBaseInfoFinish(result: String)
  }

  interface Presenter : BaseMvpPresenter<View> {
    fun getBaseInfo(id: Int)
    fun commitBaseInfo(info: JobListModel)
    fun getAdvantageList()
  }
}
