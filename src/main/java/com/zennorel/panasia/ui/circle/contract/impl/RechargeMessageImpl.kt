/*
 * Fetches one recharge message on the IO scheduler and delivers the result or the error to the
 * view on the Android main thread.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RechargeMessageImpl : RechargeMessageContract.Presenter, BaseMvpBridgePresenterImpl<RechargeMessageContract.View>() {
    override fun loadRechargeMessage(id: String) {
        ApiManager.panasiaService.getRechargeMessage(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({ messageBeanResultBean -> mView?.getRechargeMessageSuccess(messageBeanResultBean.data) },
                        { throwable -> mView?.getRechargeMessageFail(throwable.message ?: "") })
    }
}
