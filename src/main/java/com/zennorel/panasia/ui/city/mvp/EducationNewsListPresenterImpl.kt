package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.EducationNewsListContract

/**
 * Presenter that loads one page of education news, with the page number passed to the request.
 */
class EducationNewsListPresenterImpl : BaseMvpBridgePresenterImpl<EducationNewsListContract.View>(), EducationNewsListContract.Presenter {
    override fun loadEducationNewsList(pageNum: Int) {
        ApiManager.panasiaService.getEducationNewsList(pageNum)
                .simpleBridgeSubscribe {
                    // The data is passed to the view only while a view is attached.
                    mView?.getEducationNewsListFinish(it.data)
                }

    }
}
