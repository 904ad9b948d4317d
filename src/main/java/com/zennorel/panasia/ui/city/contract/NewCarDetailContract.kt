/*
 * Declares the MVP contract for one new car's detail, loaded by an Int id and delivered as a
 * NewCarDetail.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.NewCarDetail

object NewCarDetailContract {

    interface View : BaseMvpView {
        fun getNewCarDetailFinish(detail: NewCarDetail)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadNewCarDetail(id: Int)
    }

}
