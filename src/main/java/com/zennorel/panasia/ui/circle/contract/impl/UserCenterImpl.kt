/*
 * Presenter behind a member's profile page that fetches the member's index data and follows or
 * unfollows that member, passing results to mView, which may be null. Each request is kept in
 * mSubscriptions and run through applyNetworkSchedulers before bridgeSubscribe.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl

class UserCenterImpl : BaseMvpBridgePresenterImpl<UserCenterContract.View>(), UserCenterContract.Presenter {
    // 加载用户首页的数据
    override fun loadUserIndex(member_id: String) {
        mSubscriptions.add(
            ApiManager.panasiaService.commentCenterIndex(member_id)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    { mView?.getUserIndexSuccess(it.data) },
                    { mView?.showError(it.message) },
                    true
                ))

    }

    // 关注用户
    override fun followMember(member_id: String, follow: Boolean,position:Int) {
        mView?.loading()
        mSubscriptions.add(
            (if (follow) {
                ApiManager.panasiaService.addFocus(member_id)
            } else {
                ApiManager.panasiaService.delFocus(member_id)
            })
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    { mView?.followMemberSuccess(member_id, follow, position); mView?.unloading() },
                    { mView?.showMessage(it.message); mView?.unloading() },
                    true
                ))

    }

}
