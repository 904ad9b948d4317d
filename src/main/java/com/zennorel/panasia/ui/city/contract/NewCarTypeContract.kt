/*
 * Declares the MVP contract for car type lists: the Presenter has two loads by brandId and
 * orderBy, the second also taking brandName, and both View callbacks receive a CarTypeModel.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CarTypeModel

object NewCarTypeContract {

    interface View : BaseMvpView {
        fun getCarTypeListFinish(cars: CarTypeModel)
        fun getAllCarTypeList(cars: CarTypeModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadCarTypeList(brandId: Int, orderBy: String)
        fun loadCarTypeListByBrand(brandId: Int, orderBy: String, brandName: String)
    }

}
