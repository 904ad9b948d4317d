/*
 * Declares the MVP contract for education tabs: loadEducationTabs takes no arguments, and the View
 * gets all tabs as one EducationTabList.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.EducationTabList

object EducationContract {

    interface View : BaseMvpView {
        fun getEducationTabFinish(tabs: EducationTabList)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun loadEducationTabs()
    }

}
