/*
 * Requests the first-entry channel list once and hands its data to the view; on failure the view
 * gets only the failure callback, with no error message.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.news.contract.InitChannelContract

class InitChannelImpl : BaseMvpBridgePresenterImpl<InitChannelContract.View>(), InitChannelContract.Presenter {

    override fun loadChannelList() {
        ApiManager.panasiaService.firstEntryChannelList()
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({
                    mView?.onChannelListSuccess(it.data)
                }, {
                    mView?.onChannelListFail()
                })
    }
}
