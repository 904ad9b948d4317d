/*
 * Fetches the education tab list from the shared service and passes the response's data to the
 * attached view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.EducationContract

class EducationPresenterImpl : BaseMvpBridgePresenterImpl<EducationContract.View>(), EducationContract.Presenter {


    override fun loadEducationTabs() {
        ApiManager.panasiaService.getEducationTab()
                .simpleBridgeSubscribe {
                    // The safe call drops the result if no view is attached when the response
                    // arrives.
                    mView?.getEducationTabFinish(it.data)
                }
    }
}
