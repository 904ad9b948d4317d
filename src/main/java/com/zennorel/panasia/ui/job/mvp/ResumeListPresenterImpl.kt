/*
 * Loads one page of the resume list and hands the view its items, plus a flag taken from the
 * reply's is_have_data field.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeListPresenterImpl : BaseMvpBridgePresenterImpl<JobContract.ResumeListView>(), JobContract.ResumeListPresenter {
    override fun loadResumeList(page: Int) {
        // A null list becomes an empty list, so the view never gets null. The flag is true only
        // when is_have_data equals 1, so 0 or 2 both give false.
        ApiManager.panasiaService
                .getResumeList(pageNo = page)
                .simpleBridgeSubscribe { mView?.getResumeListFinish(it.data.list ?: emptyList(), it.data!!.is_have_data == 1) }
    }
}
