/*
 * Declares the MVP contract for the full car brand list, which the View receives as a Map from
 * String keys to lists of CityBrandModle.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

object MoreCarBrandContract {

    interface View : BaseMvpView {
        fun getCarBrandListFinish(brands: Map<String, List<CityPageModel.CityBrandModle>>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadCarBrands()
    }

}
