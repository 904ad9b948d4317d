/*
 * Presenter for recommended self-media users, built on BaseRefreshImpl with
 * SelfMediaRecommendUserBean items; its only own code supplies the network request for a given
 * page.
 */
package com.zennorel.panasia.ui.news_v2.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.SelfMediaRecommendUserBean
import com.zennorel.panasia.ui.news_v2.contract.UserRecommendContract
import io.reactivex.Observable

class UserRecommendImpl:BaseRefreshImpl<SelfMediaRecommendUserBean,UserRecommendContract.View>(),UserRecommendContract.Presenter {

    /**
     * Passes only the page number to getRecommendUserSelfList; builder is ignored, so nothing else
     * reaches the request.
     */
    override fun getObservable(page: Int, builder: Any?): Observable<ResultBean<BaseListBean<SelfMediaRecommendUserBean>>> {
        return ApiManager.panasiaService.getRecommendUserSelfList(page)
    }
}
