/*
 * Groups a view interface and a presenter interface bound to it.
 */
package com.zennorel.business.mvp

object UnMvpConstract {
    interface View : BaseMvpView
    interface Presenter : BaseMvpPresenter<View>
}
