package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface FilterCountryContract {

    interface View : BaseMvpView{
        fun postFilterCountrySuc()
        /**
         * Delivers the country code the presenter resolved.
         */
        fun getCountryCodeSuc(countryCode:String)
    }

    interface Presenter : BaseMvpPresenter<FilterCountryContract.View>{

        /**
         * Overload that takes only a name; the other accepts a nullable longitude and latitude.
         */
        fun postFilterCountry(countryName:String)
        fun getCountryCode(lng:String?, lat:String?)
    }
}
