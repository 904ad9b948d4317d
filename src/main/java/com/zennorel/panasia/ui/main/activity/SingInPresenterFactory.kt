/*
 * Implements Function0 without caching: each invoke constructs a fresh SingInStatusImpl, so
 * callers that need one shared presenter must keep the first result.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.ui.me.contract.impl.SingInStatusImpl

/**
 * Lazy factory; each call returns a new sign-in status presenter.
 */
class SingInPresenterFactory :  Function0<SingInStatusImpl> {
    override fun invoke() = createPresenter()

    private fun createPresenter(): SingInStatusImpl {
        return SingInStatusImpl()
    }

}
