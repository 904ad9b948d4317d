/*
 * Defines the choose-new-car page. A single presenter call is answered by one view callback, which
 * receives a Triple of page data, main car data and a map from String keys to nullable brand
 * lists.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.MainCarModel

object ChooseNewCarContract {
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 用来获取选新车首页的所需数据
         */
        fun getChooseNewCarPageData()
    }

    interface View : BaseMvpView {
        /**
         * 加载数据成功的回调
         */
        fun getChooseNewCarPageDataFinish(result: Triple<CityPageModel, MainCarModel, Map<String, List<CityPageModel.CityBrandModle>?>>)
    }
}
