/*
 * Builds the request for one page of a member's follow list. The member identifier arrives through
 * params.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.contract.FollowContract
import com.zennorel.panasia.ui.circle.model.CircleFansModel
import io.reactivex.Observable

class CircleFollowImpl : CircleBasePresenterImpl<CircleFansModel, FollowContract.View>(), FollowContract.Presenter {

    override fun getObservable(page: Int, params: Any?): Observable<ResultBean<BaseListBean<CircleFansModel>>> {
        // params must be a non-null String. Any other value makes the cast throw before a request
        // is built.
        return ApiManager.panasiaService.getFollowList(params as String, page)
    }
}
