/*
 * Fetches one page of the hot news list, sized by Global.pageSize, formats every item through
 * PrepareNewsListFunction and reports the result to the view; the request is registered through
 * addSubscription.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.news.contract.HotListContract

class HotListImpl : BaseMvpPresenterImpl<HotListContract.View>(), HotListContract.Presenter {

    override fun loadHotList(page: Int) {
        addSubscription(ApiManager.panasiaService.hotList(page, Global.pageSize)
                .map(PrepareNewsListFunction)
                .compose(applyNetworkSchedulers())
                .subscribe({
                    // Page 1 counts as the first load and any other page as a further page; on
                    // failure page 1 reports a failure while later pages report an empty result,
                    // and both show the error message.
                    if (page == 1) {
                        mView?.onHotListSuccess(it.data)
                    } else {
                        mView?.onHotListMoreSuccess(it.data)
                    }
                }, {
                    it.apiError { e ->
                        if (page == 1) {
                            mView?.onHotListFail()
                        } else {
                            mView?.onHotListEmpty()
                        }

                        mView?.showError(e.message)
                    }
                })
        )
    }
}
