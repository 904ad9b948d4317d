/*
 * Presenter for a paged list of circle comments that can also delete a single comment.
 * getObservable ignores params and fetches by page alone.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.CircleCommentBean
import com.zennorel.panasia.ui.me.contract.CircleCommentContract
import io.reactivex.Observable

class CircleCommentListImpl : BaseRefreshImpl<CircleCommentBean, CircleCommentContract.View>(), CircleCommentContract.Presenter {
    override fun deleteComment(commentId: String, position: Int) {
        ApiManager.panasiaService.deleteComment(commentId)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe(
                        {

                            // Code 0 counts as deleted, and the response is returned with its
                            // position so the view can drop that row. Any other code shows msg.
                            if (it.code == 0) {
                                mView?.deleteCommentSuc(it, position)
                            } else {
                                mView?.showError(it.msg)
                            }

                        },
                        {
                            // A failed request shows the throwable's toString, which includes its
                            // class name and not just its message.
                            mView?.showError(it.toString())

                        }
                )
    }

    override fun getObservable(page: Int, params: Any?): Observable<ResultBean<BaseListBean<CircleCommentBean>>> {
        return ApiManager.panasiaService.getCircleCommentList(page)
    }

}
