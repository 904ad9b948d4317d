/*
 * Function0 producer with no caching: each invoke builds a new UserInfoImpl, so nothing is shared
 * between calls.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.ui.me.contract.impl.UserInfoImpl

/**
 * Lazy factory; each call returns a new user info presenter.
 */
class UserPresenterFactory : Function0<UserInfoImpl> {
    override fun invoke() = createPresenter()

    private fun createPresenter(): UserInfoImpl {
        return UserInfoImpl()
    }

}
