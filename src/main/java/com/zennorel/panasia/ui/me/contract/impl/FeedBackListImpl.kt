/*
 * Supplies the paged feedback-history request that BaseRefreshImpl uses as its list source.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.FeedBackModel
import com.zennorel.panasia.ui.me.contract.GetFeedBackListContract

import io.reactivex.Observable

class FeedBackListImpl : BaseRefreshImpl<FeedBackModel, GetFeedBackListContract.View>(), GetFeedBackListContract.Presenter {
    /**
     * Only page is sent, as pageNo; extra is ignored, so a given page always maps to the same
     * request.
     */
    override fun getObservable(page: Int, extra: Any?): Observable<ResultBean<BaseListBean<FeedBackModel>>> {
        return ApiManager.panasiaService.getFeedBackList(pageNo = page)
    }
}
