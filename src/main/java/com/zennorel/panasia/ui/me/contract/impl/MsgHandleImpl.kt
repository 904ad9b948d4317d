/*
 * Sends a read-state update for messages and reports the result to the attached view. The request
 * runs through applyNetworkSchedulers, and its subscription is kept in mSubscriptions.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.contract.MsgHandleContract
import io.reactivex.Observable

class MsgHandleImpl : BaseMvpBridgePresenterImpl<MsgHandleContract.View>(),
    MsgHandleContract.Presenter {

    override fun readMessages(type: String, ids: String) {
        val observable: Observable<ResultBean<Any>> = ApiManager.panasiaService.setMsgReadState(type, ids)
        mSubscriptions.add(
            observable
                .compose(applyNetworkSchedulers())
                .subscribe(BridgeNextConsumer {
                    // A delivered response counts as success without checking its code. The view
                    // only learns whether ids was empty: "" gives true, and any non-empty ids
                    // gives false.
                    mView?.readMessagesFinish(ids.isEmpty())
                    mView?.unloading()
                }, BridgeErrorConsumer<Any>(true){
                    // On error, unloading runs before showError. The success path calls
                    // readMessagesFinish first and unloading after.
                    mView?.unloading()
                    mView?.showError(it.message)
                })
        )
    }
}
