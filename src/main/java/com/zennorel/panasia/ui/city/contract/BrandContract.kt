/*
 * Defines the brand screen contract. The presenter loads brand series for a car type and position,
 * and the view receives them as a map from String keys to brand lists.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel

object BrandContract {
    interface View : BaseMvpView {
        /**
         * 加载品牌数据成功
         */
        fun getBrandSeriesListFinish(brandSeriesMap: Map<String, List<BrandSeriesListModel.Brand>>)
    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * 加载品牌数据
         */
        fun loadBrandSeriesList(carType: Int, position: Int)
    }
}
