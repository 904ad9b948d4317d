/*
 * Binds a refreshable list of PagItemBean items to its view and adds nothing beyond the shared
 * refresh contract.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract
import com.zennorel.panasia.ui.pag.model.PagItemBean

interface BrowseHelpContract {
    interface Presenter : BaseRefreshContract.Presenter<PagItemBean, View>

    interface View : BaseRefreshContract.View<PagItemBean>
}
