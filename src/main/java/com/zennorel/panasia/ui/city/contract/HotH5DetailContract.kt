/*
 * Declares an empty MVP View and a Presenter typed on it, grouped inside an interface.
 */
package com.zennorel.panasia.ui.city.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface HotH5DetailContract {

    interface View : BaseMvpView

    interface Presenter : BaseMvpPresenter<View>

}
