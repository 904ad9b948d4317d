/*
 * Pairs a presenter that loads or filters area-code rows with a view that receives the resulting
 * list or a load failure; searchCountry replies through the same showAreaCodes callback as
 * loadAreaCodes.
 */
package com.zennorel.panasia.ui.login.contract

import android.content.Context
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.login.model.AreaCodeBean

interface AreaCodeContract {
    interface Presenter : BaseMvpPresenter<View> {

        fun loadAreaCodes(context: Context)

        fun searchCountry(s: String)

    }

    interface View : BaseMvpView {
        fun showAreaCodes(areaCodes: List<AreaCodeBean>)

        fun showLoadError()
    }
}
