/*
 * Presenter that requests the current sign-in status and passes its is_completed flag to the view.
 * On failure it passes the exception's text instead. The subscription is kept in mSubscriptions.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import android.util.Log
import com.zennorel.core.error.ApiException
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.SingInStatusContract

class SingInStatusImpl : SingInStatusContract.Presenter, BaseMvpBridgePresenterImpl<SingInStatusContract.View>() {

   /** 获取签到信息
    *
    */
    override fun getSingInStatus() {
        val subscription = ApiManager.panasiaService.getSingInStatus()
                .compose(applyNetworkSchedulers())
                .subscribe(BridgeNextConsumer {
                    Log.e("TAG","getSingInStatus: " )
                    // The view gets only is_completed; any other fields in the response data are
                    // ignored.
                    mView?.getSingInStatusFinish(it.data.is_completed)
                }, BridgeErrorConsumer<Any>(true){e: ApiException ->
                    mView?.getSingInStatusFail(e.toString())
                });
        mSubscriptions.add(subscription)
    }
}
