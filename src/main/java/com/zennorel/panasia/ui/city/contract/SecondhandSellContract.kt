/*
 * Declares the contract for selling a secondhand car, where the presenter loads colors and series,
 * publishes or modifies a listing and requests a phone code, and the view has one completion
 * callback per request.
 */
package com.zennorel.panasia.ui.city.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CarColorModel

object SecondhandSellContract {
    interface Presenter : BaseMvpPresenter<SecondhandSellContract.View> {
        fun getCarColorList()
        fun getCarSeriesList(brandId: Int)
        /**
         * The listing fields are passed as a mutable string map, and each image path is paired
         * with a Uri that may be null.
         */
        fun publishCarSellInfo(info: MutableMap<String, String>, paths: List<Pair<String, Uri?>>)
        fun modifySecondhandInfo2(info: MutableMap<String, String>, paths: List<Pair<String, Uri?>>)
        fun getSalePhoneCode(type: Int, phone: String)
    }

    interface View : BaseMvpView {
        fun getCarSeriesListFinish()
        fun getCarColorListFinish(model: CarColorModel)
        fun publishCarSellInfoFinish(result: String)
        /**
         * This callback answers the presenter's modifySecondhandInfo2.
         */
        fun modifySecondhandInfo(result: String)
        fun getSalePhoneCodeFinish()
    }
}
