/*
 * Defines car search over two sources, new car models and secondhand listings, each paged and
 * filtered by a parameter map. It also fetches the available search conditions. Each presenter
 * request has one finish callback on the view and no fail callback.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel
import com.zennorel.panasia.ui.city.mvp.model.SearchNewCarModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList

object CarSearchContract {
    interface View : BaseMvpView {
        /**
         * 加载新车数据的回调
         */
        fun searchNewCarFinish(result: SearchNewCarModel)

        /**
         * 加载二手车数据的回调
         * */
        fun searchSecondhandCarFinish(result: SecondhandCarModelList)
        /**
         * Takes the same CarSearchConditionModel as the condition callback in the multi-search
         * contract.
         */
        fun getSearchCarConditionsFinish(result: CarSearchConditionModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * parameters 包含筛选所需的参数
         *
         * 加载车型数据
         */
        fun searchNewCar(page: Int, parameters: MutableMap<String, String>)

        /**
         * parameters 包含筛选所需的参数
         *
         * 加载车源数据
         */
        fun searchSecondhandCar(page: Int, parameters: MutableMap<String, String>)

        /**
         * 获取搜索车相关数据
         */
        fun getSearchCarConditions()
    }
}
