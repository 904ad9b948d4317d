/*
 * Declares the secondhand listing page contract, where the presenter offers two independent
 * requests and each is answered by its own view callback.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.SecondCarNewestModel
import com.zennorel.panasia.ui.city.mvp.model.SecondGuessLoveModel

object SecondhandContract {
    interface Presenter : BaseMvpPresenter<SecondhandContract.View> {
        fun getBrandAndSearchConditoin()
        fun getSecondhandRecom()
    }

    interface View : BaseMvpView {
        fun getBrandAndSearchConditoinFinish(result: CityPageModel)
        /**
         * Both recommendation models arrive together as one Pair, so the view gets them in a
         * single callback.
         */
        fun getSecondhandRecomFinish(result: Pair<SecondGuessLoveModel,SecondCarNewestModel>)
    }
}
