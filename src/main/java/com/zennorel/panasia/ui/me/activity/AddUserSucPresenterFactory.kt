/*
 * Function object handed to lazy, so that each invocation creates a new UserInfoImpl presenter.
 */
package com.zennorel.panasia.ui.me.activity

import com.zennorel.panasia.ui.me.contract.impl.UserInfoImpl

internal object AddUserSucPresenterFactory : () -> UserInfoImpl {

    override fun invoke(): UserInfoImpl {
        return createPresenter()
    }

    fun createPresenter(): UserInfoImpl {
        return UserInfoImpl()
    }

}
