/*
 * Supplies the paged request for either a follow list or a fans list, choosing the endpoint from
 * extra.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.FriendStatusModel
import com.zennorel.panasia.ui.me.contract.FriendStatusContract

import io.reactivex.Observable

class FriendStatusListImpl : BaseRefreshImpl<FriendStatusModel, FriendStatusContract.View>(), FriendStatusContract.Presenter {

    override fun getObservable(page: Int, extra: Any?): Observable<ResultBean<BaseListBean<FriendStatusModel>>> {
        // extra is the list type: 0 for the follow list, anything else for the fans list
        extra as Int
        return if (extra == 0)
            ApiManager.panasiaService.getFollowList(pageNo = page)
        else
            ApiManager.panasiaService.getFansList(pageNo = page)
    }
}
