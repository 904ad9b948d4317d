/*
 * Contract the MVP presenters drive to show loading, messages and errors; every UI method is
 * marked @MainThread, so callers should switch threads first, as the presenter's schedulers do.
 */
package com.zennorel.business.mvp

import android.content.Context
import androidx.annotation.MainThread
import androidx.annotation.StringRes

/**
 * View interface for MVP
 *
 */
interface BaseMvpView {

    @MainThread
    fun loading(message: String = "")

    @MainThread
    fun loadComplete()


    @MainThread
    fun showMessage(@StringRes resId: Int)

    @MainThread
    fun showMessage(message: String)

    @MainThread
    fun showErrorLayout()

    @MainThread
    fun showError(@StringRes resId: Int)

    @MainThread
    fun showError(code: Int, message: String?)

    @MainThread
    fun showError(message: String?)

    @MainThread
    fun showErrorDialog(message: String)

    @MainThread
    fun showErrorDialog(title: String, message: String)

    @MainThread
    fun unloading()

    /**
     * BaseMvpPresenterImpl.getContext calls this whenever a view is attached.
     */
    fun getContext(): Context
}
