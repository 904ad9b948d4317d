/*
 * Sends requests to read and edit one education record of a resume, and passes the reply data or
 * message back to the view.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeEduInfoPresenterImpl :BaseMvpBridgePresenterImpl<JobContract.ResumeEduInfoView>(),JobContract.ResumeEduInfoPresenter{

    /**
     * The reply's data goes to getEduInfoFinish; if mView is null by then, the result is dropped.
     */
    override fun getEduInfo(id:Int) {
        ApiManager.panasiaService
                .getEduInfo(id)
                .loadingBridgeSubscribe({ mView?.getEduInfoFinish(it.data)}, null)
    }

    override fun editEduInfo(params:Map<String,String>) {
        ApiManager.panasiaService
                .editEduInfo(params)
                .loadingBridgeSubscribe({ mView?.editEduInfoFinish(it.msg)}, null)
    }
}
