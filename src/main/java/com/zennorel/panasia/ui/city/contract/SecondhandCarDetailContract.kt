/*
 * Declares the secondhand car detail contract, where the presenter is asked for one car by id and
 * answers the view once, with the detail model and the recommendation model paired together.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarDetailModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandDetailRecom

object SecondhandCarDetailContract {
    interface Presenter : BaseMvpPresenter<SecondhandCarDetailContract.View> {
        fun getSecondhandCarDetail(id: Int)
    }

    interface View : BaseMvpView {
        fun getSecondhandCarDetailFinish(result: Pair<SecondhandCarDetailModel, SecondhandDetailRecom>)
    }
}
