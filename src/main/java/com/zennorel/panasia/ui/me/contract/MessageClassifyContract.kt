/*
 * Declares an empty presenter and view pair that adds nothing to the base MVP types.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView

interface MessageClassifyContract {
    interface Presenter : BaseMvpPresenter<View>
    interface View : BaseMvpView
}
