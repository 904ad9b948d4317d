/*
 * Defines car appraisal. The presenter sends a mutable map of String parameters, and the view
 * receives the result as a CarEvaluateModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CarEvaluateModel

object CarEvaluateContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun appraisalCar(parameters: MutableMap<String, String>)
    }

    interface View : BaseMvpView {
        fun appraisalCarFinish(result: CarEvaluateModel)
    }
}
