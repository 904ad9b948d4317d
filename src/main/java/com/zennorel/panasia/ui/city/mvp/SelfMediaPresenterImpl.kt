/*
 * Fetches the member's self media state and passes the response's data field to the view through
 * getMemberSelfMediaStateFinish.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.SelfMediaContract

class SelfMediaPresenterImpl : BaseMvpBridgePresenterImpl<SelfMediaContract.View>(),
    SelfMediaContract.Presenter {
    override fun getMemberSelfMediaState() {
        // Because of the safe call on mView, the result is dropped when no view is attached.
        ApiManager.panasiaService.getMemberSelfMediaState()
            .simpleBridgeSubscribe { rb ->
                mView?.getMemberSelfMediaStateFinish(
                    rb.data
                )
            }
    }

}
