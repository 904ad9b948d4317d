/*
 * MVP contract for hot-event details: the presenter loads by an event id string and passes the
 * resulting model back through getHotDetailsFinish.
 */
package com.zennorel.panasia.ui.news_v2.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news_v2.constant.HotDetailModel

interface HotDetailContract {
    interface View: BaseMvpView {
        fun getHotDetailsFinish(hotDetailModel: HotDetailModel)
    }
    interface Presenter: BaseMvpPresenter<View> {
        fun loadHotDetail(hotEventId: String)
    }
}
