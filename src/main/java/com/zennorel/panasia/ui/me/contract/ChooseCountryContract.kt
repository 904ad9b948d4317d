package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean

/**
 * Two-step picker: areas are loaded first, then the countries of the chosen area.
 */
interface ChooseCountryContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getAreaList()
        /**
         * The areaId comes from an entry returned by getAreaList.
         */
        fun getCountryList(areaId: String)
    }

    interface View : BaseMvpView {
        /**
         * The view receives the whole ResultBean, so it must check success itself.
         */
        fun getAreaListFinish(model: ResultBean<BaseListBean<AreaInfoModel>>)
        fun getCountryListFinish(model: ResultBean<BaseListBean<CountryInfoBean>>)
    }
}
