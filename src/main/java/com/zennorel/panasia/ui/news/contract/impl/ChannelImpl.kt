/*
 * Presenter for the channel screen. It fetches notices for the view and sends the user's channel
 * choice and ordering to the service. Each request is registered with the base presenter's
 * subscription container.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.ui.news.contract.ChannelContract

class ChannelImpl : BaseMvpBridgePresenterImpl<ChannelContract.View>(), ChannelContract.Presenter {

    override fun loadNotice() {
        // Requests notices with the argument 1. The response data reaches the view only if a view
        // is still attached.
        mSubscriptions.add(ApiManager.panasiaService.searchNotice(1)
                .compose(applyNetworkSchedulers())
                .subscribe(BridgeNextConsumer({
                    mView?.onSearchNoticeSuccess(it.data)
                }), BridgeErrorConsumer<Any>(true, {}))
        )
    }

    override fun changeSelectChannel(channelId: Int, sort_channels: String) {
        // Both the response and any error are discarded, so the view is never told the outcome.
        addSubscription(ApiManager.panasiaService.changeSelectChannel(channelId, sort_channels)
                .compose(applyNetworkSchedulers())
                .subscribe({}, {}))
    }
}
