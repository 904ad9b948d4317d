package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.MySecondHandCarList

/**
 * The delete takes an Int id, but the finish callback returns it as a String.
 */
object MySecondhandContract {

    interface View : BaseMvpView {
        fun getMySecondhandListFinish(list: MySecondHandCarList)
        /**
         * placeId lets the view find the row to remove.
         */
        fun deleteSecondhandCarFinish(id: String, placeId: Int)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadMySecondhandCars(pageNum: Int)
        fun deleteSecondhandCar(id: Int, placeId: Int)
    }

}
