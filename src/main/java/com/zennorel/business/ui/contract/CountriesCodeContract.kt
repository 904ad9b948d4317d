/*
 * Pairs the country-code presenter, which loads the list, with the view that receives either the
 * built rows or an error signal.
 */
package com.zennorel.business.ui.contract

import com.zennorel.business.model.CountriesCodeBean
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

object CountriesCodeContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun loadCountries()
    }

    interface View : BaseMvpView {
        fun showCountries(countries: List<CountriesCodeBean>)
        fun showCountriesError()
    }
}
