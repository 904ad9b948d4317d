/*
 * Declares the channel-list MVP pair. loadChannelList takes no arguments, and the view gets either
 * a list of ChannelListBean or a failure callback with no arguments.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news.model.ChannelListBean

interface InitChannelContract {

    interface View : BaseMvpView {
        fun onChannelListSuccess(options: List<ChannelListBean>)

        fun onChannelListFail()
    }

    interface Presenter : BaseMvpPresenter<InitChannelContract.View> {
        fun loadChannelList()
    }
}
