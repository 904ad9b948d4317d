/*
 * Declares an MVP pair: the presenter requests an entertainment detail by integer id, and the view
 * has a success callback taking an EntertainmentDetailBean.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.news.model.EntertainmentDetailBean

class EntertainmentDetailContract {

    interface View : BaseMvpView {
        fun onEntertainmentDetailSuccess(data: EntertainmentDetailBean)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadEntertainmentDetail(id: Int)
    }
}
