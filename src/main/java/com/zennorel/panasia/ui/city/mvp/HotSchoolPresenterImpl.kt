/*
 * Loads the hot school list for a given school type and hands it to the view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.HotSchoolContract

class HotSchoolPresenterImpl : BaseMvpBridgePresenterImpl<HotSchoolContract.View>(), HotSchoolContract.Presenter {

    override fun loadHotSchools(schoolType: Int) {
        // The school type is passed straight through as the request's only argument, with no
        // check.
        ApiManager.panasiaService.getEducationHotList(schoolType)
                .simpleBridgeSubscribe {
                    mView?.getEducationHotListFinish(it.data)
                }
    }
}
