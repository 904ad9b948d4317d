package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseAdmireImpl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.contract.UserCommentContract

class UserCommentImpl : BaseAdmireImpl<UserCommentContract.View>(), UserCommentContract.Presenter {
    /**
     * Loads one page of another member's comments, with the page size taken from
     * Global.pageSize.
     */
    override fun loadCommentsForId(member_id: String, page: Int) {
        mSubscriptions.add(
            ApiManager.panasiaService.memberComment(member_id, page, Global.pageSize)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    {
                        // Page 1 means a refresh and replaces the list. Any other page is appended
                        // as load-more.
                        if (page == 1) {
                            mView?.onRefreshCommentSuccess(it.data)
                        } else {
                            mView?.onLoadmoreCommentSuccess(it.data)
                        }
                    },
                    {
                        // Failures are split by page the same way, so a failed refresh and a
                        // failed load-more are reported apart.
                        if (page == 1) {
                            mView?.onRefreshCommentFail()
                        } else {
                            mView?.onLoadmoreCommentFail()
                        }
                    }
                ))

    }

    /**
     * Loads the current user's own comments and reports them through the same refresh and
     * load-more callbacks as loadCommentsForId.
     */
    override fun loadComments(page: Int) {
        mSubscriptions.add(
            ApiManager.panasiaService.getMyComment(page)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                    {
                        // Here too, page 1 refreshes and every later page is appended.
                        if (page == 1) {
                            mView?.onRefreshCommentSuccess(it.data)
                        } else {
                            mView?.onLoadmoreCommentSuccess(it.data)
                        }
                    },
                    {
                        // The failure callback is chosen by page number, just as in
                        // loadCommentsForId.
                        if (page == 1) {
                            mView?.onRefreshCommentFail()
                        } else {
                            mView?.onLoadmoreCommentFail()
                        }
                    }
                ))

    }
}
