/*
 * Specialises BaseRefreshContract for two refreshable lists, jobs and resumes, and each view adds
 * showResumeDetail taking a ResumeListModel.
 */
package com.zennorel.panasia.ui.job.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.job.mvp.model.ResumeListModel

interface JobManageContract {
  interface View : BaseRefreshContract.View<JobListModel> {
    fun showResumeDetail(resume: ResumeListModel)
  }

  /**
   * It has no members of its own and only fixes the item and view types.
   */
  interface Presenter : BaseRefreshContract.Presenter<JobListModel, View>

  interface ResumeView : BaseRefreshContract.View<ResumeListModel> {
    fun showResumeDetail(resume: ResumeListModel)
  }

  interface ResumePresenter : BaseRefreshContract.Presenter<ResumeListModel, ResumeView>
}
