package com.zennorel.business.mvp

/**
 * Presenter interface for MVP
 *
 */
interface BaseMvpPresenter<in V : BaseMvpView> {

    /**
     * Called before the presenter starts work for the view.
     */
    fun attachView(view: V)

    fun detachView()
}
