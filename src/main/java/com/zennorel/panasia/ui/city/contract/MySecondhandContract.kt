/*
 * Declares the MVP contract for the user's own second-hand car list: paged loading plus deletion
 * by carId.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.MySecondHandCarList

object MySecondhandContract {

    interface View : BaseMvpView {
        fun getMySecondhandListFinish(list: MySecondHandCarList)
        /**
         * position lets the view find the row to remove.
         */
        fun deleteSecondhandCarFinish(message: String, position: Int)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadMySecondhandCars(pageNum: Int)
        /**
         * position plays no part in identifying the car; it matches the position parameter of
         * deleteSecondhandCarFinish.
         */
        fun deleteSecondhandCar(carId: Int, position: Int)
    }

}
