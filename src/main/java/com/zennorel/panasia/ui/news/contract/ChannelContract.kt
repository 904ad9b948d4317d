/*
 * Pairs a channel-screen presenter, bound to this View through BaseMvpPresenter, with a
 * search-notice callback. changeSelectChannel takes a channel id and a sort_channels string.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news.model.SearchNoticeBean

interface ChannelContract {

    /**
     * Receives notice data from loadNotice.
     */
    interface View : BaseMvpView {

        fun onSearchNoticeSuccess(data: SearchNoticeBean)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadNotice()

        fun changeSelectChannel(channelId: Int, sort_channels: String)
    }
}
