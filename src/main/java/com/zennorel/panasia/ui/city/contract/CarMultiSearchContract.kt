/*
 * Defines multi-choice car search. The presenter fetches the filter tags and counts matching cars
 * for a parameter map, and the view receives each result through its own callback.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel
import com.zennorel.panasia.ui.city.mvp.model.SearchCarCountModel

object CarMultiSearchContract {
    interface View : BaseMvpView {
        /**
         * 筛选的标签
         */
        fun getSearchCarConditionsFinish(result: CarSearchConditionModel)

        /**
         * 搜索获取车源数量
         */
        fun getSearchCarCountFinish(result: SearchCarCountModel)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 用来获取多选搜索里的标签
         */
        fun getSearchCarConditions()

        /**
         * 用来多选搜索获取对应筛选条件下的车源数
         */
        fun getSearchCarCount(parameters: MutableMap<String, String>)

        /**
         * Has the same signature as getSearchCarCount, and the view declares no separate callback
         * for it.
         */
        fun getSearchCarCountV2(parameters: MutableMap<String, String>)
    }
}
