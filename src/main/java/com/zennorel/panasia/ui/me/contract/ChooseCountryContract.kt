package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean

/**
 * Two-step picker: the countries are loaded first, then the areas of the chosen country.
 */
interface ChooseCountryContract {
    interface Presenter : BaseMvpPresenter<View> {
        /**
         * The areas (provinces, then cities) under pid: a country's id or a province's id.
         */
        fun getAreaList(pid: String)
        fun getCountryList()
    }

    interface View : BaseMvpView {
        /**
         * The view receives the whole ResultBean, so it must check success itself.
         */
        fun getAreaListFinish(model: ResultBean<BaseListBean<AreaInfoModel>>)
        fun getCountryListFinish(model: ResultBean<BaseListBean<CountryInfoBean>>)
    }
}
