/*
 * Presenter that fetches education detail info by id and hands the response data to the view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.EducationDetailInfoContract

class EducationDetailInfoPresenterImpl : BaseMvpBridgePresenterImpl<EducationDetailInfoContract.View>(), EducationDetailInfoContract.Presenter {
    override fun loadEducationDetailInfo(id: String) {
        ApiManager.panasiaService.getEducationDetail(id)
                .simpleBridgeSubscribe {
                    // mView is nullable, and the safe call skips delivery when it is null.
                    mView?.getEducationDetailInfoFinish(it.data)
                }

    }
}
