/*
 * Loads one page of a local service list and reports success or failure to the view, treating page
 * 1 as a refresh and any other page as a load-more.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.LocalMainServiceContract

class LocalMainServicePresenterImpl : BaseMvpBridgePresenterImpl<LocalMainServiceContract.View>(), LocalMainServiceContract.Presenter {

    override fun loadLocalMainServices(page: Int, pageSize: Int, localType: Int, orderBy: Int?) {
        addSubscription(ApiManager.panasiaService.getLocalTypeList(page, pageSize, localType, orderBy)
                .compose(applyNetworkSchedulers())
                .subscribe({
                    // For example, page 1 calls onRefreshSuccess, while page 2 or page 0 calls
                    // onLoadmoreSuccess.
                    if (page == 1) mView?.onRefreshSuccess(it.data)
                    else mView?.onLoadmoreSuccess(it.data)
                }, {
                    if (page == 1) mView?.onRefreshFail()
                    else mView?.onLoadmoreFail()
                }))
    }
}
