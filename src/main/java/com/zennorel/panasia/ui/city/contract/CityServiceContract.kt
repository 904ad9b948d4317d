/*
 * Declares a one-call MVP contract: loadServicePhone takes no arguments, and the View receives the
 * result as a ServicePhoneModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.ServicePhoneModel

object CityServiceContract {

    interface View : BaseMvpView {
        fun getServicePhoneFinish(servicePhone: ServicePhoneModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadServicePhone()
    }

}
