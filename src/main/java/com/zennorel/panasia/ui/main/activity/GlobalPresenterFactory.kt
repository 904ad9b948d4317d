/*
 * Implements Function0, so a caller can hold it as a plain producer; invoke never caches, so every
 * call yields its own GlobalStatisticalImpl and no instance is shared.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.global.impl.GlobalStatisticalImpl

/**
 * Lazy factory; each call builds a new statistics presenter.
 */
class GlobalPresenterFactory :  Function0<GlobalStatisticalImpl> {
    override fun invoke() = createPresenter()

    private fun createPresenter(): GlobalStatisticalImpl {
        return GlobalStatisticalImpl()
    }

}
