/*
 * Submits edited advantage text for the resume with the given id, and hands the reply message to
 * the view.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeGoodnessPresenterImpl :BaseMvpBridgePresenterImpl<JobContract.ResumeGoodnessView>(),JobContract.ResumeGoodnessPresenter{
    /**
     * The view gets only the reply's msg, and only while mView is non-null.
     */
    override fun editResumeAdvantage(id: Int, advantage: String) {
        ApiManager.panasiaService
                .editResumeAdvantage(id, advantage)
                .loadingBridgeSubscribe({mView?.editResumeAdvantageFinish(it.msg)},null)
    }
}
