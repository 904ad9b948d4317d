/*
 * Keeps the attached view and creates a fresh main-thread coroutine scope on each attach, which
 * detach cancels; attachView must run before mView or presenterScope are used.
 */
package com.zennorel.business.mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

open class MvpPresenter<V : BaseMvpView> : BaseMvpPresenter<V> {
    protected lateinit var mView: V
    protected lateinit var presenterScope: CoroutineScope
    val isPresenterScopeInitialized: Boolean
        get() = ::presenterScope.isInitialized

    override fun attachView(view: V) {
        this.mView = view
        presenterScope = CoroutineScope(Dispatchers.Main + Job())
    }

    override fun detachView() {
        presenterScope.cancel()
    }
}
